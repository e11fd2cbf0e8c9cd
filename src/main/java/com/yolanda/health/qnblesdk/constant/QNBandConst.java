/*
 * Integer tags, numbered 1 through 11, naming which kind of phone notification is forwarded to the
 * band.
 */
package com.yolanda.health.qnblesdk.constant;

public interface QNBandConst {
    int NOTIFY_TYPE_MSG = 1;
    int NOTIFY_TYPE_MISSED_CALLS = 2;
    int NOTIFY_TYPE_WX = 3;
    int NOTIFY_TYPE_QQ = 4;
    int NOTIFY_TYPE_WILL_GO = 5;
    int NOTIFY_TYPE_FACEBOOK = 6;
    int NOTIFY_TYPE_TWITTER = 7;
    int NOTIFY_TYPE_WHATSAPP = 8;
    int NOTIFY_TYPE_MESSENGER = 9;
    int NOTIFY_TYPE_INSTAGRAM = 10;
    int NOTIFY_TYPE_LINKEDIN = 11;
}
