/*
 * Playback, preview, watermark, filter and music calls are only logged. The stub acts on three
 * things: thumbnails, which are grey frames, the cut range and the generated file.
 */
package com.tencent.ugc;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import java.util.Arrays;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;

/**
 * Stand-in for Tencent's LiteAV UGC SDK video editer, which cannot run here (see TXUGCRecord). Its
 * video is a WAV file; thumbnails are blank frames at times spread evenly over the video's length,
 * and the generated video is the cut range of the WAV.
 */
public class TXVideoEditer {

    private static final String TAG = "TXVideoEditer";

    private String videoPath;
    private long videoMs;
    private long cutFrom, cutTo = -1;
    private TXVideoEditConstants.TXThumbnail thumbnail;
    private TXThumbnailListener thumbnailListener;
    private TXVideoProcessListener processListener;
    private TXVideoGenerateListener generateListener;

    public interface TXThumbnailListener {
        void onThumbnail(int index, long timeMs, Bitmap bitmap);
    }

    public interface TXVideoProcessListener {
        void onProcessProgress(float progress);

        void onProcessComplete(TXVideoEditConstants.TXGenerateResult result);
    }

    public interface TXVideoGenerateListener {
        void onGenerateProgress(float progress);

        void onGenerateComplete(TXVideoEditConstants.TXGenerateResult result);
    }

    public TXVideoEditer(Context context) {
    }

    /** 0, or -1 when the video cannot be read. */
    public int setVideoPath(String path) {
        Log.i(TAG, "setVideoPath " + path);
        videoMs = Media.lengthMs(path);
        videoPath = videoMs < 0 ? null : path;
        return videoPath == null ? -1 : 0;
    }

    public void initWithPreview(TXVideoEditConstants.TXPreviewParam param) {
        Log.i(TAG, "initWithPreview renderMode=" + param.renderMode + " " + param.videoView);
    }

    public void startPlayFromTime(long startTime, long endTime) {
        // Nothing is played or shown in the preview view.
        Log.i(TAG, "startPlayFromTime " + startTime + " " + endTime);
    }

    public void pausePlay() {
        Log.i(TAG, "pausePlay");
    }

    public void resumePlay() {
        Log.i(TAG, "resumePlay");
    }

    public void stopPlay() {
        Log.i(TAG, "stopPlay");
    }

    public void previewAtTime(long timeMs) {
        Log.i(TAG, "previewAtTime " + timeMs);
    }

    public void setThumbnail(TXVideoEditConstants.TXThumbnail thumbnail) {
        Log.i(TAG, "setThumbnail " + thumbnail.count + " " + thumbnail.width + "x" + thumbnail.height);
        this.thumbnail = thumbnail;
    }

    public void setThumbnailListener(TXThumbnailListener listener) {
        Log.i(TAG, "setThumbnailListener " + listener);
        thumbnailListener = listener;
    }

    public void setVideoProcessListener(TXVideoProcessListener listener) {
        Log.i(TAG, "setVideoProcessListener " + listener);
        processListener = listener;
    }

    public void processVideo() {
        Log.i(TAG, "processVideo");
        TXVideoEditConstants.TXGenerateResult result = new TXVideoEditConstants.TXGenerateResult();
        if (videoPath == null || thumbnail == null) {
            result.retCode = -1;
            result.descMsg = "no video or thumbnail set";
        } else {
            // Runs synchronously, so every listener call happens before processVideo returns.
            thumbnails(thumbnail.count, thumbnail.width, thumbnail.height, thumbnailListener);
            result.descMsg = "processed " + thumbnail.count + " thumbnails";
            if (processListener != null) {
                processListener.onProcessProgress(1f);
            }
        }
        if (processListener != null) {
            processListener.onProcessComplete(result);
        }
    }

    public void getThumbnail(int count, int width, int height, boolean fast, TXThumbnailListener listener) {
        // The fast flag is ignored.
        Log.i(TAG, "getThumbnail " + count + " " + width + "x" + height + " " + fast);
        if (videoPath != null) {
            thumbnails(count, width, height, listener);
        }
    }

    private void thumbnails(int count, int width, int height, TXThumbnailListener listener) {
        for (int i = 0; i < count && listener != null; i++) {
            listener.onThumbnail(i, videoMs * i / count, Media.frame(width, height));
        }
    }

    public void setCutFromTime(long startTime, long endTime) {
        Log.i(TAG, "setCutFromTime " + startTime + " " + endTime);
        cutFrom = startTime;
        cutTo = endTime;
    }

    public void setVideoGenerateListener(TXVideoGenerateListener listener) {
        Log.i(TAG, "setVideoGenerateListener " + listener);
        generateListener = listener;
    }

    /** Writes the cut range (all of the video when none is set) into outPath. */
    public void generateVideo(int quality, String outPath) {
        // The quality is ignored, and no watermark, filter, bitrate or music is applied to the
        // output.
        Log.i(TAG, "generateVideo " + quality + " " + outPath);
        TXVideoEditConstants.TXGenerateResult result = new TXVideoEditConstants.TXGenerateResult();
        try (AudioInputStream in = Media.open(videoPath)) {
            AudioFormat format = in.getFormat();
            byte[] pcm = in.readAllBytes();
            int from = byteAt(format, cutFrom, pcm.length);
            int to = byteAt(format, cutTo < 0 ? videoMs : cutTo, pcm.length);
            Media.write(format, Arrays.copyOfRange(pcm, from, Math.max(from, to)), outPath);
            result.descMsg = "generated " + outPath;
            if (generateListener != null) {
                generateListener.onGenerateProgress(1f);
            }
        } catch (Exception e) {
            result.retCode = -1;
            result.descMsg = String.valueOf(e);
        }
        if (generateListener != null) {
            generateListener.onGenerateComplete(result);
        }
    }

    private static int byteAt(AudioFormat format, long ms, int length) {
        long frame = (long) (format.getFrameRate() * ms / 1000);
        return (int) Math.min(length, frame * format.getFrameSize());
    }

    public void setWaterMark(Bitmap watermark, TXVideoEditConstants.TXRect rect) {
        Log.i(TAG, "setWaterMark " + watermark.getWidth() + "x" + watermark.getHeight() + " x=" + rect.x + " y=" + rect.y + " width=" + rect.width);
    }

    public void setTailWaterMark(Bitmap watermark, TXVideoEditConstants.TXRect rect, int duration) {
        Log.i(TAG, "setTailWaterMark " + watermark.getWidth() + "x" + watermark.getHeight() + " x=" + rect.x + " y=" + rect.y + " width=" + rect.width + " duration=" + duration);
    }

    public void setFilter(Bitmap filter) {
        Log.i(TAG, "setFilter " + filter.getWidth() + "x" + filter.getHeight());
    }

    public void setVideoBitrate(int bitrate) {
        Log.i(TAG, "setVideoBitrate " + bitrate);
    }

    /** 0, or -1 when the music cannot be read. */
    public int setBGM(String path) {
        Log.i(TAG, "setBGM " + path);
        // The music is only checked for being readable; it is never mixed in.
        return Media.lengthMs(path) < 0 ? -1 : 0;
    }

    public void setBGMStartTime(long startTime, long endTime) {
        Log.i(TAG, "setBGMStartTime " + startTime + " " + endTime);
    }

    public void setBGMLoop(boolean loop) {
        Log.i(TAG, "setBGMLoop " + loop);
    }

    public void setBGMAtVideoTime(long videoStartTime) {
        Log.i(TAG, "setBGMAtVideoTime " + videoStartTime);
    }

    public void setVideoVolume(float volume) {
        Log.i(TAG, "setVideoVolume " + volume);
    }

    public void setBGMVolume(float volume) {
        Log.i(TAG, "setBGMVolume " + volume);
    }

    /** Frees the editer: its video and listeners are dropped. */
    public void release() {
        Log.i(TAG, "release");
        videoPath = null;
        thumbnailListener = null;
        processListener = null;
        generateListener = null;
    }
}
