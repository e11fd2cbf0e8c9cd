/*
 * Builds the fixed three-byte commands sent to the wrist device, each wrapped in a WristCmd with
 * its grouping and expected-response fields filled in. Every payload starts with 0x08, carries a
 * key byte second and a sub-byte third. Each sync builder returns a two-command list: the first
 * entry ends in 0x01 and is marked as its group's first step, and the second ends in 0x02 and is
 * marked as its end. A boolean picks between two key bytes. Two single-command builders make a
 * start and an end command for a caller-given group type, and no state is shared between calls
 * beyond the log tag.
 */
package com.dravanex.wrist.utils;

import com.dravanex.qnble.utils.QNLogUtils;
import com.dravanex.wrist.constant.WristCmdConst;
import com.dravanex.wrist.constant.WristInfoConst;
import com.dravanex.wrist.model.WristCmd;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static builders and one constant, so there is no instance state; each call creates
 * fresh lists and fresh WristCmd objects, and the caller owns whatever is returned.
 */
public class HealthCmdUtils {

    /**
     * Tag passed to QNLogUtils.log so every hex dump of a built command can be traced back to
     * these builders.
     */
    private static final String TAG = "HealthCmdUtils";

    /**
     * Returns two commands in send order: for isHistory true they are 08 05 01 and 08 05 02, for
     * false 08 03 01 and 08 03 02. List order matters because the first entry carries the
     * first-in-group index and the second the end index.
     */
    public static List<WristCmd> buildSportCmd(boolean isHistory) {
        List<WristCmd> wristCmdList = new ArrayList<>();
        WristCmd wristCmd1 = new WristCmd();
        wristCmd1.setUuid("");
        List<Byte> cmdBytes1 = new ArrayList<>();
        // Group type and command type both come from the same isHistory choice here; only the
        // second command below replaces the group type with a literal.
        wristCmd1.setCmdGroupType(isHistory ? WristCmdConst.CMD_TYPE_SYN_HISTORY_DATA : WristCmdConst.CMD_TYPE_SYN_TODAY_DATA);
        wristCmd1.setCmdType(isHistory ? WristCmdConst.CMD_TYPE_SYN_HISTORY_DATA : WristCmdConst.CMD_TYPE_SYN_TODAY_DATA);
        // Marks this command as the opening step of its group; the second command uses the
        // matching end index, and swapping them would reverse the order the pair is tagged with.
        wristCmd1.setGroupIndex(WristInfoConst.CMD_INDEX_GROUP_MIDDLE_SELF_FIRST);
        if (isHistory) {
            wristCmd1.setResponse(new byte[]{});
            wristCmd1.setLastResponse(new byte[]{});
        } else {
            wristCmd1.setResponse(new byte[]{});
            wristCmd1.setLastResponse(new byte[]{});
        }
        // ArrayList.add with an index inserts at that position, so the indices must be written 0,
        // 1, 2 in this order; an index beyond the current size throws IndexOutOfBoundsException.
        cmdBytes1.add(0, (byte) 0x08);
        cmdBytes1.add(1, isHistory ? (byte) 0x05 : (byte) 0x03);
        cmdBytes1.add(2, (byte) 0x01);
        // Turns the boxed byte list into the raw array stored as the command, so the three-element
        // list becomes a three-byte payload.
        byte[] str1 = ConvertUtils.listToBytes(cmdBytes1);
        // Logs the payload as hex before it is attached, so the log shows exactly the bytes that
        // setCmd receives.
        QNLogUtils.log(TAG, "cmdInfo:" + QNLogUtils.byte2hex(str1));
        wristCmd1.setCmd(str1);
        wristCmdList.add(wristCmd1);

        // Second step of the pair: it differs from the first only in group type, group index and
        // third byte, and it sets a response but no last response.
        WristCmd wristCmd2 = new WristCmd();
        wristCmd2.setUuid("");
        List<Byte> cmdBytes2 = new ArrayList<>();
        // Group type is the literal 1006 for both the sport and sleep pairs, while the other sync
        // builders use 1004; the command type still follows isHistory.
        wristCmd2.setCmdGroupType(1006);
        wristCmd2.setCmdType(isHistory ? WristCmdConst.CMD_TYPE_SYN_HISTORY_DATA : WristCmdConst.CMD_TYPE_SYN_TODAY_DATA);
        wristCmd2.setGroupIndex(WristInfoConst.CMD_INDEX_GROUP_MIDDLE_SELF_END);
        wristCmd2.setResponse(new byte[]{});
        cmdBytes2.add(0, (byte) 0x08);
        cmdBytes2.add(1, isHistory ? (byte) 0x05 : (byte) 0x03);
        // Third byte 0x02 distinguishes this step from the first, which has the same first two
        // bytes but ends in 0x01.
        cmdBytes2.add(2, (byte) 0x02);
        byte[] str2 = ConvertUtils.listToBytes(cmdBytes2);
        QNLogUtils.log(TAG, "cmdInfo:" + QNLogUtils.byte2hex(str2));
        wristCmd2.setCmd(str2);
        wristCmdList.add(wristCmd2);
        // Writes one summary line after both commands are built, unlike the per-command hex logs
        // above, which run once per command.
        QNLogUtils.logAndWrite("构建同步运动查询命令");
        return wristCmdList;
    }

    /**
     * Same two-step shape as the sport builder with key byte 0x06 for history and 0x04 otherwise,
     * giving 08 06 01 then 08 06 02 when isHistory is true.
     */
    public static List<WristCmd> buildSleepCmd(boolean isHistory) {
        List<WristCmd> wristCmdList = new ArrayList<>();
        WristCmd wristCmd1 = new WristCmd();
        wristCmd1.setUuid("");
        List<Byte> cmdBytes1 = new ArrayList<>();
        wristCmd1.setCmdGroupType(isHistory ? WristCmdConst.CMD_TYPE_SYN_HISTORY_DATA : WristCmdConst.CMD_TYPE_SYN_TODAY_DATA);
        wristCmd1.setCmdType(isHistory ? WristCmdConst.CMD_TYPE_SYN_HISTORY_DATA : WristCmdConst.CMD_TYPE_SYN_TODAY_DATA);
        wristCmd1.setGroupIndex(WristInfoConst.CMD_INDEX_GROUP_MIDDLE_SELF_FIRST);
        wristCmd1.setResponse(new byte[]{});
        wristCmd1.setLastResponse(new byte[]{});
        cmdBytes1.add(0, (byte) 0x08);
        cmdBytes1.add(1, isHistory ? (byte) 0x06 : (byte) 0x04);
        cmdBytes1.add(2, (byte) 0x01);
        byte[] str1 = ConvertUtils.listToBytes(cmdBytes1);
        QNLogUtils.log(TAG, "cmdInfo:" + QNLogUtils.byte2hex(str1));
        wristCmd1.setCmd(str1);
        wristCmdList.add(wristCmd1);

        WristCmd wristCmd2 = new WristCmd();
        wristCmd2.setUuid("");
        List<Byte> cmdBytes2 = new ArrayList<>();
        // Shares 1006 with the sport pair, unlike the 1004 used by the remaining sync builders.
        wristCmd2.setCmdGroupType(1006);
        wristCmd2.setCmdType(isHistory ? WristCmdConst.CMD_TYPE_SYN_HISTORY_DATA : WristCmdConst.CMD_TYPE_SYN_TODAY_DATA);
        wristCmd2.setGroupIndex(WristInfoConst.CMD_INDEX_GROUP_MIDDLE_SELF_END);
        wristCmd2.setResponse(new byte[]{});
        cmdBytes2.add(0, (byte) 0x08);
        cmdBytes2.add(1, isHistory ? (byte) 0x06 : (byte) 0x04);
        cmdBytes2.add(2, (byte) 0x02);
        byte[] str2 = ConvertUtils.listToBytes(cmdBytes2);
        QNLogUtils.log(TAG, "cmdInfo:" + QNLogUtils.byte2hex(str2));
        wristCmd2.setCmd(str2);
        wristCmdList.add(wristCmd2);
        // Called with an empty message here, so only the per-command hex logs identify which pair
        // was built.
        QNLogUtils.logAndWrite("");
        return wristCmdList;
    }

    /**
     * Key byte is 0x08 for history and 0x07 otherwise; for isHistory false the list is 08 07 01
     * then 08 07 02. From this builder on, the second command's group type is 1004.
     */
    public static List<WristCmd> buildHeartCmd(boolean isHistory) {
        List<WristCmd> wristCmdList = new ArrayList<>();
        WristCmd wristCmd1 = new WristCmd();
        wristCmd1.setUuid("");
        List<Byte> cmdBytes1 = new ArrayList<>();
        wristCmd1.setCmdGroupType(isHistory ? WristCmdConst.CMD_TYPE_SYN_HISTORY_DATA : WristCmdConst.CMD_TYPE_SYN_TODAY_DATA);
        wristCmd1.setCmdType(isHistory ? WristCmdConst.CMD_TYPE_SYN_HISTORY_DATA : WristCmdConst.CMD_TYPE_SYN_TODAY_DATA);
        wristCmd1.setGroupIndex(WristInfoConst.CMD_INDEX_GROUP_MIDDLE_SELF_FIRST);
        wristCmd1.setResponse(new byte[]{});
        wristCmd1.setLastResponse(new byte[]{});
        cmdBytes1.add(0, (byte) 0x08);
        cmdBytes1.add(1, isHistory ? (byte) 0x08 : (byte) 0x07);
        cmdBytes1.add(2, (byte) 0x01);
        byte[] str1 = ConvertUtils.listToBytes(cmdBytes1);
        QNLogUtils.log(TAG, "cmdInfo:" + QNLogUtils.byte2hex(str1));
        wristCmd1.setCmd(str1);
        wristCmdList.add(wristCmd1);

        WristCmd wristCmd2 = new WristCmd();
        wristCmd2.setUuid("");
        List<Byte> cmdBytes2 = new ArrayList<>();
        wristCmd2.setCmdGroupType(1004);
        wristCmd2.setCmdType(isHistory ? WristCmdConst.CMD_TYPE_SYN_HISTORY_DATA : WristCmdConst.CMD_TYPE_SYN_TODAY_DATA);
        wristCmd2.setGroupIndex(WristInfoConst.CMD_INDEX_GROUP_MIDDLE_SELF_END);
        wristCmd2.setResponse(new byte[]{});
        cmdBytes2.add(0, (byte) 0x08);
        cmdBytes2.add(1, isHistory ? (byte) 0x08 : (byte) 0x07);
        cmdBytes2.add(2, (byte) 0x02);
        byte[] str2 = ConvertUtils.listToBytes(cmdBytes2);
        QNLogUtils.log(TAG, "cmdInfo:" + QNLogUtils.byte2hex(str2));
        wristCmd2.setCmd(str2);
        wristCmdList.add(wristCmd2);
        QNLogUtils.logAndWrite("构建同步心率查询命令");
        return wristCmdList;
    }

    /**
     * 构建运动数据启动命令
     *
     * @param cmdGroupType 指令类型
     */
    public static WristCmd buildHealthStartCmd(int cmdGroupType) {
        // Produces one command, 08 01 01, marked with the plain first-group index rather than the
        // self-first index used by the sync pairs. The caller's int fills both group type and
        // command type, and no last response is set.
        WristCmd wristCmd_2 = new WristCmd();
        //构建数据组，最终转换为byte数组作为命令
        List<Byte> bytes2 = new ArrayList<>();
        //指令类型
        wristCmd_2.setCmdGroupType(cmdGroupType);
        //指令集
        wristCmd_2.setCmdType(cmdGroupType);
        //组id
        wristCmd_2.setGroupIndex(WristInfoConst.CMD_INDEX_GROUP_FIRST);
        //响应
        wristCmd_2.setResponse(new byte[]{});
        //uuid默认""
        wristCmd_2.setUuid("");
        //命令id
        bytes2.add(0, (byte) 0x08);
        //key
        bytes2.add(1, (byte) 0x01);
        //启动
        bytes2.add(2, (byte) 0x01);
        //转换
        byte[] str = ConvertUtils.listToBytes(bytes2);
        QNLogUtils.log(TAG, "cmdInfo:" + QNLogUtils.byte2hex(str));
        wristCmd_2.setCmd(str);
        return wristCmd_2;
    }

    /**
     * 构建运动数据结束
     */
    public static WristCmd buildHealthEndCmd(int cmdGroupType) {
        // Produces one command, 08 02 00, marked with the end-group index. A caller that passes
        // the same value here and to the start builder gets two commands with matching group type,
        // one tagged FIRST and the other END.
        WristCmd wristCmd_3 = new WristCmd();
        //构建数据组，最终转换为byte数组作为命令
        List<Byte> bytes3 = new ArrayList<>();
        //指令类型
        wristCmd_3.setCmdGroupType(cmdGroupType);
        //指令集
        wristCmd_3.setCmdType(cmdGroupType);
        //组id
        wristCmd_3.setGroupIndex(WristInfoConst.CMD_INDEX_GROUP_END);
        //UUID
        wristCmd_3.setUuid("");
        //响应
        wristCmd_3.setResponse(new byte[]{});
        //命令id
        bytes3.add(0, (byte) 0x08);
        //key
        bytes3.add(1, (byte) 0x02);
        // Third byte is 0x00 here, whereas the start command uses 0x01 in this position.
        bytes3.add(2, (byte) 0x00);
        //转换
        byte[] str2 = ConvertUtils.listToBytes(bytes3);
        // Logs the end payload in hex, so with the default values the log line shows 08 02 00.
        QNLogUtils.log(TAG, "cmdInfo:" + QNLogUtils.byte2hex(str2));
        wristCmd_3.setCmd(str2);
        return wristCmd_3;
    }

    /**
     * Key byte is 0x0A for history and 0x09 otherwise, so isHistory true yields 08 0A 01 then 08
     * 0A 02.
     */
    public static List<WristCmd> buildRunningCmd(boolean isHistory) {
        List<WristCmd> wristCmdList = new ArrayList<>();
        WristCmd wristCmd1 = new WristCmd();
        wristCmd1.setUuid("");
        List<Byte> cmdBytes1 = new ArrayList<>();
        wristCmd1.setCmdGroupType(isHistory ? WristCmdConst.CMD_TYPE_SYN_HISTORY_DATA : WristCmdConst.CMD_TYPE_SYN_TODAY_DATA);
        wristCmd1.setCmdType(isHistory ? WristCmdConst.CMD_TYPE_SYN_HISTORY_DATA : WristCmdConst.CMD_TYPE_SYN_TODAY_DATA);
        wristCmd1.setGroupIndex(WristInfoConst.CMD_INDEX_GROUP_MIDDLE_SELF_FIRST);
        wristCmd1.setResponse(new byte[]{});
        wristCmd1.setLastResponse(new byte[]{});
        cmdBytes1.add(0, (byte) 0x08);
        cmdBytes1.add(1, isHistory ? (byte) 0x0A : (byte) 0x09);
        cmdBytes1.add(2, (byte) 0x01);
        byte[] str1 = ConvertUtils.listToBytes(cmdBytes1);
        QNLogUtils.log(TAG, "cmdInfo:" + QNLogUtils.byte2hex(str1));
        wristCmd1.setCmd(str1);
        wristCmdList.add(wristCmd1);

        WristCmd wristCmd2 = new WristCmd();
        wristCmd2.setUuid("");
        List<Byte> cmdBytes2 = new ArrayList<>();
        // Group type literal 1004, as in the heart, walk, fitness, ball and swim builders.
        wristCmd2.setCmdGroupType(1004);
        wristCmd2.setCmdType(isHistory ? WristCmdConst.CMD_TYPE_SYN_HISTORY_DATA : WristCmdConst.CMD_TYPE_SYN_TODAY_DATA);
        wristCmd2.setGroupIndex(WristInfoConst.CMD_INDEX_GROUP_MIDDLE_SELF_END);
        wristCmd2.setResponse(new byte[]{});
        cmdBytes2.add(0, (byte) 0x08);
        cmdBytes2.add(1, isHistory ? (byte) 0x0A : (byte) 0x09);
        cmdBytes2.add(2, (byte) 0x02);
        byte[] str2 = ConvertUtils.listToBytes(cmdBytes2);
        QNLogUtils.log(TAG, "cmdInfo:" + QNLogUtils.byte2hex(str2));
        wristCmd2.setCmd(str2);
        wristCmdList.add(wristCmd2);
        QNLogUtils.logAndWrite("");
        return wristCmdList;
    }

    /**
     * Key byte is 0x1A for history and 0x19 otherwise, so isHistory false yields 08 19 01 then 08
     * 19 02.
     */
    public static List<WristCmd> buildWalkCmd(boolean isHistory) {
        List<WristCmd> wristCmdList = new ArrayList<>();
        WristCmd wristCmd1 = new WristCmd();
        wristCmd1.setUuid("");
        List<Byte> cmdBytes1 = new ArrayList<>();
        wristCmd1.setCmdGroupType(isHistory ? WristCmdConst.CMD_TYPE_SYN_HISTORY_DATA : WristCmdConst.CMD_TYPE_SYN_TODAY_DATA);
        wristCmd1.setCmdType(isHistory ? WristCmdConst.CMD_TYPE_SYN_HISTORY_DATA : WristCmdConst.CMD_TYPE_SYN_TODAY_DATA);
        wristCmd1.setGroupIndex(WristInfoConst.CMD_INDEX_GROUP_MIDDLE_SELF_FIRST);
        wristCmd1.setResponse(new byte[]{});
        wristCmd1.setLastResponse(new byte[]{});
        cmdBytes1.add(0, (byte) 0x08);
        cmdBytes1.add(1, isHistory ? (byte) 0x1A : (byte) 0x19);
        cmdBytes1.add(2, (byte) 0x01);
        byte[] str1 = ConvertUtils.listToBytes(cmdBytes1);
        QNLogUtils.log(TAG, "cmdInfo:" + QNLogUtils.byte2hex(str1));
        wristCmd1.setCmd(str1);
        wristCmdList.add(wristCmd1);

        WristCmd wristCmd2 = new WristCmd();
        wristCmd2.setUuid("");
        List<Byte> cmdBytes2 = new ArrayList<>();
        wristCmd2.setCmdGroupType(1004);
        wristCmd2.setCmdType(isHistory ? WristCmdConst.CMD_TYPE_SYN_HISTORY_DATA : WristCmdConst.CMD_TYPE_SYN_TODAY_DATA);
        wristCmd2.setGroupIndex(WristInfoConst.CMD_INDEX_GROUP_MIDDLE_SELF_END);
        wristCmd2.setResponse(new byte[]{});
        cmdBytes2.add(0, (byte) 0x08);
        cmdBytes2.add(1, isHistory ? (byte) 0x1A : (byte) 0x19);
        cmdBytes2.add(2, (byte) 0x02);
        byte[] str2 = ConvertUtils.listToBytes(cmdBytes2);
        QNLogUtils.log(TAG, "cmdInfo:" + QNLogUtils.byte2hex(str2));
        wristCmd2.setCmd(str2);
        wristCmdList.add(wristCmd2);
        QNLogUtils.logAndWrite("构建同步行走查询命令");
        return wristCmdList;
    }

    /**
     * Key byte is 0x2A for history and 0x29 otherwise; isHistory true gives 08 2A 01 then 08 2A
     * 02.
     */
    public static List<WristCmd> buildFitnessCmd(boolean isHistory) {
        List<WristCmd> wristCmdList = new ArrayList<>();
        WristCmd wristCmd1 = new WristCmd();
        wristCmd1.setUuid("");
        List<Byte> cmdBytes1 = new ArrayList<>();
        wristCmd1.setCmdGroupType(isHistory ? WristCmdConst.CMD_TYPE_SYN_HISTORY_DATA : WristCmdConst.CMD_TYPE_SYN_TODAY_DATA);
        wristCmd1.setCmdType(isHistory ? WristCmdConst.CMD_TYPE_SYN_HISTORY_DATA : WristCmdConst.CMD_TYPE_SYN_TODAY_DATA);
        wristCmd1.setGroupIndex(WristInfoConst.CMD_INDEX_GROUP_MIDDLE_SELF_FIRST);
        wristCmd1.setResponse(new byte[]{});
        wristCmd1.setLastResponse(new byte[]{});
        cmdBytes1.add(0, (byte) 0x08);
        cmdBytes1.add(1, isHistory ? (byte) 0x2A : (byte) 0x29);
        cmdBytes1.add(2, (byte) 0x01);
        byte[] str1 = ConvertUtils.listToBytes(cmdBytes1);
        QNLogUtils.log(TAG, "cmdInfo:" + QNLogUtils.byte2hex(str1));
        wristCmd1.setCmd(str1);
        wristCmdList.add(wristCmd1);

        WristCmd wristCmd2 = new WristCmd();
        wristCmd2.setUuid("");
        List<Byte> cmdBytes2 = new ArrayList<>();
        wristCmd2.setCmdGroupType(1004);
        wristCmd2.setCmdType(isHistory ? WristCmdConst.CMD_TYPE_SYN_HISTORY_DATA : WristCmdConst.CMD_TYPE_SYN_TODAY_DATA);
        wristCmd2.setGroupIndex(WristInfoConst.CMD_INDEX_GROUP_MIDDLE_SELF_END);
        wristCmd2.setResponse(new byte[]{});
        cmdBytes2.add(0, (byte) 0x08);
        cmdBytes2.add(1, isHistory ? (byte) 0x2A : (byte) 0x29);
        cmdBytes2.add(2, (byte) 0x02);
        byte[] str2 = ConvertUtils.listToBytes(cmdBytes2);
        QNLogUtils.log(TAG, "cmdInfo:" + QNLogUtils.byte2hex(str2));
        wristCmd2.setCmd(str2);
        wristCmdList.add(wristCmd2);
        QNLogUtils.logAndWrite("");
        return wristCmdList;
    }

    /**
     * Key byte is 0x3A for history and 0x39 otherwise; isHistory false gives 08 39 01 then 08 39
     * 02.
     */
    public static List<WristCmd> buildBallCmd(boolean isHistory) {
        List<WristCmd> wristCmdList = new ArrayList<>();
        WristCmd wristCmd1 = new WristCmd();
        wristCmd1.setUuid("");
        List<Byte> cmdBytes1 = new ArrayList<>();
        wristCmd1.setCmdGroupType(isHistory ? WristCmdConst.CMD_TYPE_SYN_HISTORY_DATA : WristCmdConst.CMD_TYPE_SYN_TODAY_DATA);
        wristCmd1.setCmdType(isHistory ? WristCmdConst.CMD_TYPE_SYN_HISTORY_DATA : WristCmdConst.CMD_TYPE_SYN_TODAY_DATA);
        wristCmd1.setGroupIndex(WristInfoConst.CMD_INDEX_GROUP_MIDDLE_SELF_FIRST);
        wristCmd1.setResponse(new byte[]{});
        wristCmd1.setLastResponse(new byte[]{});
        cmdBytes1.add(0, (byte) 0x08);
        cmdBytes1.add(1, isHistory ? (byte) 0x3A : (byte) 0x39);
        cmdBytes1.add(2, (byte) 0x01);
        byte[] str1 = ConvertUtils.listToBytes(cmdBytes1);
        QNLogUtils.log(TAG, "cmdInfo:" + QNLogUtils.byte2hex(str1));
        wristCmd1.setCmd(str1);
        wristCmdList.add(wristCmd1);

        WristCmd wristCmd2 = new WristCmd();
        wristCmd2.setUuid("");
        List<Byte> cmdBytes2 = new ArrayList<>();
        wristCmd2.setCmdGroupType(1004);
        wristCmd2.setCmdType(isHistory ? WristCmdConst.CMD_TYPE_SYN_HISTORY_DATA : WristCmdConst.CMD_TYPE_SYN_TODAY_DATA);
        wristCmd2.setGroupIndex(WristInfoConst.CMD_INDEX_GROUP_MIDDLE_SELF_END);
        wristCmd2.setResponse(new byte[]{});
        cmdBytes2.add(0, (byte) 0x08);
        cmdBytes2.add(1, isHistory ? (byte) 0x3A : (byte) 0x39);
        cmdBytes2.add(2, (byte) 0x02);
        byte[] str2 = ConvertUtils.listToBytes(cmdBytes2);
        QNLogUtils.log(TAG, "cmdInfo:" + QNLogUtils.byte2hex(str2));
        wristCmd2.setCmd(str2);
        wristCmdList.add(wristCmd2);
        QNLogUtils.logAndWrite("");
        return wristCmdList;
    }

    /**
     * Key byte is 0x4A for history and 0x49 otherwise; isHistory true gives 08 4A 01 then 08 4A
     * 02.
     */
    public static List<WristCmd> buildSwimCmd(boolean isHistory) {
        List<WristCmd> wristCmdList = new ArrayList<>();
        WristCmd wristCmd1 = new WristCmd();
        wristCmd1.setUuid("");
        List<Byte> cmdBytes1 = new ArrayList<>();
        wristCmd1.setCmdGroupType(isHistory ? WristCmdConst.CMD_TYPE_SYN_HISTORY_DATA : WristCmdConst.CMD_TYPE_SYN_TODAY_DATA);
        wristCmd1.setCmdType(isHistory ? WristCmdConst.CMD_TYPE_SYN_HISTORY_DATA : WristCmdConst.CMD_TYPE_SYN_TODAY_DATA);
        wristCmd1.setGroupIndex(WristInfoConst.CMD_INDEX_GROUP_MIDDLE_SELF_FIRST);
        wristCmd1.setResponse(new byte[]{});
        wristCmd1.setLastResponse(new byte[]{});
        cmdBytes1.add(0, (byte) 0x08);
        cmdBytes1.add(1, isHistory ? (byte) 0x4A : (byte) 0x49);
        cmdBytes1.add(2, (byte) 0x01);
        byte[] str1 = ConvertUtils.listToBytes(cmdBytes1);
        QNLogUtils.log(TAG, "cmdInfo:" + QNLogUtils.byte2hex(str1));
        wristCmd1.setCmd(str1);
        wristCmdList.add(wristCmd1);

        WristCmd wristCmd2 = new WristCmd();
        wristCmd2.setUuid("");
        List<Byte> cmdBytes2 = new ArrayList<>();
        wristCmd2.setCmdGroupType(1004);
        wristCmd2.setCmdType(isHistory ? WristCmdConst.CMD_TYPE_SYN_HISTORY_DATA : WristCmdConst.CMD_TYPE_SYN_TODAY_DATA);
        wristCmd2.setGroupIndex(WristInfoConst.CMD_INDEX_GROUP_MIDDLE_SELF_END);
        wristCmd2.setResponse(new byte[]{});
        cmdBytes2.add(0, (byte) 0x08);
        cmdBytes2.add(1, isHistory ? (byte) 0x4A : (byte) 0x49);
        cmdBytes2.add(2, (byte) 0x02);
        byte[] str2 = ConvertUtils.listToBytes(cmdBytes2);
        QNLogUtils.log(TAG, "cmdInfo:" + QNLogUtils.byte2hex(str2));
        wristCmd2.setCmd(str2);
        // Added last so the returned list keeps the first-then-end order that the group indices
        // describe.
        wristCmdList.add(wristCmd2);
        QNLogUtils.logAndWrite("");
        return wristCmdList;
    }

}
