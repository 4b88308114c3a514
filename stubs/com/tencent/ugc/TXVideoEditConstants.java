/*
 * Plain field holders; no editing is done with them here.
 */
package com.tencent.ugc;

import android.widget.FrameLayout;

/**
 * Stand-in for Tencent's LiteAV UGC SDK editing types, which cannot run here (see TXUGCRecord).
 */
public class TXVideoEditConstants {

    public static final class TXRect {
        public float x;
        public float y;
        public float width;
    }

    public static final class TXPreviewParam {
        public FrameLayout videoView;
        public int renderMode;
    }

    public static final class TXThumbnail {
        public int count;
        public int width;
        public int height;
    }

    public static final class TXGenerateResult {
        public int retCode;
        public String descMsg;
    }

    public static final class TXJoinerResult {
        public int retCode;
        public String descMsg;
    }
}
