/*
 * Holds one user's body data and makes it Parcelable: height, birthday, gender, two ids, fat, BMI,
 * clothes weight and athlete type. Age is derived from the birthday: getAgeToDay counts whole
 * years up to today, and calcAge clamps that count to the range 3 to 80. getDateByAge works the
 * other way and builds a date the given number of years back, on the birthday's month and day.
 * When parcelled, a null birthday is written as -1 and read back as null.
 */
package com.dravanex.scale.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravanex.qnble.utils.QNLogUtils;

import java.util.Calendar;
import java.util.Date;

public class BleUser implements Parcelable {
    /**
     * 用户的身高 cm
     */
    private int height;
    /**
     * 用户的生日
     */
    private Date birthday;
    /**
     * 用户的性别
     */
    private int gender;

    /**
     * 用户id
     */
    private String userId;

    /**
     * 秤上存储的userid
     */
    private String scaleUserId;
    /**
     * 用户的体脂率
     */
    private double fat;
    /**
     * 用户的bmi
     */
    private double bmi;
    /**
     * 用户自定义的衣服重量，默认为0
     */
    private double clothesWeight;

    /**
     * 用户运动员类型
     */
    private int athleteType;

    public int getAthleteType() {
        return athleteType;
    }

    public void setAthleteType(int athleteType) {
        this.athleteType = athleteType;
    }

    public int getHeight() {
        return height;
    }

    public Date getBirthday() {
        return birthday;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    /**
     * Returns 0 when no birthday is set, which skips the clamp. Otherwise ages below 3 become 3
     * and ages above 80 become 80; for example, a computed age of 85 returns 80, and a birthday
     * later than today gives a negative age that becomes 3.
     */
    public int calcAge() {
        if (birthday == null) {
            return 0;
        }
        int age = getAgeToDay(birthday);
        if (age < 3) {
            return 3;
        }
        if (age > 80) {
            return 80;
        }
        return age;
    }

    /**
     * Counts completed years from calendar fields in the default time zone. It starts at the year
     * difference minus one and adds one back once this year's birthday has arrived. For example,
     * someone born on month 6 day 15 gets 23 on month 6 day 14 of the 24th year after birth, and
     * gets 24 on day 15.
     */
    public static int getAgeToDay(Date birthday) {
        if (birthday == null) {
            return 0;
        }
        //得到指定日期的毫秒
        long birthLong = birthday.getTime();
        //日历类实例化并指定时间
        Calendar rightNow = Calendar.getInstance();
        rightNow.setTime(new Date());
        int nowYear = rightNow.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, hence the +1. The same Calendar is reused for the
        // birthday, so today's fields must be read before setTime(birthday).
        int nowMouth = rightNow.get(Calendar.MONTH) + 1;
        int noewDay = rightNow.get(Calendar.DAY_OF_MONTH);
        rightNow.setTime(birthday);
        int birYear = rightNow.get(Calendar.YEAR);
        int birMouth = rightNow.get(Calendar.MONTH) + 1;
        int birDay = rightNow.get(Calendar.DAY_OF_MONTH);
        boolean isAfterThisYear = false;
        int age = nowYear - birYear - 1;
        if (nowMouth > birMouth) {
            isAfterThisYear = true;
        } else if (nowMouth == birMouth) {
            if (noewDay >= birDay) {
                isAfterThisYear = true;
            }
        }
        if (isAfterThisYear) {
            age ++;
        }
        QNLogUtils.log("BleUser", "计算的年龄为:" + age + ";当前时间为:" + System.currentTimeMillis() + ";生日为:" + birthLong);

        return age;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public BleUser() {

    }

    public String getScaleUserId() {
        return scaleUserId;
    }

    public void setScaleUserId(String scaleUserId) {
        this.scaleUserId = scaleUserId;
    }

	/**
	 * Takes the current year from Date.getYear, which counts years since 1900, and subtracts age;
	 * for example, age 30 gives the current year minus 30. With a birthday set, the month and day
	 * come from it; without one, today's month and day are kept. The time of day stays the current
	 * time. Calendar is lenient by default, so a 29 February birthday in a non-leap target year
	 * rolls over to 1 March.
	 */
	public Date getDateByAge(int age) {
		Date curDate = new Date();

		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, 1900 + curDate.getYear() - age);

		if (birthday != null) {
			cal.set(Calendar.MONTH, birthday.getMonth());
			cal.set(Calendar.DATE, birthday.getDate());
		}

		Date date = cal.getTime();

		return date;
	}


    public double getFat() {
        return fat;
    }

    public void setFat(double fat) {
        this.fat = fat;
    }

    public double getBmi() {
        return bmi;
    }

    public void setBmi(double bmi) {
        this.bmi = bmi;
    }

    public double getClothesWeight() {
        return clothesWeight;
    }

	public void setClothesWeight(double clothesWeight) {
		this.clothesWeight = clothesWeight;
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder("BleUser{");
		sb.append("height=").append(height);
		sb.append(", birthday=").append(birthday);
		sb.append(", gender=").append(gender);
		sb.append(", userId='").append(userId).append('\'');
		sb.append(", scaleUserId='").append(scaleUserId).append('\'');
		sb.append(", fat=").append(fat);
		sb.append(", bmi=").append(bmi);
		sb.append(", clothesWeight=").append(clothesWeight);
		sb.append(", athleteType=").append(athleteType);
		sb.append('}');
		return sb.toString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.height);
		// Uses -1 in place of a null birthday because writeLong cannot carry null; the Parcel
		// constructor maps -1 back to null.
		dest.writeLong(this.birthday != null ? this.birthday.getTime() : -1);
		dest.writeInt(this.gender);
		dest.writeString(this.userId);
		dest.writeString(this.scaleUserId);
		dest.writeDouble(this.fat);
		dest.writeDouble(this.bmi);
		dest.writeDouble(this.clothesWeight);
		dest.writeInt(this.athleteType);
	}

	/**
	 * Reads the fields in exactly the order writeToParcel writes them.
	 */
	protected BleUser(Parcel in) {
		this.height = in.readInt();
		long tmpBirthday = in.readLong();
		this.birthday = tmpBirthday == -1 ? null : new Date(tmpBirthday);
		this.gender = in.readInt();
		this.userId = in.readString();
		this.scaleUserId = in.readString();
		this.fat = in.readDouble();
		this.bmi = in.readDouble();
		this.clothesWeight = in.readDouble();
		this.athleteType = in.readInt();
	}

	public static final Parcelable.Creator<BleUser> CREATOR = new Parcelable.Creator<BleUser>() {
		@Override
		public BleUser createFromParcel(Parcel source) {
			return new BleUser(source);
		}

		@Override
		public BleUser[] newArray(int size) {
			return new BleUser[size];
		}
	};
}
