/*
 * Band exercise control states: pause 1, continue 2, finish 3.
 */
package com.yolanda.health.qnblesdk.constant;

public interface QNBandExerciseStatus {
    int BAND_PAUSE_EXERCISE = 1;
    int BAND_CONTINUE_EXERCISE = 2;
    int BAND_FINISH_EXERCISE = 3;
}
