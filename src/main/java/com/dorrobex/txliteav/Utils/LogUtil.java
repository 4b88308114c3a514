/*
 * Wraps android.util.Log at each level under one fixed tag, with log taking its own tag, and adds
 * timing and file output. logTimeCamp reports whole seconds since its previous call. writeToFile
 * logs the text, then appends it with a timestamp to info.log in a .timer folder on external
 * storage. setDebug only switches file writing, while DEBUG gates every Log call.
 */
package com.dorrobex.txliteav.Utils;

import android.util.Log;

import com.uzmap.pkg.uzkit.UZUtility;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Log工具类
 */
public class LogUtil {

    private static final String TAG = "uz_txLiteAV";
    private static final boolean DEBUG = true;

    /**
     * Set when the class loads, so the first logTimeCamp measures from when LogUtil was first
     * used.
     */
    static long sLastTimeCamp = System.currentTimeMillis();

    private static DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss", Locale.getDefault());

    private static boolean IN_DEBUG = true;

    public static void log(String TAG, String msg) {
        if (DEBUG) {
            // String concatenation turns a null msg into the text "null" before it reaches Log.
            Log.i(TAG, "" + msg);
        }
    }

    public static void logi(String msg) {
        if (DEBUG) {
            Log.i(TAG, "" + msg);
        }
    }

    public static void logd(String msg) {
        if (DEBUG) {
            Log.d(TAG, "" + msg);
        }
    }

    public static void logw(String msg) {
        if (DEBUG) {
            Log.w(TAG, "" + msg);
        }
    }

    public static void loge(String msg) {
        if (DEBUG) {
            Log.e(TAG, "" + msg);
        }
    }

    public static void logv(String msg) {
        if (DEBUG) {
            Log.v(TAG, "" + msg);
        }
    }

    public static void logTimeCamp(String message) {
        if (DEBUG) {
            long now = System.currentTimeMillis();
            // Integer division truncates: a gap of 2,999 ms logs as 2s, and anything under a
            // second logs as 0s.
            int step = (int)((now - sLastTimeCamp) / 1000);
            sLastTimeCamp = now;
            logv(step + "s, " + message);
        }
    }

    private static String nowTimeFormatStr() {
        return formatter.format(new Date());
    }

    public static void setDebug(boolean isDebug) {
        IN_DEBUG = isDebug;
    }

    public static final void writeToFile(String str) {
        if (IN_DEBUG) {
            logv(str);
            try {
                String infoPath = UZUtility.getExternaStoragePath() + ".timer/";
                File path = new File(infoPath, "info.log");
                if (!path.getParentFile().exists()) {
                    path.getParentFile().mkdirs();
                }
                // Opened in append mode, so each call adds one timestamped line;
                // try-with-resources closes the stream, and any failure, such as a directory
                // mkdirs could not create, is only printed.
                try (FileOutputStream fos = new FileOutputStream(path, true)) {
                    fos.write((nowTimeFormatStr() + ":" + str + "\n").getBytes());
                    fos.flush();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
