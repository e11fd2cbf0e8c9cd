/*
 * Holds one queued command, its channel type from WristCmdConst and the bytes to write; setters
 * return this so calls can chain.
 */
package com.dravanex.wrist.ble;

public class WristCommand {

    public int getCmdType() {
        return cmdType;
    }

    public WristCommand setCmdType(int cmdType) {
        this.cmdType = cmdType;
        return this;
    }

    public byte[] getData() {
        return data;
    }

    public WristCommand setData(byte[] data) {
        this.data = data;
        return this;
    }

    private int cmdType; //命令分类
    private byte[] data;
}
