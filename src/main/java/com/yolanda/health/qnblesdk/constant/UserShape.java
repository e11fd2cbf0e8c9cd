package com.yolanda.health.qnblesdk.constant;

/**
 * User body shapes with Chinese labels; QNUser parcels the ordinal, so new shapes go at the end.
 */
public enum UserShape {
    /**
     * Each code equals its ordinal here (0, 1, 2). Inserting a shape in the middle of the list
     * breaks that match.
     */
    SHAPE_NONE("未选择体型", 0),
    SHAPE_NORMAL("普通型", 1),
    SHAPE_FAT("肥胖型", 2);

    private String msg;
    private int code;

    UserShape(String msg, int code) {
        this.msg = msg;
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }
}
