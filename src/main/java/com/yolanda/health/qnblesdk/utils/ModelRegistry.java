/*
 * Keeps a device model table from a FileData configuration in static state and answers lookups by
 * internal model name. init has to run first: it swaps in the file and copies its app id, update
 * timestamp and connect-other flag into the public fields. Until then, lookups search a
 * default-constructed FileData. hasModel and getModel both go through findModel, a linear scan
 * that returns the first match.
 */
package com.yolanda.health.qnblesdk.utils;

import com.yolanda.health.qnblesdk.bean.FileData;

/**
 * 设备型号表，由配置文件初始化
 */
public class ModelRegistry {

    public static String localAppId = "";
    public static long currentVersion;
    public static int connectOtherMode;

    /**
     * Every lookup reads this; only init assigns it, replacing it whole.
     */
    private static FileData fileData = new FileData();

    public static void init(FileData data) {
        fileData = data;
        localAppId = data.getAppId();
        currentVersion = data.getUpdateTimeStamp();
        connectOtherMode = data.getConnectOther();
    }

    public static boolean hasModel(String internalModel) {
        return findModel(internalModel) != null;
    }

    /**
     * Never null: a model missing from the table gets the file's default model, method and index
     * flags.
     */
    public static FileData.ModelsBean getModel(String internalModel) {
        FileData.ModelsBean model = findModel(internalModel);
        // A model not in the table is built fresh on each call and never added, so hasModel keeps
        // returning false for it.
        if (model == null) {
            model = new FileData.ModelsBean();
            model.setModel(fileData.getDefaultModel());
            model.setMethod(fileData.getDefaultMethod());
            model.setInternalModel(internalModel);
            model.setBodyIndexFlag(fileData.getDefaultIndexFlag());
        }
        return model;
    }

    private static FileData.ModelsBean findModel(String internalModel) {
        if (fileData.getModels() != null) {
            for (FileData.ModelsBean model : fileData.getModels()) {
                // Entries without an internal model are skipped. A null argument matches nothing,
                // because equalsIgnoreCase(null) is false.
                if (model.getInternalModel() != null && model.getInternalModel().equalsIgnoreCase(internalModel)) {
                    return model;
                }
            }
        }
        return null;
    }
}
