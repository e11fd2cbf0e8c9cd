/*
 * Band exercise kinds numbered 1 to 5, walking through swimming.
 */
package com.yolanda.health.qnblesdk.constant;

public interface QNBandExerciseType {
    int BAND_EXERCISE_WALK = 1;
    int BAND_EXERCISE_RUNNING = 2;
    int BAND_EXERCISE_FITNESS = 3;
    int BAND_EXERCISE_BALL = 4;
    int BAND_EXERCISE_SWIM = 5;
}
