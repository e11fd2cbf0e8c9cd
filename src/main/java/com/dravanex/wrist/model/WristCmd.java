/*
 * Carries one outgoing device command together with its bookkeeping: the target uuid, the raw
 * bytes, whether a reply is expected or a cache clear comes first, the command's group, position
 * and type, and the expected and last received responses. It holds no logic of its own; other code
 * sets and reads these fields.
 */
package com.dravanex.wrist.model;

import java.util.Arrays;

/**
 * <p>
 * 当前设备操作命令
 * </p>
 */
public class WristCmd {
	/**
	 * uuid
	 */
	private String uuid;
	/**
	 * 命令
	 */
	private byte[] cmd;
	/**
	 * 是否不需要回复
	 */
	private boolean noResponse;
	/**
	 * 是否需要在发送命令前清除缓存
	 */
	private boolean needClear;
	/**
	 * 最后一次响应
	 */
	private byte[] lastResponse;
	/**
	 * 当前命令组的类型
	 */
	private int cmdGroupType;
	/**
	 * 当前命令集合中的当前命令的索引
	 */
	private int groupIndex;
	/**
	 * 当前命令的命令类型
	 */
	private int cmdType;
	/**
	 * 目标响应体
	 */
	private byte[] response;

	public int getGroupIndex() {
		return groupIndex;
	}

	public void setGroupIndex(int groupIndex) {
		this.groupIndex = groupIndex;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public byte[] getResponse() {
		return response;
	}

	public void setResponse(byte[] response) {
		this.response = response;
	}

	public int getCmdGroupType() {
		return cmdGroupType;
	}

	public void setCmdGroupType(int cmdGroupType) {
		this.cmdGroupType = cmdGroupType;
	}

	public byte[] getCmd() {
		return cmd;
	}

	/**
	 * The array is stored by reference and not copied, so later changes to the caller's array show
	 * up here; setResponse and setLastResponse behave the same way.
	 */
	public void setCmd(byte[] cmd) {
		this.cmd = cmd;
	}

	public boolean isNoResponse() {
		return noResponse;
	}

	public void setNoResponse(boolean noResponse) {
		this.noResponse = noResponse;
	}

	public boolean isNeedClear() {
		return needClear;
	}

	public void setNeedClear(boolean needClear) {
		this.needClear = needClear;
	}

	public byte[] getLastResponse() {
		return lastResponse;
	}

	public void setLastResponse(byte[] lastResponse) {
		this.lastResponse = lastResponse;
	}

	public int getCmdType() {
		return cmdType;
	}

	public void setCmdType(int cmdType) {
		this.cmdType = cmdType;
	}

	/**
	 * Arrays.toString prints a null array as "null"; the label mLastCmd shows the cmd field, and
	 * groupIndex is not printed.
	 */
	@Override
	public String toString() {
		return "WristCmd{" +
				"mLastCmd=" + Arrays.toString(cmd) +
				", noResponse=" + noResponse +
				", needClear=" + needClear +
				", cmdGroupType=" + cmdGroupType +
				", cmdType=" + cmdType +
				", response=" + Arrays.toString(response) +
				", lastResponse=" + Arrays.toString(lastResponse) +
				", uuid='" + uuid + '\'' +
				'}';
	}
}
