package com.dravanex.wrist.ble;

/**
 * Sends one raw command frame over the write channel named by its UUID string.
 */
public interface CommandSender {
    /**
     * 发送命令
     *
     * @param data        命令内容
     * @param commandUUid 指定命令通道
     * @return 是否发送成功或已放入队列
     */
    boolean sendCommand(byte[] data, String commandUUid);
}
