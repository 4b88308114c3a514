/*
 * The joiner copies the audio frames of each file, converted to the first file's format. The
 * quality is ignored, and onJoinComplete is called before joinVideo returns.
 */
package com.tencent.ugc;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Tencent's LiteAV UGC SDK joiner (see TXUGCRecord): joins the WAV "videos" of its
 * list one after another.
 */
public class TXVideoJoiner {

    private static final String TAG = "TXVideoJoiner";

    private List<String> paths = new ArrayList<>();
    private TXVideoJoinerListener listener;

    public interface TXVideoJoinerListener {
        void onJoinProgress(float progress);

        void onJoinComplete(TXVideoEditConstants.TXJoinerResult result);
    }

    public TXVideoJoiner(Context context) {
    }

    /** 0, or -1 when the list is empty or a file cannot be read. */
    public int setVideoPathList(List<String> videoPathList) {
        Log.i(TAG, "setVideoPathList " + videoPathList);
        paths = new ArrayList<>(videoPathList);
        for (String path : paths) {
            if (Media.lengthMs(path) < 0) {
                return -1;
            }
        }
        return paths.isEmpty() ? -1 : 0;
    }

    public void setVideoJoinerListener(TXVideoJoinerListener listener) {
        Log.i(TAG, "setVideoJoinerListener " + listener);
        this.listener = listener;
    }

    public void joinVideo(int quality, String outPath) {
        Log.i(TAG, "joinVideo " + quality + " " + outPath);
        TXVideoEditConstants.TXJoinerResult result = new TXVideoEditConstants.TXJoinerResult();
        try {
            Media.join(paths, outPath, listener);
            result.descMsg = "joined " + paths.size() + " videos";
        } catch (Exception e) {
            result.retCode = -1;
            result.descMsg = String.valueOf(e);
        }
        if (listener != null) {
            listener.onJoinComplete(result);
        }
    }
}
