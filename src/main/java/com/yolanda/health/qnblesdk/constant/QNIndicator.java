/*
 * Lists body-composition and heart indicators, each defined by an integer id from 1 to 17 plus an
 * English display name and a unit string. No table links the three constants of one indicator;
 * only their shared TYPE_ prefix ties id, name and unit together. Dimensionless indicators such as
 * BMI, visceral fat, body type, health score and heart index carry an empty unit string.
 */
package com.yolanda.health.qnblesdk.constant;

public interface QNIndicator {

    // 体重
    int TYPE_WEIGHT = 1;
    String TYPE_WEIGHT_NAME = "weight";
    String TYPE_WEIGHT_UNIT = "kg";
    // BMI
    int TYPE_BMI = 2;
    String TYPE_BMI_NAME = "BMI";
    String TYPE_BMI_UNIT = "";
    // 体脂率
    int TYPE_BODYFAT = 3;
    String TYPE_BODYFAT_NAME = "body fat rate";
    String TYPE_BODYFAT_UNIT = "%";
    // 皮下脂肪
    int TYPE_SUBFAT = 4;
    String TYPE_SUBFAT_NAME = "subcutaneous fat";
    String TYPE_SUBFAT_UNIT = "%";
    // 内脏脂肪
    int TYPE_VISFAT = 5;
    String TYPE_VISFAT_NAME = "visceral fat";
    String TYPE_VISFAT_UNIT = "";
    // 水分
    int TYPE_WATER = 6;
    String TYPE_WATER_NAME = "body water rate";
    String TYPE_WATER_UNIT = "%";
    // 肌肉率
    int TYPE_MUSCLE = 7;
    String TYPE_MUSCLE_NAME = "muscle rate";
    String TYPE_MUSCLE_UNIT = "%";
    // 骨量
    int TYPE_BONE = 8;
    String TYPE_BONE_NAME = "bone mass";
    String TYPE_BONE_UNIT = "kg";
    // 基础代谢
    int TYPE_BMR = 9;
    String TYPE_BMR_NAME = "BMR";
    String TYPE_BMR_UNIT = "Kcal";
    // 体型
    int TYPE_BODY_SHAPE = 10;
    String TYPE_BODY_SHAPE_NAME = "body type";
    String TYPE_BODY_SHAPE_UNIT = "";
    // 蛋白质
    int TYPE_PROTEIN = 11;
    String TYPE_PROTEIN_NAME = "protein";
    String TYPE_PROTEIN_UNIT = "%";
    // 去脂体重
    int TYPE_LBM = 12;
    String TYPE_LBM_NAME = "lean body weight";
    String TYPE_LBM_UNIT = "kg";
    // 骨骼肌
    int TYPE_MUSCLE_MASS = 13;
    String TYPE_MUSCLE_MASS_NAME = "muscle mass";
    String TYPE_MUSCLE_MASS_UNIT = "kg";
    // 代谢年龄
    int TYPE_BODY_AGE = 14;
    String TYPE_BODY_AGE_NAME = "metabolic age";
    /**
     * Unlike the other units, this one and the heart-rate unit are Chinese text, for years and for
     * beats per minute.
     */
    String TYPE_BODY_AGE_UNIT = "岁";
    // 健康评分
    int TYPE_SCORE = 15;
    String TYPE_SCORE_NAME = "health score";
    String TYPE_SCORE_UNIT = "";
    // 心率
    int TYPE_HEART_RATE = 16;
    String TYPE_HEART_RATE_NAME = "heart rate";
    String TYPE_HEART_RATE_UNIT = "次/分";
    // 心脑血管指数
    int TYPE_HEART_INDEX = 17;
    String TYPE_HEART_INDEX_NAME = "heart index";
    String TYPE_HEART_INDEX_UNIT = "";
}
