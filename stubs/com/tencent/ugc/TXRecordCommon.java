/*
 * Holds only the config, result and listener types that TXUGCRecord reads and fills in.
 */
package com.tencent.ugc;

import android.graphics.Bitmap;
import android.os.Bundle;

/**
 * Stand-in for Tencent's LiteAV UGC SDK recording types, which cannot run here (see TXUGCRecord).
 */
public class TXRecordCommon {

    public static final class TXUGCCustomConfig {
        public int videoResolution;
        public int videoFps;
        public int videoBitrate;
        public int videoGop;
        public int minDuration;
        public int maxDuration;
        public int audioSampleRate;
        public boolean isFront;
        public boolean touchFocus;
    }

    public interface ITXVideoRecordListener {
        void onRecordEvent(int event, Bundle param);

        void onRecordProgress(long milliSecond);

        void onRecordComplete(TXRecordResult result);
    }

    public static final class TXRecordResult {
        public int retCode;
        public String descMsg;
        public String videoPath;
        public String coverPath;
    }

    public interface ITXSnapshotListener {
        void onSnapshot(Bitmap bmp);
    }
}
