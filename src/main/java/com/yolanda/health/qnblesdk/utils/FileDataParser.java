/*
 * Builds a FileData from JSON text: appId is required, the other top-level fields and each model's
 * fields fall back to 0 or an empty string when missing, and any failure is logged and becomes a
 * null result.
 */
package com.yolanda.health.qnblesdk.utils;

import com.dravanex.qnble.utils.QNLogUtils;
import com.yolanda.health.qnblesdk.bean.FileData;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the decrypted first-data text (a JSON object whose keys are FileData's field names, with
 * "models" an array of ModelsBean objects) into a FileData.
 */
public class FileDataParser {

    /**
     * @return the data, or null for text that cannot be read (it never throws)
     */
    public static FileData parse(String text) {
        if (text == null) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(text);
            FileData fileData = new FileData();
            // getString throws when appId is absent, which the catch turns into null; the opt
            // calls that follow do not throw for a missing key.
            fileData.setAppId(object.getString("appId"));
            fileData.setServerType(object.optInt("serverType"));
            fileData.setPackageNameArray(object.optString("packageNameArray"));
            fileData.setConnectOther(object.optInt("connectOther"));
            fileData.setDefaultModel(object.optString("defaultModel"));
            fileData.setDefaultMethod(object.optInt("defaultMethod"));
            fileData.setDefaultIndexFlag(object.optLong("defaultIndexFlag"));
            fileData.setUpdateTimeStamp(object.optLong("updateTimeStamp"));
            JSONArray array = object.optJSONArray("models");
            List<FileData.ModelsBean> models = new ArrayList<>();
            // The array != null check turns a missing or non-array models key into an empty list
            // rather than a null one.
            for (int i = 0; array != null && i < array.length(); i++) {
                // getJSONObject throws if an element is not an object, so one bad entry makes the
                // whole parse return null instead of being skipped.
                JSONObject item = array.getJSONObject(i);
                FileData.ModelsBean bean = new FileData.ModelsBean();
                bean.setModel(item.optString("model"));
                bean.setMethod(item.optInt("method"));
                bean.setInternalModel(item.optString("internalModel"));
                bean.setBodyIndexFlag(item.optLong("bodyIndexFlag"));
                models.add(bean);
            }
            fileData.setModels(models);
            return fileData;
        } catch (Exception e) {
            QNLogUtils.error("FileDataParser", "parse--" + e);
            return null;
        }
    }
}
