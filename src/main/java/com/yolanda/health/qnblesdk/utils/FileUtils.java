/*
 * Gives file helpers for the first-data text: a path check and a UTF-8 read for a caller-supplied
 * file, and a write and an existence check for one fixed file in the app's private files
 * directory.
 */
package com.yolanda.health.qnblesdk.utils;

import android.content.Context;
import android.text.TextUtils;

import com.dravanex.qnble.utils.QNLogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Reads the first-data file given by absolute path, and keeps the local copy of the server's reply.
 */
public class FileUtils {

    private static final String LOCAL_FILE_NAME = "qn_first_data_file";

    public static boolean isValidUri(Context context, String path) {
        // A relative path, a directory or a missing file yields false; the path is checked for
        // being absolute before the file system is queried.
        return !TextUtils.isEmpty(path) && new File(path).isAbsolute() && new File(path).isFile();
    }

    /**
     * @return the file's text, or null when it cannot be read
     */
    public static String readFileContent(Context context, String path) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            QNLogUtils.error("FileUtils", "readFileContent--" + e);
            return null;
        }
    }

    public static String getLocalPath(Context context) {
        return new File(context.getFilesDir(), LOCAL_FILE_NAME).getAbsolutePath();
    }

    public static boolean writeFile(Context context, String content) {
        // false opens the file for overwriting, so each write replaces the whole previous copy.
        try (FileOutputStream outputStream = new FileOutputStream(getLocalPath(context), false)) {
            // A null content throws NullPointerException, which the IOException catch does not
            // handle.
            outputStream.write(content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            QNLogUtils.error("FileUtils", "writeFile--" + e);
            return false;
        }
    }

    public static boolean hasLocalFile(Context context) {
        return new File(getLocalPath(context)).isFile();
    }
}
