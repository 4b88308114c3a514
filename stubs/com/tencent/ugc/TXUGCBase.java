package com.tencent.ugc;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Tencent's LiteAV UGC SDK, which cannot run here (see TXUGCRecord). It keeps the
 * licence pair and grants nothing: there is no licence server here, and no licence is checked.
 */
public class TXUGCBase {

    private static final TXUGCBase sInstance = new TXUGCBase();

    private String licenceUrl;
    private String licenceKey;

    public static TXUGCBase getInstance() {
        return sInstance;
    }

    public void setLicence(Context context, String url, String key) {
        licenceUrl = url;
        licenceKey = key;
        Log.i("TXUGCBase", "setLicence " + url + " " + key);
    }
}
