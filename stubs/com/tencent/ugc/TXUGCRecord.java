/*
 * The recorder keeps only state: preview and recording flags, part timing, resolution and a music
 * state machine. Camera, effect and audio setters are logged and otherwise ignored.
 */
package com.tencent.ugc;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Stand-in for Tencent's LiteAV UGC SDK camera recorder. The one served build of the SDK cannot run
 * here (its classes fail the verifier under Robolectric, its native code is Android/ARM only), and
 * there is no camera, microphone or codec: a recorded part is a WAV file of silence as long as the
 * part lasted on SystemClock, and a picture is a blank frame of the current resolution.
 */
public class TXUGCRecord {

    private static final String TAG = "TXUGCRecord";
    private static final int MAX_ZOOM = 5;
    private static final int BGM_STOPPED = 0, BGM_PLAYING = 1, BGM_PAUSED = 2;

    private static TXUGCRecord sInstance;

    private final Context context;
    private final TXUGCPartsManager partsManager;
    private TXRecordCommon.TXUGCCustomConfig config;
    private TXRecordCommon.ITXVideoRecordListener listener;
    private boolean previewing;
    private int resolution;
    private boolean front;
    // videoPath is set while a recording runs; partStart is -1 while no part runs.
    private String videoPath, partsFolder, coverPath;
    private long partStart = -1;
    private int partCount;
    private String bgmPath;
    private int bgmState = BGM_STOPPED;

    private TXUGCRecord(Context context) {
        this.context = context;
        partsManager = new TXUGCPartsManager(context);
    }

    /** One recorder for the application. */
    public static synchronized TXUGCRecord getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (sInstance == null || sInstance.context != app) {
            sInstance = new TXUGCRecord(app);
        }
        return sInstance;
    }

    public int startCameraCustomPreview(TXRecordCommon.TXUGCCustomConfig config, TXCloudVideoView view) {
        Log.i(TAG, "startCameraCustomPreview videoResolution=" + config.videoResolution + " videoFps=" + config.videoFps
                + " videoBitrate=" + config.videoBitrate + " videoGop=" + config.videoGop + " minDuration=" + config.minDuration
                + " maxDuration=" + config.maxDuration + " audioSampleRate=" + config.audioSampleRate
                + " isFront=" + config.isFront + " touchFocus=" + config.touchFocus + " " + view);
        this.config = config;
        resolution = config.videoResolution;
        front = config.isFront;
        previewing = true;
        // No camera is opened and 0 is always returned, unlike the SDK, which starts a real camera
        // preview.
        return 0;
    }

    public void stopCameraPreview() {
        Log.i(TAG, "stopCameraPreview");
        previewing = false;
    }

    public void release() {
        Log.i(TAG, "release");
        previewing = false;
        videoPath = null;
        partStart = -1;
    }

    public void setVideoRecordListener(TXRecordCommon.ITXVideoRecordListener listener) {
        Log.i(TAG, "setVideoRecordListener " + listener);
        this.listener = listener;
    }

    /** 0, -1 while recording, -2 for an empty video path, -4 without a preview. */
    public int startRecord(String videoPath, String partsFolder, String coverPath) {
        Log.i(TAG, "startRecord " + videoPath + " " + partsFolder + " " + coverPath);
        if (this.videoPath != null) {
            return -1;
        }
        if (TextUtils.isEmpty(videoPath)) {
            return -2;
        }
        if (!previewing) {
            return -4;
        }
        this.videoPath = videoPath;
        this.partsFolder = partsFolder;
        this.coverPath = coverPath;
        partStart = SystemClock.elapsedRealtime();
        return 0;
    }

    public int pauseRecord() {
        Log.i(TAG, "pauseRecord");
        if (partStart < 0) {
            return -1;
        }
        endPart();
        return 0;
    }

    public int resumeRecord() {
        Log.i(TAG, "resumeRecord");
        if (videoPath == null || partStart >= 0) {
            return -1;
        }
        partStart = SystemClock.elapsedRealtime();
        return 0;
    }

    /** Ends the running part, joins all parts into the video and saves the cover. */
    public int stopRecord() {
        Log.i(TAG, "stopRecord");
        if (videoPath == null) {
            return -1;
        }
        if (partStart >= 0) {
            endPart();
        }
        int total = partsManager.getDuration();
        TXRecordCommon.TXRecordResult result = new TXRecordCommon.TXRecordResult();
        result.videoPath = videoPath;
        result.coverPath = coverPath;
        try {
            Media.join(partsManager.getPartsPathList(), videoPath, null);
            if (!TextUtils.isEmpty(coverPath)) {
                save(Media.frame(resolution), coverPath);
            }
            result.retCode = total < config.minDuration ? 1 : 0;
            result.descMsg = result.retCode == 1 ? "shorter than minDuration" : "recorded " + total + " ms";
        } catch (Exception e) {
            result.retCode = -1;
            result.descMsg = String.valueOf(e);
        }
        videoPath = null;
        if (listener != null) {
            listener.onRecordProgress(total);
            listener.onRecordComplete(result);
        }
        return 0;
    }

    private void endPart() {
        long ms = SystemClock.elapsedRealtime() - partStart;
        partStart = -1;
        String path = new File(partsFolder, "part" + (++partCount) + "_" + System.currentTimeMillis() + ".wav").getPath();
        try {
            Media.writeSilence(path, ms, config.audioSampleRate);
            partsManager.insertPart(path, partsManager.getPartsPathList().size());
        } catch (Exception e) {
            Log.e(TAG, "part not written: " + e);
        }
        if (listener != null) {
            listener.onRecordProgress(partsManager.getDuration());
        }
    }

    private static void save(Bitmap bitmap, String path) throws Exception {
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    public TXUGCPartsManager getPartsManager() {
        Log.i(TAG, "getPartsManager");
        return partsManager;
    }

    public void setVideoResolution(int resolution) {
        Log.i(TAG, "setVideoResolution " + resolution);
        this.resolution = resolution;
    }

    public void setVideoBitrate(int bitrate) {
        // The bitrate is only logged; no encoder uses it.
        Log.i(TAG, "setVideoBitrate " + bitrate);
    }

    public void setVideoRenderMode(int renderMode) {
        Log.i(TAG, "setVideoRenderMode " + renderMode);
    }

    public int getMaxZoom() {
        Log.i(TAG, "getMaxZoom");
        // A fixed value, where the SDK reports the camera's own zoom range.
        return MAX_ZOOM;
    }

    public boolean setZoom(int zoom) {
        Log.i(TAG, "setZoom " + zoom);
        // Only checks the range; no zoom is applied.
        return zoom >= 1 && zoom <= MAX_ZOOM;
    }

    public boolean switchCamera(boolean isFront) {
        Log.i(TAG, "switchCamera " + isFront);
        front = isFront;
        return true;
    }

    /** The front camera has no torch. */
    public boolean toggleTorch(boolean enable) {
        Log.i(TAG, "toggleTorch " + enable);
        // No torch is lit: the result depends only on the last camera side set.
        return !front;
    }

    public void setHomeOrientation(int orientation) {
        Log.i(TAG, "setHomeOrientation " + orientation);
    }

    public void setRenderRotation(int rotation) {
        Log.i(TAG, "setRenderRotation " + rotation);
    }

    public void setAspectRatio(int ratio) {
        Log.i(TAG, "setAspectRatio " + ratio);
    }

    public void setRecordSpeed(int speed) {
        Log.i(TAG, "setRecordSpeed " + speed);
    }

    public void snapshot(TXRecordCommon.ITXSnapshotListener listener) {
        Log.i(TAG, "snapshot " + listener);
        // The listener gets a grey frame at once, on the caller's thread, instead of a camera
        // picture.
        listener.onSnapshot(Media.frame(resolution));
    }

    public void setMute(boolean mute) {
        Log.i(TAG, "setMute " + mute);
    }

    public boolean setMicVolume(float volume) {
        Log.i(TAG, "setMicVolume " + volume);
        // Volume is not applied; only a negative value is refused.
        return volume >= 0;
    }

    public void setReverb(int reverbType) {
        Log.i(TAG, "setReverb " + reverbType);
    }

    public void setVoiceChangerType(int voiceChangerType) {
        Log.i(TAG, "setVoiceChangerType " + voiceChangerType);
    }

    public void setWatermark(Bitmap watermark, TXVideoEditConstants.TXRect rect) {
        Log.i(TAG, "setWatermark " + watermark.getWidth() + "x" + watermark.getHeight() + " x=" + rect.x + " y=" + rect.y + " width=" + rect.width);
    }

    public void setFilter(Bitmap filter) {
        Log.i(TAG, "setFilter " + filter.getWidth() + "x" + filter.getHeight());
    }

    public void setFilter(Bitmap left, float leftIntensity, Bitmap right, float rightIntensity, float leftRatio) {
        Log.i(TAG, "setFilter " + left.getWidth() + "x" + left.getHeight() + " " + leftIntensity + " "
                + right.getWidth() + "x" + right.getHeight() + " " + rightIntensity + " " + leftRatio);
    }

    public void setSpecialRatio(float ratio) {
        Log.i(TAG, "setSpecialRatio " + ratio);
    }

    public void setBeautyDepth(int style, int beauty, int whiteness, int ruddiness) {
        // Beauty settings are only logged; the picture is not changed.
        Log.i(TAG, "setBeautyDepth " + style + " " + beauty + " " + whiteness + " " + ruddiness);
    }

    /** The music's length in ms, or -1 when it cannot be read. */
    public int setBGM(String path) {
        Log.i(TAG, "setBGM " + path);
        long length = Media.lengthMs(path);
        bgmPath = length < 0 ? null : path;
        bgmState = BGM_STOPPED;
        return (int) length;
    }

    public boolean playBGMFromTime(int startTime, int endTime) {
        Log.i(TAG, "playBGMFromTime " + startTime + " " + endTime);
        // The start and end times are ignored and no music is played; only the state changes.
        return bgmPath != null && changeBGM(bgmState, BGM_PLAYING);
    }

    public boolean pauseBGM() {
        Log.i(TAG, "pauseBGM");
        return changeBGM(BGM_PLAYING, BGM_PAUSED);
    }

    public boolean resumeBGM() {
        Log.i(TAG, "resumeBGM");
        return changeBGM(BGM_PAUSED, BGM_PLAYING);
    }

    public boolean stopBGM() {
        Log.i(TAG, "stopBGM");
        return bgmState != BGM_STOPPED && changeBGM(bgmState, BGM_STOPPED);
    }

    public boolean setBGMVolume(float volume) {
        Log.i(TAG, "setBGMVolume " + volume);
        return bgmPath != null;
    }

    private boolean changeBGM(int from, int to) {
        if (bgmState != from) {
            return false;
        }
        bgmState = to;
        return true;
    }
}
