/*
 * Holds a parsed configuration record with an app id, server type, package names, defaults for
 * model, method and index flag, an update timestamp and a list of per-model entries. Each
 * ModelsBean entry pairs a model and an internal model with a method number and a 64-bit
 * bodyIndexFlag mask, which callers test one bit at a time through isBodyIndexFlagBitSet. The
 * outer and nested classes are plain mutable holders: setters store references as given and
 * getters return them unchanged. toString renders every field, and the models list prints each
 * entry through ModelsBean.toString.
 */
package com.yolanda.health.qnblesdk.bean;

import java.util.List;

public class FileData {

    private String appId;
    private int serverType;
    private String packageNameArray;
    private int connectOther;
    private String defaultModel;
    private int defaultMethod;
    /**
     * A 64-bit value of the same width as ModelsBean.bodyIndexFlag, so the outer default and the
     * per-model masks can hold the same number of flag bits.
     */
    private long defaultIndexFlag;
    private long updateTimeStamp;
    /**
     * Stays null until setModels is called; getModels returns the stored list itself, so changes
     * made through it show up in this object.
     */
    private List<ModelsBean> models;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public int getServerType() {
        return serverType;
    }

    public void setServerType(int serverType) {
        this.serverType = serverType;
    }

    public String getPackageNameArray() {
        return packageNameArray;
    }

    public void setPackageNameArray(String packageNameArray) {
        this.packageNameArray = packageNameArray;
    }

    public int getConnectOther() {
        return connectOther;
    }

    public void setConnectOther(int connectOther) {
        this.connectOther = connectOther;
    }

    public String getDefaultModel() {
        return defaultModel;
    }

    public void setDefaultModel(String defaultModel) {
        this.defaultModel = defaultModel;
    }

    public int getDefaultMethod() {
        return defaultMethod;
    }

    public void setDefaultMethod(int defaultMethod) {
        this.defaultMethod = defaultMethod;
    }

    public long getDefaultIndexFlag() {
        return defaultIndexFlag;
    }

    public void setDefaultIndexFlag(long defaultIndexFlag) {
        this.defaultIndexFlag = defaultIndexFlag;
    }

    public long getUpdateTimeStamp() {
        return updateTimeStamp;
    }

    public void setUpdateTimeStamp(long updateTimeStamp) {
        this.updateTimeStamp = updateTimeStamp;
    }

    public List<ModelsBean> getModels() {
        return models;
    }

    public void setModels(List<ModelsBean> models) {
        this.models = models;
    }

    @Override
    public String toString() {
        return "FileData{" +
                "appId='" + appId + '\'' +
                ", serverType=" + serverType +
                ", packageNameArray='" + packageNameArray + '\'' +
                ", connectOther=" + connectOther +
                ", defaultModel='" + defaultModel + '\'' +
                ", defaultMethod=" + defaultMethod +
                ", defaultIndexFlag=" + defaultIndexFlag +
                ", updateTimeStamp=" + updateTimeStamp +
                ", models=" + models +
                '}';
    }

    /**
     * One per-model entry in the models list; its only logic is the bit test on bodyIndexFlag.
     */
    public static class ModelsBean {
        private String model;
        private int method;
        private String internalModel;
        private long bodyIndexFlag;

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public int getMethod() {
            return method;
        }

        public void setMethod(int method) {
            this.method = method;
        }

        public String getInternalModel() {
            return internalModel;
        }

        public void setInternalModel(String internalModel) {
            this.internalModel = internalModel;
        }

        public long getBodyIndexFlag() {
            return bodyIndexFlag;
        }

        public void setBodyIndexFlag(long bodyIndexFlag) {
            this.bodyIndexFlag = bodyIndexFlag;
        }

        @Override
        public String toString() {
            return "ModelsBean{" +
                    "model='" + model + '\'' +
                    ", method=" + method +
                    ", internalModel='" + internalModel + '\'' +
                    ", bodyIndexFlag=" + bodyIndexFlag +
                    '}';
        }

        /**
         * Shifts the mask right by index and keeps the lowest bit. For bodyIndexFlag = 5 (binary
         * 101), index 0 and index 2 give true and index 1 gives false. Java uses only the low six
         * bits of a long shift count, so index 64 reads bit 0 and index -1 reads bit 63. Because
         * the shift is arithmetic, bit 63 still tests correctly.
         */
        public boolean isBodyIndexFlagBitSet(int index) {
            return ((bodyIndexFlag >> index) & 1) == 1;
        }
    }
}
