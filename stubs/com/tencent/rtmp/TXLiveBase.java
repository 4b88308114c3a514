package com.tencent.rtmp;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Tencent's LiteAV SDK, whose one served build cannot run here (its classes fail the
 * verifier under Robolectric, its native code is Android/ARM only). It keeps the licence pair and
 * grants nothing: there is no licence server here, and no licence is checked.
 */
public class TXLiveBase {

    private static final TXLiveBase sInstance = new TXLiveBase();

    private String licenceUrl;
    private String licenceKey;

    public static TXLiveBase getInstance() {
        return sInstance;
    }

    public void setLicence(Context context, String url, String key) {
        licenceUrl = url;
        licenceKey = key;
        Log.i("TXLiveBase", "setLicence " + url + " " + key);
    }

    public static void setConsoleEnabled(boolean enabled) {
        Log.i("TXLiveBase", "setConsoleEnabled " + enabled);
    }

    public static void setLogLevel(int level) {
        Log.i("TXLiveBase", "setLogLevel " + level);
    }
}
