/*
 * Builds byte payloads for wrist-band commands and queues them through addCmd, inherited from
 * SendManager. Most methods fill a fresh WristCmd with one value for both group type and command
 * type, a unique group index, an empty uuid and an empty expected response. They then build a
 * payload from two leading bytes plus any bytes a model object supplies, log it as hex and enqueue
 * it. callPhone and msgRemind split their content into several sections and enqueue one command
 * per section, in order. The health-data sync methods leave payload building to HealthCmdUtils and
 * first record a type in pendingSyncTypes, a public queue that nothing in this class reads back.
 */
package com.dravanex.wrist.command;

import android.content.Context;
import android.text.TextUtils;

import com.dravanex.qnble.utils.QNLogUtils;
import com.dravanex.wrist.ble.CommandSender;
import com.dravanex.wrist.constant.WristCmdConst;
import com.dravanex.wrist.constant.WristInfoConst;
import com.dravanex.wrist.model.WristAlarm;
import com.dravanex.wrist.model.WristBleUser;
import com.dravanex.wrist.model.WristCallPhone;
import com.dravanex.wrist.model.WristClearData;
import com.dravanex.wrist.model.WristCmd;
import com.dravanex.wrist.model.WristGoal;
import com.dravanex.wrist.model.WristHeartModel;
import com.dravanex.wrist.model.WristHeartRemind;
import com.dravanex.wrist.model.WristMsg;
import com.dravanex.wrist.model.WristNoDisturb;
import com.dravanex.wrist.model.WristSectionState;
import com.dravanex.wrist.model.WristSedentary;
import com.dravanex.wrist.model.WristSport;
import com.dravanex.wrist.model.WristUnit;
import com.dravanex.wrist.utils.AndroidUUIDUitls;
import com.dravanex.wrist.utils.ConvertUtils;
import com.dravanex.wrist.utils.HealthCmdUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Apart from pendingSyncTypes, this class keeps no state; the context and the sending path live in
 * SendManager, and every builder ends by handing its WristCmd to addCmd.
 */
public class WristCommandSender extends SendManager {
	// 保存同步状态
	public ConcurrentLinkedQueue<Integer> pendingSyncTypes = new ConcurrentLinkedQueue<>();

	public WristCommandSender(final Context context, final CommandSender commandSender) {
		// SendManager keeps the Context, and bindPhone reads it back through the inherited context
		// field.
		super(context, commandSender);
	}



	/**
	 * 绑定手环
	 */
	public void bindWrist() {
		// The payload is a fixed six-byte sequence with no caller input, so repeated calls enqueue
		// identical commands.
		WristCmd wristCmd = new WristCmd();
		ArrayList<Byte> infoList = new ArrayList<>();
		wristCmd.setCmdGroupType(WristCmdConst.CMD_TYPE_BIND_DEVICE);
		wristCmd.setCmdType(WristCmdConst.CMD_TYPE_BIND_DEVICE);
		wristCmd.setGroupIndex(WristInfoConst.CMD_INDEX_GROUP_UNIQUE);
		// An empty array as expected response is the default used by most builders here;
		// hangUpPhone, sendEraseCommandNoResponse and setSportStatus differ.
		wristCmd.setResponse(new byte[]{});
		wristCmd.setUuid("");

		// add(index, value) on an empty list with ascending indexes is the same as appending; an
		// index past the current size would throw IndexOutOfBoundsException.
		infoList.add(0, (byte) 4);
		infoList.add(1, (byte) 1);
		infoList.add(2, (byte) 2);
		infoList.add(3, (byte) 21);
		infoList.add(4, (byte) 85);
		// (byte) -86 is the bit pattern 0xAA.
		infoList.add(5, (byte) -86);
		byte[] cmdInfo = ConvertUtils.listToBytes(infoList);
		QNLogUtils.logAndWrite("IdoSendManager", "bindWrist() cmdInfo:" + QNLogUtils.byte2hex(cmdInfo));
		wristCmd.setCmd(cmdInfo);
		addCmd(wristCmd);

	}

	/**
	 * 解绑手环
	 */
	public void unbindWrist() {
		WristCmd wristCmd = new WristCmd();
		ArrayList<Byte> infoList = new ArrayList<>();
		wristCmd.setCmdGroupType(WristCmdConst.CMD_TYPE_UNBIND_DEVICE);
		wristCmd.setCmdType(WristCmdConst.CMD_TYPE_UNBIND_DEVICE);
		wristCmd.setGroupIndex(WristInfoConst.CMD_INDEX_GROUP_UNIQUE);
		wristCmd.setResponse(new byte[]{});
		wristCmd.setUuid("");

		// These are the same two leading bytes as unbindWristById, but with no id after them, so
		// the payload is only two bytes long.
		infoList.add(0, (byte) 4);
		infoList.add(1, (byte) 2);

		byte[] cmdInfo = ConvertUtils.listToBytes(infoList);
		QNLogUtils.logAndWrite("IdoSendManager", "unbindWrist() cmdInfo:" + QNLogUtils.byte2hex(cmdInfo));
		wristCmd.setCmd(cmdInfo);
		addCmd(wristCmd);
	}


	/**
	 * 取消指定的绑定
	 */
	public void unbindWristById(String wristId){
		WristCmd wristCmd = new WristCmd();
		wristCmd.setCmdGroupType(WristCmdConst.CMD_TYPE_UNBIND_DEVICE);
		wristCmd.setCmdType(WristCmdConst.CMD_TYPE_UNBIND_DEVICE);
		wristCmd.setGroupIndex(WristInfoConst.CMD_INDEX_GROUP_UNIQUE);
		wristCmd.setResponse(new byte[]{});
		wristCmd.setUuid("");

		// Fixed 20-byte buffer: bytes after the id stay zero, so a short id is zero-padded to the
		// full length and the payload length never varies.
		byte[] cmdInfo = new byte[20];
		cmdInfo[0] = 4;
		cmdInfo[1] = 2;
		byte[] strBytes = ConvertUtils.strToBytes(wristId);
		// The id must encode to at most 18 bytes; a longer one makes cmdInfo[i + 2] run past index
		// 19 and throws ArrayIndexOutOfBoundsException before anything is queued.
		for (int i = 0; i < strBytes.length; i++) {
			cmdInfo[i + 2] = strBytes[i];
		}
		QNLogUtils.logAndWrite("IdoSendManager", "unbindWrist("+wristId+") cmdInfo:" + QNLogUtils.byte2hex(cmdInfo));
		wristCmd.setCmd(cmdInfo);
		addCmd(wristCmd);
	}

	/**
	 * 绑定手机
	 */
	public void bindPhone() {

		WristCmd wristCmd = new WristCmd();
		wristCmd.setCmdGroupType(WristCmdConst.CMD_TYPE_BIND_PHONE);
		wristCmd.setCmdType(WristCmdConst.CMD_TYPE_BIND_PHONE);
		wristCmd.setGroupIndex(WristInfoConst.CMD_INDEX_GROUP_UNIQUE);
		wristCmd.setResponse(new byte[]{});
		wristCmd.setUuid("");

		// getBytes() with no charset uses the platform default, which is UTF-8 on Android. There
		// is no fixed buffer here, so the payload length is 2 plus the id's byte length.
		ArrayList<Byte> userList = ConvertUtils.bytesToList(AndroidUUIDUitls.getBindWristId(context).getBytes());
		ArrayList<Byte> infoList = new ArrayList<>();
		infoList.add(0, (byte) 9);
		infoList.add(1, (byte) 1);
		infoList.addAll(userList);

		byte[] cmdInfo = ConvertUtils.listToBytes(infoList);
		QNLogUtils.logAndWrite("IdoSendManager", "bindPhone() bindInfo:" + QNLogUtils.byte2hex(cmdInfo));
		wristCmd.setCmd(cmdInfo);
		addCmd(wristCmd);

	}


	/**
	 * 获取手环信息
	 */
	public void fetchWristInfo() {
		WristCmd wristCmd = new WristCmd();
		ArrayList<Byte> infoList = new ArrayList<>();
		wristCmd.setCmdGroupType(WristCmdConst.CMD_TYPE_FETCH_DEVICE_INFO);
		wristCmd.setCmdType(WristCmdConst.CMD_TYPE_FETCH_DEVICE_INFO);
		wristCmd.setGroupIndex(WristInfoConst.CMD_INDEX_GROUP_UNIQUE);
		wristCmd.setResponse(new byte[]{});
		wristCmd.setUuid("");

		// A query carries only the two leading bytes; fetchWristMac differs only in the second
		// one.
		infoList.add(0, (byte) 2);
		infoList.add(1, (byte) 1);
		byte[] cmdInfo = ConvertUtils.listToBytes(infoList);
		QNLogUtils.logAndWrite("IdoSendManager", "fetchWristInfo() cmdInfo:" + QNLogUtils.byte2hex(cmdInfo));
		wristCmd.setCmd(cmdInfo);


		addCmd(wristCmd);
	}

	/**
	 * 获取手环mac
	 */
	public void fetchWristMac() {
		WristCmd wristCmd = new WristCmd();
		ArrayList<Byte> infoList = new ArrayList<>();
		wristCmd.setCmdGroupType(WristCmdConst.CMD_TYPE_FETCH_DEVICE_MAC);
		wristCmd.setCmdType(WristCmdConst.CMD_TYPE_FETCH_DEVICE_MAC);
		wristCmd.setGroupIndex(WristInfoConst.CMD_INDEX_GROUP_UNIQUE);
		wristCmd.setResponse(new byte[]{});
		wristCmd.setUuid("");

		// The second byte, 4, is all that tells this request apart from fetchWristInfo's payload.
		infoList.add(0, (byte) 2);
		infoList.add(1, (byte) 4);
		byte[] cmdInfo = ConvertUtils.listToBytes(infoList);
		QNLogUtils.logAndWrite("IdoSendManager", "fetchWristMac() cmdInfo:" + QNLogUtils.byte2hex(cmdInfo));
		wristCmd.setCmd(cmdInfo);

		addCmd(wristCmd);
	}


	/**
	 * 设置手环个人信息
	 * @param wristBleUser
	 */
	public void setWristUser(WristBleUser wristBleUser) {
		WristCmd wristCmd = new WristCmd();
		ArrayList<Byte> infoList = new ArrayList<>();
		wristCmd.setCmdGroupType(WristCmdConst.CMD_TYPE_SET_USER);
		wristCmd.setCmdType(WristCmdConst.CMD_TYPE_SET_USER);
		wristCmd.setGroupIndex(WristInfoConst.CMD_INDEX_GROUP_UNIQUE);
		wristCmd.setResponse(new byte[]{});
		wristCmd.setUuid("");

		infoList.add(0, (byte) 3);
		infoList.add(1, (byte) 16);
		// getUserSettingsCmd's bytes are appended unchanged, so WristBleUser alone decides the
		// order and length of the fields.
		infoList.addAll(wristBleUser.getUserSettingsCmd());
		byte[] cmdInfo = ConvertUtils.listToBytes(infoList);
		QNLogUtils.logAndWrite("IdoSendManager", "setWristUser(WristBleUser user) cmdInfo:" + QNLogUtils.byte2hex(cmdInfo));
		wristCmd.setCmd(cmdInfo);
		addCmd(wristCmd);
	}

	/**
	 * 设置单位，公制or英制
	 * @param wristUnit
	 */
	public void setWristUnit(WristUnit wristUnit) {
		WristCmd wristCmd = new WristCmd();
		ArrayList<Byte> infoList = new ArrayList<>();

		wristCmd.setCmdGroupType(WristCmdConst.CMD_TYPE_SET_UNIT);
		wristCmd.setCmdType(WristCmdConst.CMD_TYPE_SET_UNIT);
		wristCmd.setGroupIndex(WristInfoConst.CMD_INDEX_GROUP_UNIQUE);
		wristCmd.setResponse(new byte[]{});
		wristCmd.setUuid("");

		infoList.add(0, (byte) 3);
		infoList.add(1, (byte) 17);
		// The unit encoding comes entirely from WristUnit.getUnitCmd(); this method adds only the
		// two leading bytes.
		infoList.addAll(wristUnit.getUnitCmd());

		byte[] cmdInfo = ConvertUtils.listToBytes(infoList);
		QNLogUtils.logAndWrite("IdoSendManager", "setWristUnit(WristUnit unit) cmdInfo:" + QNLogUtils.byte2hex(cmdInfo));
		wristCmd.setCmd(cmdInfo);
		addCmd(wristCmd);
	}

	/**
	 * Queues a goal-setting command whose body is WristGoal.getGoalCmd() behind the leading bytes
	 * 3, 3.
	 */
	public void setWristGoal(WristGoal wristGoal) {
		WristCmd wristCmd = new WristCmd();
		ArrayList<Byte> cmdInfoList = new ArrayList<>();
		wristCmd.setCmdGroupType(WristCmdConst.CMD_TYPE_SET_GOAL);
		wristCmd.setCmdType(WristCmdConst.CMD_TYPE_SET_GOAL);
		wristCmd.setGroupIndex(WristInfoConst.CMD_INDEX_GROUP_UNIQUE);
		wristCmd.setResponse(new byte[]{});
		wristCmd.setUuid("");

		cmdInfoList.add(0, (byte) 3);
		cmdInfoList.add(1, (byte) 3);
		cmdInfoList.addAll(wristGoal.getGoalCmd());
		byte[] cmdInfo = ConvertUtils.listToBytes(cmdInfoList);
		QNLogUtils.logAndWrite("IdoSendManager", "setWristGoal(WristGoal goal) cmdInfo:" + QNLogUtils.byte2hex(cmdInfo));
		wristCmd.setCmd(cmdInfo);
		addCmd(wristCmd);
	}

	/**
	 * 同步时间
	 */
	public void syncTime() {
		WristCmd wristCmd = new WristCmd();
		ArrayList<Byte> infoList = new ArrayList<>();
		wristCmd.setCmdGroupType(WristCmdConst.CMD_TYPE_SYNC_TIME);
		wristCmd.setCmdType(WristCmdConst.CMD_TYPE_SYNC_TIME);
		wristCmd.setGroupIndex(WristInfoConst.CMD_INDEX_GROUP_UNIQUE);
		wristCmd.setResponse(new byte[]{});
		wristCmd.setUuid("");

		infoList.add(0, (byte) 3);
		infoList.add(1, (byte) 1);
		// Calendar.getInstance() uses the default time zone, so the band receives local wall-clock
		// time at the moment of the call.
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, hence the + 1: March comes out as 3.
		int month = c.get(Calendar.MONTH) + 1;
		int day = c.get(Calendar.DAY_OF_MONTH);
		int hourOfDay = c.get(Calendar.HOUR_OF_DAY);
		int minute = c.get(Calendar.MINUTE);
		int second = c.get(Calendar.SECOND);
		int week = 0;
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). This maps it so Monday is 0 and Sunday
		// is 6; for example, Wednesday is 4 - 2 = 2.
		if (c.get(Calendar.DAY_OF_WEEK) == 1) {
			// 星期天时
			week = 6;
		} else {
			week = c.get(Calendar.DAY_OF_WEEK) - 2;
		}
		// The year goes out low byte first: 2024 is 0x07E8, sent as 0xE8 then 0x07.
		infoList.add((byte) (year & 0xff));
		infoList.add((byte) (year >> 8));
		// Each remaining field fits in one byte, giving 10 bytes in all: 2 leading, 2 for the
		// year, then month, day, hour, minute, second and weekday.
		infoList.add((byte) month);
		infoList.add((byte) day);
		infoList.add((byte) hourOfDay);
		infoList.add((byte) minute);
		infoList.add((byte) second);
		infoList.add((byte) week);

		byte[] cmdInfo = ConvertUtils.listToBytes(infoList);
		QNLogUtils.logAndWrite("IdoSendManager", "syncTime() cmdInfo:" + QNLogUtils.byte2hex(cmdInfo));
		wristCmd.setCmd(cmdInfo);
		addCmd(wristCmd);
	}

	/**
	 * 同步时间(毫秒)
	 *
	 * @param mills
	 */
	public void syncTimeWithMillis(long mills) {
		// Same ten-byte layout as syncTime, but the fields come from mills rather than from the
		// current clock.
		WristCmd wristCmd = new WristCmd();
		ArrayList<Byte> infoList = new ArrayList<>();
		wristCmd.setCmdGroupType(WristCmdConst.CMD_TYPE_SYNC_TIME);
		wristCmd.setCmdType(WristCmdConst.CMD_TYPE_SYNC_TIME);
		wristCmd.setGroupIndex(WristInfoConst.CMD_INDEX_GROUP_UNIQUE);
		wristCmd.setResponse(new byte[]{});
		wristCmd.setUuid("");

		infoList.add(0, (byte) 3);
		infoList.add(1, (byte) 1);
		Calendar c = Calendar.getInstance();
		// setTime replaces the current time that getInstance captured. mills is read as epoch
		// milliseconds and broken into fields in the default time zone.
		c.setTime(new Date(mills));
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH) + 1;
		int day = c.get(Calendar.DAY_OF_MONTH);
		int hourOfDay = c.get(Calendar.HOUR_OF_DAY);
		int minute = c.get(Calendar.MINUTE);
		int second = c.get(Calendar.SECOND);
		int week = 0;
		// Same Monday-is-0 weekday mapping as syncTime.
		if (c.get(Calendar.DAY_OF_WEEK) == 1) {
			// 星期天时
			week = 6;
		} else {
			week = c.get(Calendar.DAY_OF_WEEK) - 2;
		}
		infoList.add((byte) (year & 0xff));
		infoList.add((byte) (year >> 8));
		infoList.add((byte) month);
		infoList.add((byte) day);
		infoList.add((byte) hourOfDay);
		infoList.add((byte) minute);
		infoList.add((byte) second);
		infoList.add((byte) week);

		byte[] cmdInfo = ConvertUtils.listToBytes(infoList);
		QNLogUtils.logAndWrite("IdoSendManager", "syncTime(long mills) cmdInfo:" + QNLogUtils.byte2hex(cmdInfo));
		wristCmd.setCmd(cmdInfo);
		addCmd(wristCmd);
	}


	/**
	 * 同步当日数据
	 */
	public void syncTodayData() {
		// The type is offered to the queue before the start command is built and queued.
		pendingSyncTypes.offer(1004);
		addCmd(HealthCmdUtils.buildHealthStartCmd(1004));
		QNLogUtils.logAndWrite("IdoSendManager", "syncTodayData() ");
	}
	/**
	 * 同步历史数据
	 */
	public void syncHistoryData() {
		// History sync records 1005 and builds the start command from the same value.
		pendingSyncTypes.offer(1005);
		addCmd(HealthCmdUtils.buildHealthStartCmd(1005));
		QNLogUtils.logAndWrite("IdoSendManager", "syncHistoryData() ");
	}

	public void syncAllData() {
		// This records 1006 in pendingSyncTypes but builds the start command from 1004, so the
		// queue entry and the sent command carry different values.
		pendingSyncTypes.offer(1006);
		addCmd(HealthCmdUtils.buildHealthStartCmd(1004));
		QNLogUtils.logAndWrite("IdoSendManager", "syncAllData() ");
	}

	/**
	 * 记录同步状态，只是类型的
	 *
	 * @param cmdGroupType
	 */
	public void syncTodayDataWithType(int cmdGroupType) {
		// The caller's type is only recorded. The command sent is always built from 1004, whatever
		// cmdGroupType is.
		pendingSyncTypes.offer(cmdGroupType);
		addCmd(HealthCmdUtils.buildHealthStartCmd(1004));
		QNLogUtils.logAndWrite("IdoSendManager", "syncTodayDataWithType(" + cmdGroupType + ")");
	}

	/**
	 * 记录同步状态，只是类型的
	 *
	 * @param cmdGroupType
	 */
	public void syncHistoryDataWithType(int cmdGroupType) {
		// As in syncTodayDataWithType, cmdGroupType only goes into the queue; the start command is
		// always built from 1005.
		pendingSyncTypes.offer(cmdGroupType);
		addCmd(HealthCmdUtils.buildHealthStartCmd(1005));
		QNLogUtils.logAndWrite("IdoSendManager", "syncHistoryDataWithType(" + cmdGroupType + ")");
	}


	/**
	 * 获取实时数据
	 */
	public void fetchRealData() {
		WristCmd wristCmd = new WristCmd();
		ArrayList<Byte> infoList = new ArrayList<>();

		wristCmd.setCmdGroupType(WristCmdConst.CMD_TYPE_REAL_TIME_DATA);
		wristCmd.setCmdType(WristCmdConst.CMD_TYPE_REAL_TIME_DATA);
		wristCmd.setGroupIndex(WristInfoConst.CMD_INDEX_GROUP_UNIQUE);
		wristCmd.setResponse(new byte[]{});
		wristCmd.setUuid("");

		infoList.add(0, (byte) 2);
		// (byte) 160 is 0xA0, held as -96 in Java's signed byte.
		infoList.add(1, (byte) 160);
		byte[] cmdInfo = ConvertUtils.listToBytes(infoList);
		QNLogUtils.logAndWrite("IdoSendManager", "fetchRealData() cmdInfo:" + QNLogUtils.byte2hex(cmdInfo));
		wristCmd.setCmd(cmdInfo);
		addCmd(wristCmd);
	}

	/**
	 * 功能开关
	 *
	 * @param type
	 * @param isEnable
	 */
	public void setFunctionEnabled(int type, boolean isEnable) {
		// The caller's type becomes both the group type and the command type, so it also labels
		// the command in the queue.
		WristCmd wristCmd = new WristCmd();
		wristCmd.setUuid("");
		wristCmd.setCmdGroupType(type);
		wristCmd.setCmdType(type);
		wristCmd.setGroupIndex(WristInfoConst.CMD_INDEX_GROUP_UNIQUE);
		ArrayList<Byte> infoList = new ArrayList<>();

		// Only 2008 to 2012 build a payload. Any other type leaves infoList empty and never calls
		// setResponse, yet an empty command is still logged and queued.
		switch (type) {
			case 2008:
				wristCmd.setResponse(new byte[]{});
				infoList.add(0, (byte) 6);
				infoList.add(1, (byte) 2);
				// Here enabling sends 0 and disabling sends 1, the reverse order of the other
				// cases.
				infoList.add(2, (byte) (isEnable ? 0 : 1));
				break;
			case 2009:
				wristCmd.setResponse(new byte[]{});
				infoList.add(0, (byte) 3);
				infoList.add(1, (byte) 37);
				// 136 and 170 narrow to 0x88 and 0xAA, held as -120 and -86.
				infoList.add(2, (byte) (isEnable ? 136 : 170));
				break;
			case 2010:
				wristCmd.setResponse(new byte[]{});
				infoList.add(0, (byte) 3);
				infoList.add(1, (byte) 40);
				// Only this case adds a fourth fixed byte, 5, after the on/off value.
				infoList.add(2, (byte) (isEnable ? 170 : 85));
				infoList.add(3, (byte) 5);
				break;
			case 2011:
				wristCmd.setResponse(new byte[]{});
				infoList.add(0, (byte) 3);
				infoList.add(1, (byte) 33);
				// Enabled is sent as 2 and disabled as 0.
				infoList.add(2, (byte) (isEnable ? 2 : 0));
				break;
			case 2012:
				wristCmd.setResponse(new byte[]{});
				infoList.add(0, (byte) 3);
				infoList.add(1, (byte) 38);
				// Same 0xAA/0x55 pair as 2010, without the trailing byte.
				infoList.add(2, (byte) (isEnable ? 170 : 85));
				break;
		}
		byte[] cmdInfo = ConvertUtils.listToBytes(infoList);
		wristCmd.setCmd(cmdInfo);
		QNLogUtils.logAndWrite("IdoSendManager", "setEnable(int type, boolean isEnable) cmdInfo:" + QNLogUtils.byte2hex(cmdInfo));
		addCmd(wristCmd);

	}

	/**
	 * 通话提醒
	 *
	 * @param wristCallPhone
	 */
	public void callPhone(WristCallPhone wristCallPhone) {

		String userName = wristCallPhone.getUserName();

		// TextUtils.isEmpty is true for both null and an empty string. A single space keeps the
		// name part non-empty; the phone number has no such fallback.
		if (TextUtils.isEmpty(userName)) {
			userName = " ";
		}


		byte[] nameByte = ConvertUtils.strToBytes(userName);
		byte[] phoneByte = ConvertUtils.strToBytes(wristCallPhone.getUserPhone());
		byte[] cmdByte = new byte[nameByte.length + phoneByte.length];
		// Phone bytes come first and the name follows. This matches the order of the two length
		// bytes written into the first section.
		System.arraycopy(phoneByte, 0, cmdByte, 0, phoneByte.length);
		System.arraycopy(nameByte, 0, cmdByte, phoneByte.length, nameByte.length);

		// splitArray is given 14 and 16. The first section carries two more bytes (the lengths)
		// than later ones, after the same four-byte header.
		ArrayList<byte[]> contentTotal = ConvertUtils.splitArray(cmdByte, 14, 16);
		WristCmd wristCmd;
		int currentIndx = 0;
		// The section count is fixed before the loop, so each section can report its total and
		// decide its group index.
		int msgSectionCount = contentTotal.size();
		for (byte[] bytes : contentTotal) {
			wristCmd = new WristCmd();
			wristCmd.setUuid("");
			wristCmd.setResponse(new byte[]{});
			wristCmd.setCmdGroupType(WristCmdConst.CMD_TYPE_CALL_PHONE);
			wristCmd.setCmdType(WristCmdConst.CMD_TYPE_CALL_PHONE);
			// 分段标记：单段、首段、末段、中间段
			if (msgSectionCount == 1) {
				// With three sections, the group indexes come out 11, 20, 13; with one section,
				// only 10.
				wristCmd.setGroupIndex(10);
			} else if (currentIndx == 0) {
				wristCmd.setGroupIndex(11);
			} else if (currentIndx == msgSectionCount - 1) {
				wristCmd.setGroupIndex(13);
			} else {
				wristCmd.setGroupIndex(20);
			}

			ArrayList<Byte> dataList = new ArrayList<>();
			dataList.add((byte) 5);
			dataList.add((byte) 1);
			// Every section repeats the total count and its own 1-based number, each as a single
			// byte.
			dataList.add((byte) (contentTotal.size()));
			dataList.add((byte) (currentIndx + 1));
			if (currentIndx == 0) {
				// The lengths are cast to byte, so a part longer than 255 bytes loses its high
				// bits here.
				dataList.add((byte) phoneByte.length);//电话号码长度
				dataList.add((byte) nameByte.length);//姓名长度
			}
			dataList.addAll(ConvertUtils.bytesToList(bytes));

			byte[] cmdInfo = ConvertUtils.listToBytes(dataList);
			QNLogUtils.logAndWrite("IdoSendManager", "callPhone(WristCallPhone callPhone) cmdInfo:" + QNLogUtils.byte2hex(cmdInfo));
			wristCmd.setCmd(cmdInfo);
			// One command is queued per loop pass, so sections enter the queue first to last;
			// currentIndx must advance after addCmd for the next pass's flags and numbering.
			addCmd(wristCmd);
			currentIndx++;
		}


	}

	/**
	 * 久坐提醒
	 *
	 * @param wristSedentary
	 */
	public void sedentaryRemind(WristSedentary wristSedentary) {
		WristCmd wristCmd = new WristCmd();
		wristCmd.setUuid("");
		wristCmd.setResponse(new byte[]{});
		wristCmd.setCmdGroupType(WristCmdConst.CMD_TYPE_SET_SEDENTARY);
		wristCmd.setCmdType(WristCmdConst.CMD_TYPE_SET_SEDENTARY);
		wristCmd.setGroupIndex(WristInfoConst.CMD_INDEX_GROUP_UNIQUE);
		ArrayList<Byte> infoList = new ArrayList<>();
		infoList.add((byte) 3);
		infoList.add((byte) 32);
		// The schedule bytes come entirely from WristSedentary.getSedentaryCmd(), after the
		// leading bytes 3, 32.
		infoList.addAll(wristSedentary.getSedentaryCmd());

		byte[] cmdInfo = ConvertUtils.listToBytes(infoList);
		QNLogUtils.logAndWrite("IdoSendManager", "sedentaryRemind(WristSedentary sedentary) cmdInfo:" + QNLogUtils.byte2hex(cmdInfo));
		wristCmd.setCmd(cmdInfo);
		addCmd(wristCmd);
	}

	/**
	 * 闹钟提醒
	 *
	 * @param wristAlarm
	 */
	public void alarmRemind(WristAlarm wristAlarm) {
		WristCmd cmd = new WristCmd();
		cmd.setUuid("");
		cmd.setResponse(new byte[]{});
		cmd.setCmdGroupType(WristCmdConst.CMD_TYPE_SET_ALARM_CLOCK);
		cmd.setCmdType(WristCmdConst.CMD_TYPE_SET_ALARM_CLOCK);
		cmd.setGroupIndex(WristInfoConst.CMD_INDEX_GROUP_UNIQUE);
		ArrayList<Byte> cmdList = new ArrayList<>();
		cmdList.add((byte) 3);
		cmdList.add((byte) 2);
		// The alarm body comes from WristAlarm.getAlarmCmd() unchanged.
		cmdList.addAll(wristAlarm.getAlarmCmd());

		byte[] cmdByte = ConvertUtils.listToBytes(cmdList);
		QNLogUtils.logAndWrite("IdoSendManager", "alarmRemind(WristAlarm alarm) cmdInfo:" + QNLogUtils.byte2hex(cmdByte));
		cmd.setCmd(cmdByte);
		addCmd(cmd);
	}

	public void msgRemind(WristMsg wristMsg) {
		String text = wristMsg.getNotificationText();
		// Only the text falls back to a single space; the title goes to strToBytes as given, and
		// the title bytes still precede the text in the content.
		if (TextUtils.isEmpty(text)) {
			text = " ";
		}
		byte[] textBytes = ConvertUtils.strToBytes(text);
		byte[] titleBytes = ConvertUtils.strToBytes(wristMsg.getNotificationTitle());

		byte[] cmdByte = new byte[textBytes.length + titleBytes.length];
		System.arraycopy(titleBytes, 0, cmdByte, 0, titleBytes.length);
		System.arraycopy(textBytes, 0, cmdByte, titleBytes.length, textBytes.length);

		// The first chunk size is 12, two less than in callPhone, matching the two extra header
		// bytes the first section carries here.
		ArrayList<byte[]> contentTotal = ConvertUtils.splitArray(cmdByte, 12, 16);
		WristCmd wristCmd;
		int currentIndx = 0;
		int msgSectionCount = contentTotal.size();
		for (byte[] bytes : contentTotal) {
			wristCmd = new WristCmd();
			wristCmd.setUuid("");
			wristCmd.setResponse(new byte[]{});
			wristCmd.setCmdGroupType(WristCmdConst.CMD_TYPE_MSG_EVT);
			wristCmd.setCmdType(WristCmdConst.CMD_TYPE_MSG_EVT);
			// 分段标记：单段、首段、末段、中间段
			if (msgSectionCount == 1) {
				wristCmd.setGroupIndex(10);
			} else if (currentIndx == 0) {
				wristCmd.setGroupIndex(11);
			} else if (currentIndx == msgSectionCount - 1) {
				wristCmd.setGroupIndex(13);
			} else {
				wristCmd.setGroupIndex(20);
			}


			ArrayList<Byte> dataList = new ArrayList<>();
			dataList.add((byte) 5);
			dataList.add((byte) 3);
			dataList.add((byte) (contentTotal.size()));
			dataList.add((byte) (currentIndx + 1));
			if (currentIndx == 0) {
				// The first section's header adds the message type, the title length, a fixed zero
				// and the text length; each is narrowed to one byte.
				dataList.add((byte) wristMsg.getMsgType());
				dataList.add((byte) titleBytes.length);//标题长度
				dataList.add((byte) 0);
				dataList.add((byte) textBytes.length);//文本长度
			}

			dataList.addAll(ConvertUtils.bytesToList(bytes));

			byte[] cmdInfo = ConvertUtils.listToBytes(dataList);
			QNLogUtils.logAndWrite("IdoSendManager", "msgRemind(WristMsg wristMsg) cmdInfo:" + QNLogUtils.byte2hex(cmdInfo));
			wristCmd.setCmd(cmdInfo);
			addCmd(wristCmd);
			currentIndx++;
		}
	}


	/**
	 * 设置最大心率
	 *
	 * @param maxHeart
	 */
	public void setHeartMax(int maxHeart) {
		WristCmd wristCmd = new WristCmd();
		wristCmd.setUuid("");
		wristCmd.setResponse(new byte[]{});
		// Command type 2013 is a literal here, not a WristCmdConst constant.
		wristCmd.setCmdGroupType(2013);
		wristCmd.setCmdType(2013);
		wristCmd.setGroupIndex(WristInfoConst.CMD_INDEX_GROUP_UNIQUE);
		ArrayList<Byte> infoList = new ArrayList<>();
		infoList.add((byte) 3);
		infoList.add((byte) 36);
		// Three thresholds at 50%, 70% and 85% of maxHeart are truncated toward zero, then
		// narrowed to a byte: 200 gives 100, 140 and 170, the last held as -86. Because the
		// product is a double, one just below a whole number truncates down: 180 * 0.7 yields 125,
		// not 126.
		infoList.add((byte) (maxHeart * 0.5));
		infoList.add((byte) (maxHeart * 0.7));
		infoList.add((byte) (maxHeart * 0.85));
		byte[] cmdInfo = ConvertUtils.listToBytes(infoList);

		QNLogUtils.logAndWrite("IdoSendManager", "setHeartMax(int heartMax) cmdInfo:" + QNLogUtils.byte2hex(cmdInfo));
		wristCmd.setCmd(cmdInfo);
		addCmd(wristCmd);
	}

	/**
	 * 重启
	 * 清空命令队列
	 */
	public void restart() {
		WristCmd wristCmd = new WristCmd();
		wristCmd.setUuid("");
		wristCmd.setResponse(new byte[]{});
		// startOTA and clearSet set the same needClear flag before queuing.
		wristCmd.setNeedClear(true);
		wristCmd.setCmdGroupType(WristCmdConst.CMD_TYPE_RESTART_DEVICE);
		wristCmd.setCmdType(WristCmdConst.CMD_TYPE_RESTART_DEVICE);
		wristCmd.setGroupIndex(WristInfoConst.CMD_INDEX_GROUP_UNIQUE);
		ArrayList<Byte> cmdInfo = new ArrayList<>();
		cmdInfo.add((byte) 0xF0);
		cmdInfo.add((byte) 1);
		byte[] cmd = ConvertUtils.listToBytes(cmdInfo);

		QNLogUtils.logAndWrite("IdoSendManager", "restart() cmdInfo:" + QNLogUtils.byte2hex(cmd));
		wristCmd.setCmd(cmd);
		addCmd(wristCmd);
	}


	/**
	 * ota 升级命令
	 * 清空命令队列
	 */
	public void startOTA() {
		WristCmd wristCmd = new WristCmd();
		wristCmd.setUuid("");
		wristCmd.setNeedClear(true);
		wristCmd.setResponse(new byte[]{});
		wristCmd.setCmdGroupType(WristCmdConst.CMD_TYPE_PREPARE_OTA);
		wristCmd.setCmdType(WristCmdConst.CMD_TYPE_PREPARE_OTA);
		wristCmd.setGroupIndex(WristInfoConst.CMD_INDEX_GROUP_UNIQUE);
		ArrayList<Byte> cmdInfo = new ArrayList<>();
		// Six fixed bytes with no caller input.
		cmdInfo.add((byte) 0xCD);
		cmdInfo.add((byte) 5);
		cmdInfo.add((byte) 0xAA);
		cmdInfo.add((byte) 0x55);
		cmdInfo.add((byte) 0x55);
		cmdInfo.add((byte) 0xAA);
		byte[] cmd = ConvertUtils.listToBytes(cmdInfo);
		QNLogUtils.logAndWrite("IdoSendManager", "startOTA() cmdInfo:" + QNLogUtils.byte2hex(cmd));
		wristCmd.setCmd(cmd);
		addCmd(wristCmd);
	}

	/**
	 * 清除特定设置
	 *
	 * @param wristClearData
	 */
	public void clearSet(WristClearData wristClearData) {
		WristCmd wristCmd = new WristCmd();
		wristCmd.setUuid("");
		// clearSet sets needClear as well, like restart and startOTA.
		wristCmd.setNeedClear(true);
		wristCmd.setResponse(new byte[]{});
		wristCmd.setCmdGroupType(WristCmdConst.CMD_TYPE_CLEAR_SET);
		wristCmd.setCmdType(WristCmdConst.CMD_TYPE_CLEAR_SET);
		wristCmd.setGroupIndex(WristInfoConst.CMD_INDEX_GROUP_UNIQUE);
		ArrayList<Byte> infoList = new ArrayList<>();
		infoList.add((byte) 9);
		infoList.add((byte) 2);
		// Which settings get cleared is decided entirely by WristClearData.getClearSetCmd().
		infoList.addAll(wristClearData.getClearSetCmd());

		byte[] cmdInfo = ConvertUtils.listToBytes(infoList);
		QNLogUtils.logAndWrite("IdoSendManager", "clearSet(WristClearData clearData) cmdInfo:" + QNLogUtils.byte2hex(cmdInfo));
		wristCmd.setCmd(cmdInfo);
		addCmd(wristCmd);
	}

	/**
	 * 勿扰模式
	 *
	 * @param wristNoDisturb
	 */
	public void  configNoDisturb(WristNoDisturb wristNoDisturb) {
		WristCmd wristCmd = new WristCmd();
		wristCmd.setUuid("");
		wristCmd.setResponse(new byte[]{});
		wristCmd.setCmdGroupType(WristCmdConst.CMD_TYPE_NO_DISTURB);
		wristCmd.setCmdType(WristCmdConst.CMD_TYPE_NO_DISTURB);
		wristCmd.setGroupIndex(WristInfoConst.CMD_INDEX_GROUP_UNIQUE);
		ArrayList<Byte> infoList = new ArrayList<>();
		infoList.add((byte) 3);
		infoList.add((byte) 41);
		// The do-not-disturb window bytes come from WristNoDisturb.getDisturbCmd(), after the
		// leading bytes 3, 41.
		infoList.addAll(wristNoDisturb.getDisturbCmd());

		byte[] cmdInfo = ConvertUtils.listToBytes(infoList);
		QNLogUtils.logAndWrite("IdoSendManager", "configNoDisturb(WristNoDisturb noDisturb) cmdInfo:" + QNLogUtils.byte2hex(
				cmdInfo));
		wristCmd.setCmd(cmdInfo);
		addCmd(wristCmd);


	}

	/**
	 * section  state
	 *
	 * @param sectionState
	 */
	public void  configSectionState(WristSectionState sectionState) {
		WristCmd wristCmd = new WristCmd();
		wristCmd.setUuid("");
		wristCmd.setResponse(new byte[]{});
		wristCmd.setCmdGroupType(WristCmdConst.CMD_TYPE_SECTION_SET);
		wristCmd.setCmdType(WristCmdConst.CMD_TYPE_SECTION_SET);
		wristCmd.setGroupIndex(WristInfoConst.CMD_INDEX_GROUP_UNIQUE);
		ArrayList<Byte> infoList = new ArrayList<>();
		infoList.add((byte) 3);
		infoList.add((byte) 49);
		// The body from getSectionCmd() follows the leading bytes 3, 49 unchanged.
		infoList.addAll(sectionState.getSectionCmd());

		byte[] cmdInfo = ConvertUtils.listToBytes(infoList);
		QNLogUtils.logAndWrite("IdoSendManager", "configSectionState(WristSectionState sectionState) cmdInfo:" + QNLogUtils.byte2hex(
				cmdInfo));
		wristCmd.setCmd(cmdInfo);
		addCmd(wristCmd);
	}


	/**
	 * 获取手环支持的功能
	 */
	public void fetchWristSupportFunction() {
		WristCmd wristCmd = new WristCmd();
		wristCmd.setUuid("");
		wristCmd.setResponse(new byte[]{});
		wristCmd.setCmdGroupType(WristCmdConst.CMD_TYPE_FETCH_DEVICE_SUPPORT_FUNCTION);
		wristCmd.setCmdType(WristCmdConst.CMD_TYPE_FETCH_DEVICE_SUPPORT_FUNCTION);
		wristCmd.setGroupIndex(WristInfoConst.CMD_INDEX_GROUP_UNIQUE);
		ArrayList<Byte> infoList = new ArrayList<>();
		infoList.add((byte) 2);
		infoList.add((byte) 170);

		byte[] cmdInfo = ConvertUtils.listToBytes(infoList);
		QNLogUtils.logAndWrite("IdoSendManager", "fetchWristSupportFunction() cmdInfo:" + QNLogUtils.byte2hex(cmdInfo));
		wristCmd.setCmd(cmdInfo);
		addCmd(wristCmd);
	}

	/**
	 * 设置心率模式
	 */
	public void setHeartModel(WristHeartModel wristHeartModel) {
		WristCmd wristCmd = new WristCmd();
		wristCmd.setUuid("");
		wristCmd.setResponse(new byte[]{});
		wristCmd.setCmdGroupType(WristCmdConst.CMD_TYPE_HEART_RATE_MODE_WITH_INTERVAL);
		wristCmd.setCmdType(WristCmdConst.CMD_TYPE_HEART_RATE_MODE_WITH_INTERVAL);
		wristCmd.setGroupIndex(WristInfoConst.CMD_INDEX_GROUP_UNIQUE);
		ArrayList<Byte> infoList = new ArrayList<>();
		infoList.add((byte) 3);
		infoList.add((byte) 37);
		// Uses the same leading bytes, 3 and 37, as setFunctionEnabled(2009). Here the model's
		// bytes follow instead of a single on/off byte, and the command type differs.
		infoList.addAll(wristHeartModel.getHeartModelCmd());

		byte[] cmdInfo = ConvertUtils.listToBytes(infoList);
		QNLogUtils.logAndWrite("IdoSendManager", "setHeartModel(WristHeartModel wristHeartModel) cmdInfo:" + QNLogUtils.byte2hex(
				cmdInfo));
		wristCmd.setCmd(cmdInfo);
		addCmd(wristCmd);
	}

	/**
	 * 心率提醒
	 */
	public void setHeartRemind(WristHeartRemind wristHeartRemind) {
		WristCmd wristCmd = new WristCmd();
		wristCmd.setUuid("");
		wristCmd.setResponse(new byte[]{});
		wristCmd.setCmdGroupType(WristCmdConst.CMD_TYPE_HEART_RATE_REMIND);
		wristCmd.setCmdType(WristCmdConst.CMD_TYPE_HEART_RATE_REMIND);
		wristCmd.setGroupIndex(WristInfoConst.CMD_INDEX_GROUP_UNIQUE);
		ArrayList<Byte> infoList = new ArrayList<>();
		infoList.add((byte) 3);
		infoList.add((byte) 50);
		// The reminder body comes from WristHeartRemind.getHeartRemindCmd().
		infoList.addAll(wristHeartRemind.getHeartRemindCmd());

		byte[] cmdInfo = ConvertUtils.listToBytes(infoList);
		QNLogUtils.logAndWrite("IdoSendManager", "setHeartRemind(WristHeartRemind wristHeartRemind) cmdInfo:" + QNLogUtils.byte2hex(
				cmdInfo));
		wristCmd.setCmd(cmdInfo);
		addCmd(wristCmd);
	}


	/**
	 * Mirrors unbindWristById byte for byte, except that the second leading byte is 3 instead of
	 * 2. The same 18-byte limit on the encoded id and the same zero padding apply.
	 */
	public void bindWristById(String wristId) {
		WristCmd wristCmd = new WristCmd();
		wristCmd.setUuid("");
		wristCmd.setResponse(new byte[]{});
		wristCmd.setCmdGroupType(WristCmdConst.CMD_TYPE_BIND_DEVICE);
		wristCmd.setCmdType(WristCmdConst.CMD_TYPE_BIND_DEVICE);
		wristCmd.setGroupIndex(WristInfoConst.CMD_INDEX_GROUP_UNIQUE);

		byte[] cmdInfo = new byte[20];
		cmdInfo[0] = (byte) 4;
		cmdInfo[1] = (byte) 3;
		byte[] strBytes = ConvertUtils.strToBytes(wristId);
		for (int i = 0; i < strBytes.length; i++) {
			cmdInfo[i + 2] = strBytes[i];
		}
		QNLogUtils.logAndWrite("IdoSendManager", "bindWrist("+wristId+") cmdInfo:" + QNLogUtils.byte2hex(cmdInfo));
		wristCmd.setCmd(cmdInfo);
		addCmd(wristCmd);
	}

	public void hangUpPhone() {
		WristCmd wristCmd = new WristCmd();
		wristCmd.setUuid("");
		// setNoResponse(true) takes the place of the empty expected response the other builders
		// set; setResponse is never called here.
		wristCmd.setNoResponse(true);
		wristCmd.setCmdGroupType(WristCmdConst.CMD_TYPE_HANG_UP);
		wristCmd.setCmdType(WristCmdConst.CMD_TYPE_HANG_UP);
		wristCmd.setGroupIndex(WristInfoConst.CMD_INDEX_GROUP_UNIQUE);
		ArrayList<Byte> arrayList = new ArrayList<>();
		arrayList.add((byte) 6);
		arrayList.add((byte) 3);
		arrayList.add((byte) 2);
		byte[] cmd = ConvertUtils.listToBytes(arrayList);
		QNLogUtils.logAndWrite("IdoSendManager", "hangUpPhone() cmdInfo:" + QNLogUtils.byte2hex(cmd));
		wristCmd.setCmd(cmd);
		addCmd(wristCmd);
	}

	public void setSportStatus(int status, int sportResult) {
		WristCmd wristCmd = new WristCmd();
		wristCmd.setUuid("");
		// The expected response is the payload's first two bytes, 0x07 and status, so it changes
		// with status, unlike the empty arrays used elsewhere.
		wristCmd.setResponse(new byte[]{(byte) 0x07, (byte) status});
		wristCmd.setCmdGroupType(WristCmdConst.CMD_TYPE_SPORT_STATUS);
		wristCmd.setCmdType(WristCmdConst.CMD_TYPE_SPORT_STATUS);
		wristCmd.setGroupIndex(WristInfoConst.CMD_INDEX_GROUP_UNIQUE);
		ArrayList<Byte> infoList = new ArrayList<>();
		infoList.add((byte) 0x07);
		infoList.add((byte) status);
		// status and sportResult are each narrowed to one byte, so values above 255 wrap.
		infoList.add((byte) sportResult);
		byte[] cmdInfo = ConvertUtils.listToBytes(infoList);
		QNLogUtils.logAndWrite("IdoSendManager", "setSportStatus(int sportStatus) cmdInfo:" + QNLogUtils.byte2hex(cmdInfo));
		wristCmd.setCmd(cmdInfo);
		addCmd(wristCmd);
	}

	public void sendSportData(WristSport wristSport) {
		WristCmd wristCmd = new WristCmd();
		wristCmd.setUuid("");
		wristCmd.setResponse(new byte[]{});
		wristCmd.setCmdGroupType(WristCmdConst.CMD_TYPE_SEND_SPORT_DATA);
		wristCmd.setCmdType(WristCmdConst.CMD_TYPE_SEND_SPORT_DATA);
		wristCmd.setGroupIndex(WristInfoConst.CMD_INDEX_GROUP_UNIQUE);
		ArrayList<Byte> infoList = new ArrayList<>();
		infoList.add((byte) 0x07);
		// The sport type goes right after 0x07, the same leading byte setSportStatus uses, and the
		// model's bytes follow it.
		infoList.add((byte) wristSport.getSportType());
		infoList.addAll(wristSport.getWristSportCmd());
		byte[] cmdInfo = ConvertUtils.listToBytes(infoList);
		QNLogUtils.logAndWrite("IdoSendManager", "sendSportData(WristSport wristSport) cmdInfo:" + QNLogUtils.byte2hex(
				cmdInfo));
		wristCmd.setCmd(cmdInfo);
		addCmd(wristCmd);
	}

	public void sendEraseCommandNoResponse() {
		WristCmd wristCmd = new WristCmd();
		ArrayList<Byte> infoList = new ArrayList<>();
		wristCmd.setCmdGroupType(WristCmdConst.CMD_TYPE_START_OTA_NEW);
		wristCmd.setCmdType(WristCmdConst.CMD_TYPE_START_OTA_NEW);
		wristCmd.setGroupIndex(WristInfoConst.CMD_INDEX_GROUP_UNIQUE);
		wristCmd.setUuid("");
		// Like hangUpPhone, this command is marked no-response and never given an expected
		// response.
		wristCmd.setNoResponse(true);

		infoList.add(0, (byte) 22);
		infoList.add(1, (byte) 0);

		byte[] cmdInfo = ConvertUtils.listToBytes(infoList);
		// Two log lines are written: a fixed message, then the hex payload.
		QNLogUtils.logAndWrite("IdoSendManager", "发送擦除命令");
		QNLogUtils.logAndWrite("IdoSendManager", "cmdInfo:" + QNLogUtils.byte2hex(cmdInfo));
		wristCmd.setCmd(cmdInfo);
		addCmd(wristCmd);
	}

	public void cancelBindWrist() {
		WristCmd wristCmd = new WristCmd();
		wristCmd.setUuid("");
		wristCmd.setResponse(new byte[]{});
		wristCmd.setCmdGroupType(WristCmdConst.CMD_TYPE_CANCEL_BIND_WRIST);
		wristCmd.setCmdType(WristCmdConst.CMD_TYPE_CANCEL_BIND_WRIST);
		wristCmd.setGroupIndex(WristInfoConst.CMD_INDEX_GROUP_UNIQUE);
		ArrayList<Byte> infoList = new ArrayList<>();
		// Four fixed bytes, the last two zero, with no caller input.
		infoList.add((byte) 0x04);
		infoList.add((byte) 0x04);
		infoList.add((byte) 0x00);
		infoList.add((byte) 0x00);
		byte[] cmdInfo = ConvertUtils.listToBytes(infoList);
		QNLogUtils.logAndWrite("IdoSendManager", "cancelBindWrist:" + QNLogUtils.byte2hex(cmdInfo));
		wristCmd.setCmd(cmdInfo);
		addCmd(wristCmd);
	}
}
