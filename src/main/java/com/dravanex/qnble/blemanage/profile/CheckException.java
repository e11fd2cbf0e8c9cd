/*
 * Logs and writes the given check failure code through QNLogUtils under the CheckException tag.
 */
package com.dravanex.qnble.blemanage.profile;

import android.content.Context;

import com.dravanex.qnble.utils.QNLogUtils;

/**
 * 记录检查时发现的异常
 */
public class CheckException {

    public static void sendCheckException(Context context, int code) {
        QNLogUtils.logAndWrite("CheckException", "检查异常:" + code);
    }
}
