/*
 * Sends Wi-Fi credentials to the scale as a chunked BLE handshake. sendWIFIInfo checks and splits
 * the name and password, stores them, and posts the runnable, which writes a 0x60 header holding
 * the name-chunk count. Each scale reply handled in onCharacteristicChanged triggers the next
 * write: 0x61 starts the 0x62 name chunks, and 0x63 acknowledges each chunk and finally triggers
 * the 0x64 password header. 0x65 then starts the 0x66 password chunks, and 0x68 reports the
 * result, which is echoed back in a 0x69 frame. Both phases share the chunk cursor mindex, which
 * is reset before each header.
 */
package com.dravanex.scale.decoder2;

import android.bluetooth.BluetoothGattCharacteristic;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import com.dravanex.qnble.utils.QNLogUtils;
import com.dravanex.scale.decoder.CommandBuilder;
import com.dravanex.scale.config.DoubleDecoderAdapter;
import com.dravanex.scale.constant.BleConst;
import com.dravanex.scale.constant.DoubleConst;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.utils.ConvertUtils;

import java.util.ArrayList;

/**
 * Wifi配网量体重
 */

public class WifiDecoder extends ScaleDecoderImpl implements DoubleDecoderAdapter {

    /**
     * wifi名字按16字节分包
     */
    private ArrayList<byte[]> wifiNameChunks;
    /**
     * wifi密码按16字节分包
     */
    private ArrayList<byte[]> wifiPasswordChunks;
    /**
     * wifi的信道
     */
    private int wifiChannel;
    /**
     * wifi的模式
     */
    private int wifiMode;
    /**
     * 分包中的第几包
     */
    private int mindex;
    /**
     * 头命令剩余的发送次数
     */
    private int mDefaultCout = 3;
    /**
     * Resends the name header every 400 ms: writes go out at 0, 400 and 800 ms, and the run at
     * 1200 ms, with the budget spent, reports STATE_SET_WIFI_FAIL, unless a 0x61 reply cancels it
     * first. With no params the frame is [0x60, 4, count, checksum].
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // 发送头命令，直到收到回复或次数用完
            if (mDefaultCout <= 0) {
                QNLogUtils.error("\u5df2\u7ecf\u53d1\u9001\u4e86\u4e09\u6b21\u542f\u52a8wifi\u914d\u7f51\u7684\u547d\u4ee4\u4e86");
                updateState(DoubleConst.STATE_SET_WIFI_FAIL);
            } else {
                mindex = 0;
                byte[] headBytes = CommandBuilder.buildFrame(0x60, wifiNameChunks.size());
                callback.onWriteScaleData(headBytes);
                mDefaultCout--;
                handler.postDelayed(runnable, 400);
            }
        }
    };

    public WifiDecoder(BleScale scale, BleUser user, WifiScaleListener listener) {
        super(scale, user, listener);
    }

    @Override
    @RequiresApi(api = 18)
    public void onCharacteristicChanged(BluetoothGattCharacteristic characteristic) {
        super.onCharacteristicChanged(characteristic);
        byte[] dataBytes = characteristic.getValue();
        if (dataBytes == null) {
            return;
        }
        // 电量数据只有一个字节，不在这里处理
        if (characteristic.getUuid().equals(BleConst.UUID_BATTERY_INFO_READER) && dataBytes.length == 1) {
            return;
        }
        // Every branch but 0x12 reads byte 2 as the scale's status, and only 0x01 counts as
        // success.
        switch (dataBytes[0]) {
            /**
             * 0x12
             */
            case 0x12:
                if (dataBytes.length < 15) {
                    return;
                }
                // 第10字节的最高位为0时更新状态
                int result = (dataBytes[10] >> 7) & 0x01;
                // The shift sign-extends the byte, but the mask keeps one bit: 0x80 gives 1 and
                // leaves the state alone, while 0x7F gives 0 and reports STATE_WIFI_DATA_FAIL.
                if (result == 0) {
                    updateState(DoubleConst.STATE_WIFI_DATA_FAIL);
                }
                break;
            /**
             * 0x61
             */
            case 0x61:
                // The header was answered, so the retry budget is restored and the pending resend
                // is cancelled before the status is checked; a rejection still ends the retries.
                mDefaultCout = 3;
                handler.removeCallbacks(runnable);
                if (dataBytes[2] != 0x01) {
                    updateState(DoubleConst.STATE_SET_WIFI_FAIL);
                    return;
                }
                // 发送wifi name的指令
                sendNextChunk(true);
                break;
            /**
             * 0x63
             */
            case 0x63:
                // Name-chunk ack. mindex counts chunks already sent, so 0 means no chunk has gone
                // out yet and the ack is ignored; a value equal to the chunk count, such as 2 of
                // 2, ends the name phase.
                if (dataBytes[2] != 0x01) {
                    updateState(DoubleConst.STATE_SET_WIFI_FAIL);
                    return;
                } else if (wifiNameChunks == null || mindex == 0) {
                    // 还没有发送分包，不处理
                } else if (mindex == wifiNameChunks.size()) {
                    // 发送所有的wifi name的指令，然后准备发送wifi key的指令
                    QNLogUtils.log("DoubleDecoderImpl", "\u53d1\u9001\u6240\u6709\u8bbe\u7f6ewifi\u540d\u5b57\u7684\u547d\u4ee4");
                    // mindex is reset so the 0x65 reply starts the password at chunk 0; the header
                    // carries the password chunk count as its option and the mode and channel as
                    // params.
                    if (wifiPasswordChunks != null && !wifiPasswordChunks.isEmpty()) {
                        // 直接构建wifi密钥的头
                        mindex = 0;
                        byte[] headBytes = CommandBuilder.buildFrame(0x64, wifiPasswordChunks.size(), wifiMode, wifiChannel);
                        callback.onWriteScaleData(headBytes);
                    } else {
                        updateState(DoubleConst.STATE_SET_WIFI_FAIL);
                    }
                } else {
                    // 发送下一包的wifi name
                    sendNextChunk(true);
                }
                break;
            /**
             * 0x65
             */
            case 0x65:
                if (dataBytes[2] != 0x01) {
                    updateState(DoubleConst.STATE_SET_WIFI_FAIL);
                    return;
                }
                sendNextChunk(false);
                break;
            /**
             * 0x67
             */
            case 0x67:
                // Once the last password chunk is acknowledged, nothing more is written and the
                // decoder waits for the 0x68 result.
                if (dataBytes[2] != 0x01) {
                    updateState(DoubleConst.STATE_SET_WIFI_FAIL);
                    return;
                } else if (wifiPasswordChunks == null || mindex == 0) {
                    // 还没有发送分包，不处理
                } else if (mindex == wifiPasswordChunks.size()) {
                    // 已发送所有的wifi 密钥的指令
                    QNLogUtils.log("DoubleDecoderImpl", "\u53d1\u9001\u6240\u6709\u8bbe\u7f6ewifi\u79d8\u94a5\u7684\u547d\u4ee4");
                }else {
                    // 发送下一包的wifi 密钥
                    sendNextChunk(false);
                }
                break;
            /**
             * 0x68
             */
            case 0x68:
                if (dataBytes[2] != 0x01) {
                    updateState(DoubleConst.STATE_SET_WIFI_FAIL);
                } else {
                    updateState(DoubleConst.STATE_SET_WIFI_SUC);
                }
                // 成功或者失败都把结果回复给秤
                byte[] exitBytes = CommandBuilder.buildFrame(0x69, dataBytes[2]);
                // The reply is [0x69, 4, status, checksum], where status is the byte the scale
                // sent at position 2.
                callback.onWriteScaleData(exitBytes);
                break;
            /**
             * 0x6c
             */
            case 0x6C:
                // A separate outcome sent by the scale; it only changes state and, unlike 0x68,
                // gets no reply.
                if (dataBytes[2] != 0x01) {
                    updateState(DoubleConst.STATE_SERVER_SET_WIFI_FAIL);
                } else {
                    updateState(DoubleConst.STATE_SERVER_SET_WIFI_SUC);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 发送下一个包
     *
     * @param isWiFiName 发送的是否是wifi name
     */
    private void sendNextChunk(boolean isWiFiName) {
        // mindex is incremented before the frame is built, so the option is the 1-based chunk
        // number: chunk 0 goes out with option 1 and leaves mindex at 1.
        int nextCommand;
        ArrayList<byte[]> chunks;
        if (isWiFiName) {
            // 下一包是wifi name
            nextCommand = 0x62;
            chunks = wifiNameChunks;
        } else {
            // 下一包是wifi password
            nextCommand = 0x66;
            chunks = wifiPasswordChunks;
        }
        if (chunks == null || chunks.isEmpty()) {
            QNLogUtils.logAndWrite("DoubleDecoderImpl", "\u6784\u5efaWIFI\u914d\u7f51\u547d\u4ee4\u6570\u636e\u5f02\u5e38");
            return;
        }
        // 发送当前的分包，然后mindex++
        if (mindex > chunks.size() - 1) {
            // Stops chunks.get from going out of range once mindex has reached the chunk count.
            QNLogUtils.logAndWrite("DoubleDecoderImpl", "\u6784\u5efaWIFI\u914d\u7f51\u547d\u4ee4\u6761\u6570\u5f02\u5e38");
            return;
        }
        byte[] indexChunk = chunks.get(mindex);
        int[] params = ConvertUtils.bytes2Ints(indexChunk);
        mindex++;
        byte[] bs = CommandBuilder.buildFrame(nextCommand, mindex, params);
        callback.onWriteScaleData(bs);
    }

    /**
     * 发送wifi名字，wifi密钥，wifi模式，wifi信道
     * <p>
     * 名字最多32个字节，密码为8到64个字节，密码为空时使用默认密码
     */
    @Override
    public boolean sendWIFIInfo(@NonNull String wifiName, @NonNull String wifiPassword, int wifiMode, int wifiChannel) {

        // @NonNull is not enforced at runtime, so a null name still reaches this check and is
        // reported as STATE_WIFI_NAME_ERROR.
        if (wifiName == null) {
            updateState(DoubleConst.STATE_WIFI_NAME_ERROR);
            return false;
        }
        if (TextUtils.isEmpty(wifiPassword)) {
            // A null or empty password falls back to an 8-byte default, which passes the length
            // check below.
            wifiPassword = "12345678";
        }
        // getBytes uses the platform default charset, so the limits count bytes, not characters; a
        // name with multi-byte characters can fail while shorter than 32 characters.
        byte[] wifiNameBytes = wifiName.getBytes();
        byte[] wifiPassBytes = wifiPassword.getBytes();

        // 如果wifi名字的字节数过长，直接返回
        if (wifiNameBytes.length > 32) {
            updateState(DoubleConst.STATE_WIFI_NAME_ERROR);
            return false;
        }

        // 密码至少8位，至多64位
        if (wifiPassBytes.length >= 8 && wifiPassBytes.length <= 64) {
        } else {
            updateState(DoubleConst.STATE_WIFI_SECRET_ERROR);
            return false;
        }

        // 分拆wifi的名字和密码
        ArrayList<byte[]> wifiNameChunks = ConvertUtils.splitArray(wifiNameBytes, 16, 16);
        ArrayList<byte[]> wifiPasswordChunks = ConvertUtils.splitArray(wifiPassBytes, 16, 16);

        // 记录下来
        this.wifiNameChunks = wifiNameChunks;
        this.wifiPasswordChunks = wifiPasswordChunks;
        this.wifiMode = wifiMode;
        this.wifiChannel = wifiChannel;

        updateState(DoubleConst.STATE_WIFI_START);

        // Each provisioning attempt gets the full header retry budget.
        mDefaultCout = 3;
        // Returns true once the first header is scheduled, not when provisioning succeeds; the
        // outcome arrives later through state changes.
        handler.post(runnable);
        return true;
    }
}
