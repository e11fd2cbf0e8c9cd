/*
 * Holds a user's profile for scale measurements, filled in through setUserInfo, populate or a
 * Parcel and read through public getters. toBleUser turns a profile into the BleUser model. It
 * maps the gender text to 1 or 0 and sets the athlete flag from age, shape, goal and athleteType.
 * Parcelable support needs writeToParcel and the Parcel constructor to handle the same fields in
 * the same order, with -1 standing for a null birthday, shape or goal.
 */
package com.yolanda.health.qnblesdk.out;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.dravanex.qnble.utils.QNLogUtils;
import com.dravanex.scale.model.BleUser;
import com.yolanda.health.qnblesdk.constant.UserGoal;
import com.yolanda.health.qnblesdk.constant.UserShape;
import com.yolanda.health.qnblesdk.utils.AgeUtils;
import com.yolanda.health.qnblesdk.utils.AthleteUtils;

import java.util.Date;

/**
 * 用户模型
 * @see UserShape
 * @see UserGoal
 */
public class QNUser implements Parcelable{

    //用户编号
    private String userId;
    //用户身高
    private int height;
    //用户性别 male/female
    private String gender;
    //用户生日
    private Date birthDay;
    //用户运动员标志 1：专业运动员
    private int athleteType;
    //用户形体 默认{@link UserShape#SHAPE_NONE}
    private UserShape userShape = UserShape.SHAPE_NONE;
    //用户目标 默认{@link UserGoal#GOAL_NONE}
    private UserGoal userGoal = UserGoal.GOAL_NONE;
    //体重
    private double weight;

    /**
     * Package-private, so outside code cannot build a user directly; the fields keep their
     * defaults until populate runs.
     */
    QNUser() {
        
    }

    QNUser setUserInfo(String userId, int height, String gender, Date birthDay, int athleteType,
                       UserShape userShape, UserGoal userGoal) {
        // Delegates to populate with weight 0, so users set this way carry no weight.
        return populate(userId,height,gender,birthDay,athleteType,userShape,userGoal,0);
    }

    QNUser populate(String userId, int height, String gender, Date birthDay, int athleteType,
                    UserShape userShape, UserGoal userGoal,double weight) {
        this.userId = userId;
        this.height = height;
        this.gender = gender;
        this.birthDay = birthDay;
        this.athleteType = athleteType;
        this.userShape = userShape;
        this.userGoal = userGoal;
        this.weight = weight;
        return this;
    }


    /**
     * qn sdk 内部转换的方法
     *
     * @param qnUser QNUser
     * @return BleUser
     */
    BleUser toBleUser(@Nullable QNUser qnUser) {
        // A null argument is logged and returns null, so callers must handle a null BleUser.
        if (qnUser == null) {
            QNLogUtils.logAndWrite("QNUser", "getBleUser--传递的用户为null");
            return null;
        }
        BleUser user = new BleUser();
        user.setBirthday(qnUser.getBirthDay());
        // Gender matching is exact and case-sensitive: "male" gives 1, "female" gives 0, and
        // anything else, such as "Male", stays -1 and makes the method return null.
        int gender = -1;
        if (qnUser.getGender().equals("male")) {
            gender = 1;
        } else if (qnUser.getGender().equals("female")) {
            gender = 0;
        }
        if (gender == -1) {
            QNLogUtils.error("QNUser", "设置的性别异常");
            return null;
        }
        user.setGender(gender);
        user.setHeight(qnUser.getHeight());
        user.setUserId(qnUser.getUserId());

        // The athlete flag needs an age above 17 plus either an athlete shape/goal pair or
        // athleteType 1; for example, age 18 with athleteType 1 gives 1, while age 17 with
        // athleteType 1 gives 0.
        boolean isPro = (AgeUtils.getAge(qnUser.getBirthDay()) > 17
                && (AthleteUtils.isAthlete(qnUser.getUserShape(), qnUser.getUserGoal())
                || qnUser.getAthleteType() == 1));

        if (isPro) {
            user.setAthleteType(1);
        } else {
            user.setAthleteType(0);
        }
        return user;

    }

    public String getUserId() {
        return userId;
    }

    public int getHeight() {
        return height;
    }

    public String getGender() {
        return gender;
    }

    public Date getBirthDay() {
        return birthDay;
    }

    public int getAthleteType() {
        return athleteType;
    }

    public UserShape getUserShape() {
        return userShape;
    }

    public UserGoal getUserGoal() {
        return userGoal;
    }

    public double getWeight() {
        return weight;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userId);
        dest.writeInt(this.height);
        dest.writeString(this.gender);
        // -1 marks a missing birthday, and the Parcel constructor turns -1 back into null.
        dest.writeLong(birthDay != null ? birthDay.getTime() : -1);
        dest.writeInt(this.athleteType);
        // Shape and goal are stored by ordinal, so reading them back depends on both enums keeping
        // the same declaration order.
        dest.writeInt(this.userShape == null ? -1 : this.userShape.ordinal());
        dest.writeInt(this.userGoal == null ? -1 : this.userGoal.ordinal());
        dest.writeDouble(this.weight);
    }

    public static final Parcelable.Creator<QNUser> CREATOR = new Parcelable.Creator<QNUser>() {
        @Override
        public QNUser createFromParcel(Parcel source) {
            return new QNUser(source);
        }

        @Override
        public QNUser[] newArray(int size) {
            return new QNUser[size];
        }
    };

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; reordering either side
     * misaligns every later value.
     */
    protected QNUser(Parcel in) {
        this.userId = in.readString();
        this.height = in.readInt();
        this.gender = in.readString();
        long tmpBirthDay = in.readLong();
        this.birthDay = tmpBirthDay == -1 ? null : new Date(tmpBirthDay);
        this.athleteType = in.readInt();
        int tmpUserShape = in.readInt();
        // The stored ordinal indexes values(), so 0 gives the first declared UserShape constant.
        this.userShape = tmpUserShape == -1 ? null : UserShape.values()[tmpUserShape];
        int tmpUserGoal = in.readInt();
        this.userGoal = tmpUserGoal == -1 ? null : UserGoal.values()[tmpUserGoal];
        this.weight = in.readDouble();
    }

    @Override
    public String toString() {
        return "QNUser{" +
                "userId='" + userId + '\'' +
                ", height=" + height +
                ", gender='" + gender + '\'' +
                ", birthDay=" + birthDay +
                ", athleteType=" + athleteType +
                ", userShape=" + userShape +
                ", userGoal=" + userGoal +
                ", weight=" + weight +
                '}';
    }
}
