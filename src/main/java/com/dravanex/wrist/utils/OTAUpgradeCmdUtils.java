/*
 * Turns a firmware image into the command sequence for an over-the-air upgrade and tracks upload
 * progress in one shared instance. The image is cut into 4096-byte sections, each sent as 205
 * packets: 204 of 20 bytes and a final one of 16 (204×20+16=4096). Callers must call setOtaDatas
 * first, then startCheckWriteSection to open a section, and wirteSectionData once per packet. They
 * then call startCheckWriteSection again with the device's reply, to verify or resend that
 * section, and call finishOTA once it returns null. sectionNum, sendPacketNum and sectionCRC are
 * shared by these calls and must move together.
 */
package com.dravanex.wrist.utils;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.dravanex.qnble.utils.QNLogUtils;
import com.dravanex.wrist.model.WristCmd;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class OTAUpgradeCmdUtils {

    private static OTAUpgradeCmdUtils instance;
    private static String TAG = OTAUpgradeCmdUtils.class.getSimpleName();

    /**
     * Whole image being sent; every upload method reads it, so setOtaDatas must run before any of
     * them.
     */
    private byte[] otaDatas;

    /**
     * 分段的大小
     */
    private int sectionSize = 0;

    public static final int MAX_SECTION_PACKET_NUM = 205;//(4096/20)向上取整=205,每4096个字节为一个下载包
    public static final int MAX_SECITON_SIZE = 4096;//每4096个字节为一个下载包

    /**
     * 发送的数据包总数
     */
    private int sendPacketTotalNum;
    /**
     * 当前发送的数据包总数
     */
    private int sendPacketNum = 0;
    /**
     * 发送的片段总数
     */
    private int sectionNum = 0;
    /**
     * 发送片段数据的总CRC值
     */
    private int sectionCRC = 0;

    /**
     * Lazily creates the one shared instance; all progress lives on it, so each new upgrade resets
     * it through setOtaDatas.
     */
    public static OTAUpgradeCmdUtils getInstance(){
        if (null == instance) {
            instance = new OTAUpgradeCmdUtils();
        }
        return instance;
    }

    public int getSendPacketTotalNum() {
        return sendPacketTotalNum;
    }

    public void setSendPacketTotalNum(int sendPacketTotalNum) {
        this.sendPacketTotalNum = sendPacketTotalNum;
    }

    public int getSendPacketNum() {
        return sendPacketNum;
    }

    public void setSendPacketNum(int sendPacketNum) {
        this.sendPacketNum = sendPacketNum;
    }

    public int getSectionNum() {
        return sectionNum;
    }

    public void setSectionNum(int sectionNum) {
        this.sectionNum = sectionNum;
    }

    public byte[] getOtaDatas() {
        return otaDatas;
    }

    public void setOtaDatas(byte[] otaDatas) {
        this.otaDatas = otaDatas;
        // Full sections count 205 packets each and a partial tail counts ceil(bytes/20). Example:
        // 10000 bytes gives 2 full sections (410 packets) plus 1808 tail bytes in 91 packets, so
        // 501 in total.
        int lastSectionBytes = otaDatas.length % MAX_SECITON_SIZE;
        if(lastSectionBytes==0){
            sendPacketTotalNum = (otaDatas.length / MAX_SECITON_SIZE)*MAX_SECTION_PACKET_NUM;
        }else{
            int lastSectionPackets;
            if(lastSectionBytes%20==0){
                lastSectionPackets=lastSectionBytes/20;
            }else{
                lastSectionPackets = lastSectionBytes/20+1;
            }
            sendPacketTotalNum = (otaDatas.length / MAX_SECITON_SIZE)*MAX_SECTION_PACKET_NUM+lastSectionPackets;
        }
        //初始化参数
        sectionSize = 0;//分段的大小
        sendPacketNum = 0;//当前发送的数据包总数
        sectionNum = 0;//发送的片段总数
        sectionCRC = 0;//发送片段数据的总CRC值
    }

    /**
     * Sent through LocalBroadcastManager, so only receivers registered with it in this app see the
     * event.
     */
    public static void sendBroadCast(Context context, String type, byte[] data) {
        Intent localIntent = new Intent("ACTION_OTA_UPGRADE");
        localIntent.putExtra("EXTRA_OTA_UPGRADE_TYPE", type);
        localIntent.putExtra("EXTRA_OTA_UPGRADE_DATA", data);
        LocalBroadcastManager.getInstance(context).sendBroadcast(localIntent);
    }

    /**
     * 从OTA文件中取数据，下载到设备
     *
     * @param data 设备的回复，含 Checksum:crc(2bytes)
     */
    public WristCmd startCheckWriteSection(byte[] data) {
        WristCmd wristCmd;
        //重发逻辑，如果接收到的check与本次section的crc不同，则sectionNum-1，使过程resend
        /**
         * 重发逻辑，区分设备回复命令result值
         * result为0时校验crc，否则直接重发
         */
        if (sectionNum != 0 && data != null) {
            // Runs only once a section has been opened and a reply is given. Byte 3 is the result:
            // on 0, the device's check value is read little-endian from bytes 6-7 and compared
            // with the low 16 bits of the local sum. A mismatch, or any nonzero result, steps
            // sectionNum back to the section just sent and rewinds sendPacketNum to that section's
            // first packet, so it is sent again.
            if (data[3] == (byte) 0x00) {
                int deviceCrc = (data[7] & 0xff) << 8 | (data[6] & 0xff);
                if ((deviceCrc & 0xffff) != (sectionCRC & 0xffff)) {
                    QNLogUtils.logAndWrite(TAG, "SECTION resend:" + sectionNum + " check device:" + deviceCrc + " check app:" + sectionCRC);
                    sectionNum--;
                    sendPacketNum = sectionNum * MAX_SECTION_PACKET_NUM;
                }
            } else {
                sectionNum--;
                sendPacketNum = sectionNum * MAX_SECTION_PACKET_NUM;
            }
        }
        // At least 4096 image bytes from this section's start means a full section; otherwise this
        // is the final partial section, which may also need 205 packets.
        if (otaDatas.length - sectionNum * MAX_SECITON_SIZE >= MAX_SECITON_SIZE) {
            sectionSize = MAX_SECITON_SIZE;
        } else if(sendPacketTotalNum - sendPacketNum == 0) {
            // All packets are out and no full section is left, so null tells the caller the upload
            // is done.
            return null;
        } else{
            // The tail section holds length mod 4096 bytes, e.g. 1808 for a 10000-byte image.
            sectionSize = otaDatas.length % MAX_SECITON_SIZE;
        }
        //计算CRC值
        sectionCRC = 0;
        // Plain sum of unsigned bytes; at most 4096×255, so it fits an int, and only its low 16
        // bits are sent and compared.
        for (int i = 0; i < sectionSize; i++) {
            sectionCRC += otaDatas[sectionNum*MAX_SECITON_SIZE + i] & 0xff;
        }
        wristCmd = startWriteSection(sectionCRC, sectionSize, sectionNum);
        // Advanced after building the command, so during the packet phase it already names the
        // next section; the resend step relies on this when it subtracts one.
        sectionNum++;
        return wristCmd;
    }

    // 1. 开始写命令 Datas:sizeOfSection(4bytes)，sizeToUpgrade(2bytes)，crc(2bytes)
    private WristCmd startWriteSection(int crc, int sectionSize, int sectionNum) {
        // Frame: two leading bytes, the section's byte offset as four little-endian bytes, then
        // size and check value as two little-endian bytes each. Section 2 gives offset 8192, sent
        // as 00 20 00 00.
        int sectionOffset = sectionNum * MAX_SECITON_SIZE;
        WristCmd wristCmd = new WristCmd();
        byte[] bytes;
        List<Byte> list = new ArrayList<>();
        wristCmd.setCmdGroupType(2022);
        wristCmd.setCmdType(2022);
        wristCmd.setGroupIndex(10);
        wristCmd.setUuid("0000ff01-0000-1000-8000-00805f9b34fb");
        wristCmd.setNoResponse(true);
        list.add(0, (byte) 20);
        list.add(1, (byte) (0x13));
        list.add(2, (byte) (sectionOffset & 0xff));
        list.add(3, (byte) ((sectionOffset & 0xff00) >> 8));
        list.add(4, (byte) ((sectionOffset & 0xff0000) >> 16));
        list.add(5, (byte) ((sectionOffset & 0xff000000) >> 24));
        list.add(6, (byte) (sectionSize & 0xff));
        list.add(7, (byte) ((sectionSize & 0xff00) >> 8));
        list.add(8, (byte) (crc & 0xff));
        list.add(9, (byte) ((crc & 0xff00) >> 8));
        bytes = ConvertUtils.listToBytes(list);
        QNLogUtils.logAndWrite(TAG, "开始写命令");
        wristCmd.setCmd(bytes);
        return wristCmd;
    }

    // 2.写每个分段的数据
    public WristCmd wirteSectionData(Context context) {
        int offset = 0;
        // Offset is section×4096 plus 20 bytes per earlier packet in that section; packet 206 is
        // section 1, index 1, so the offset is 4096+20=4116.
        if(sendPacketNum%MAX_SECTION_PACKET_NUM == 0){
            offset = (sendPacketNum/MAX_SECTION_PACKET_NUM) * MAX_SECITON_SIZE;
        }else{
            offset = (sendPacketNum/MAX_SECTION_PACKET_NUM) * MAX_SECITON_SIZE + (sendPacketNum%MAX_SECTION_PACKET_NUM) * 20;
        }
        QNLogUtils.logAndWrite(TAG, "发送的包数=" + sendPacketNum + "，总包数=" + sendPacketTotalNum);
        byte[] dataToSend;
        // Null once every packet of the image has been built.
        if(sendPacketNum == sendPacketTotalNum) {
            return null;
        }else if(sendPacketNum == (sendPacketTotalNum - 1)) {
            // Checked before the 16-byte case, so the final packet always uses a zero-padded
            // 20-byte buffer. A 10000-byte image's last packet starts at 9992, copies 8 bytes and
            // leaves 12 zeros.
            dataToSend = new byte[20];
            System.arraycopy(otaDatas, offset, dataToSend, 0, otaDatas.length - offset);
        }else if((sendPacketNum + 1)%MAX_SECTION_PACKET_NUM == 0) {
            // Index 204 within a section is its last packet and carries the 16 bytes left after
            // 204 full packets.
            dataToSend = new byte[16];
            System.arraycopy(otaDatas, offset, dataToSend, 0, 16);
        }else {
            dataToSend = new byte[20];
            System.arraycopy(otaDatas, offset, dataToSend, 0, 20);
        }

        WristCmd wristCmd = getSecitonData(dataToSend);
        sendPacketNum++;//每发一包，总包自增

        return wristCmd;
    }

    /**
     * 写ota升级的section数据
     */
    private WristCmd getSecitonData(byte[] data) {
        // The packet payload is the raw chunk, with no header bytes added.
        WristCmd wristCmd = new WristCmd();
        byte[] cmd;
        List<Byte> list = new ArrayList<>();
        wristCmd.setCmdGroupType(2023);
        wristCmd.setCmdType(2023);
        wristCmd.setGroupIndex(10);
        wristCmd.setUuid("0000ff01-0000-1000-8000-00805f9b34fb");
        wristCmd.setNoResponse(true);
        for (int i = 0; i < data.length; i++) {
            list.add(i, data[i]);
        }
        cmd = ConvertUtils.listToBytes(list);
        wristCmd.setCmd(cmd);
        return wristCmd;
    }

    // 3.结束升级
    public WristCmd finishOTA() {

        WristCmd wristCmd = new WristCmd();
        byte[] bytes;
        List<Byte> list = new ArrayList<>();
        wristCmd.setCmdGroupType(2024);
        wristCmd.setCmdType(2024);
        wristCmd.setGroupIndex(10);
        wristCmd.setUuid("0000ff01-0000-1000-8000-00805f9b34fb");
        wristCmd.setNoResponse(true);

        // The closing frame carries the whole image length as four little-endian bytes and the
        // image's 16-bit byte sum as two.
        int dataLength = otaDatas.length;
        int crc = WristBleUtils.getOTACRC(otaDatas);

        list.add(0, (byte) (0x15));
        list.add(1, (byte) (0x04));
        list.add(2, (byte) (dataLength & 0xff));
        list.add(3, (byte) ((dataLength & 0xff00) >> 8));
        list.add(4, (byte) ((dataLength & 0xff0000) >> 16));
        list.add(5, (byte) ((dataLength & 0xff000000) >> 24));
        list.add(6, (byte) (crc & 0xff));
        list.add(7, (byte) ((crc & 0xff00) >> 8));
        bytes = ConvertUtils.listToBytes(list);
        QNLogUtils.logAndWrite(TAG, "升级结束");
        wristCmd.setCmd(bytes);
        return wristCmd;
    }

    /**
     * 读取ota文件二进制数据
     * @param otaPath ota文件路径
     */
    public static byte[] ReadOTAFileBinary(String otaPath) {


        File file = new File(otaPath);
        FileInputStream inStream;
        byte[] bin;
        try {
            inStream = new FileInputStream(file);
            // The buffer is sized from available() and filled by a single read call.
            bin = new byte[inStream.available()];
            inStream.read(bin);
            inStream.close();
            return bin;
        } catch (IOException e) {
            e.printStackTrace();
        }

        // An unreadable file gives no image.
        return null;
    }
}
