/*
 * Band binding outcomes use the 100s; press-confirm prompt events use the 200s.
 */
package com.yolanda.health.qnblesdk.constant;

public interface QNBindStatus {
    int BAND_BIND_SUCCESS = 100;
    int BAND_BIND_BY_OTHER = 101;
    int BAND_BIND_SAME_USER = 102;
    int BAND_START_PRESS_CONFIRM = 201;
    int BAND_END_PRESS_CONFIRM = 202;
}
