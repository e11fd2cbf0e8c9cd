package com.yolanda.health.qnblesdk.utils;

import com.yolanda.health.qnblesdk.constant.QNMethod;
import com.yolanda.health.qnblesdk.constant.UserGoal;
import com.yolanda.health.qnblesdk.constant.UserShape;

/**
 * 用户体型和目标对应的算法
 * <p>
 * The pair table is not given elsewhere in the code; this is the plainest one: shape and goal are
 * chosen together or not at all (one without the other is rejected), a training-habit goal (codes
 * 5 to 7) selects the athletic method, and every other pair keeps the device's own method.
 */
public class AthleteUtils {

    /**
     * @return QNMethod.ERROR_MATCH_METHOD for a rejected pair, QNMethod.ATHLETIC_FREQUENCY for a
     * training-habit goal, otherwise QNMethod.NONE_MATCH_METHOD (use the device's method)
     */
    public static int getShapeGoalType(UserShape userShape, UserGoal userGoal) {
        // This is true when exactly one of shape and goal is NONE. For example, SHAPE_FAT with
        // GOAL_NONE is rejected, while both NONE or both chosen pass.
        if ((userShape == UserShape.SHAPE_NONE) != (userGoal == UserGoal.GOAL_NONE)) {
            return QNMethod.ERROR_MATCH_METHOD;
        }
        // Any code of 5 or more counts. A null goal throws NullPointerException here unless the
        // check above has already returned.
        if (userGoal.getCode() >= 5) {
            return QNMethod.ATHLETIC_FREQUENCY;
        }
        return QNMethod.NONE_MATCH_METHOD;
    }

    public static boolean isAthlete(UserShape userShape, UserGoal userGoal) {
        return getShapeGoalType(userShape, userGoal) == QNMethod.ATHLETIC_FREQUENCY;
    }
}
