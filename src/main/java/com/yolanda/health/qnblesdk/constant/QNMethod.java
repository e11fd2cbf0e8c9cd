package com.yolanda.health.qnblesdk.constant;

/**
 * Body-fat calculation methods; negative means an error and 0 means none matched.
 */
public interface QNMethod {
    // 错误的计算公式
    int ERROR_MATCH_METHOD = -1;
    // 未匹配计算公式
    int NONE_MATCH_METHOD = 0;
    // 单频
    int SINGLE_FREQUENCY = 2;
    // 双频 V1
    int DOUBLE_FREQUENCY_V1 = 3;
    // 双频 V2
    int DOUBLE_FREQUENCY_V2 = 4;
    // 单频 V2
    int SINGLE_FREQUENCY_V2 = 5;

    /**
     * The athletic method stands apart from the 2 to 5 frequency range.
     */
    int ATHLETIC_FREQUENCY = 10;
}
