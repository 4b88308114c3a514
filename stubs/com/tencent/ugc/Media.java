package com.tencent.ugc;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

/**
 * Part of the stand-in for Tencent's LiteAV UGC SDK (see TXUGCRecord). There is no camera,
 * microphone or codec here: a "video" is a WAV file of silence, and a picture is a blank frame of
 * one solid grey.
 */
final class Media {

    /** Frame width and height by resolution index 0..4. */
    private static final int[][] SIZES = {{360, 640}, {480, 640}, {540, 960}, {720, 1280}, {1080, 1920}};

    private Media() {
    }

    static Bitmap frame(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        return bitmap;
    }

    static Bitmap frame(int resolution) {
        int[] size = SIZES[Math.max(0, Math.min(SIZES.length - 1, resolution))];
        return frame(size[0], size[1]);
    }

    static AudioInputStream open(String path) throws Exception {
        return AudioSystem.getAudioInputStream(new File(path));
    }

    /** The file's length in ms, or -1 when it cannot be read. */
    static long lengthMs(String path) {
        try (AudioInputStream in = open(path)) {
            return (long) (in.getFrameLength() * 1000 / in.getFormat().getFrameRate());
        } catch (Exception e) {
            return -1;
        }
    }

    /** Writes into an existing folder, as a codec would. */
    static void write(AudioFormat format, byte[] pcm, String path) throws IOException {
        AudioInputStream in = new AudioInputStream(new ByteArrayInputStream(pcm), format, pcm.length / format.getFrameSize());
        AudioSystem.write(in, AudioFileFormat.Type.WAVE, new File(path));
    }

    static void writeSilence(String path, long ms, int sampleRate) throws IOException {
        write(new AudioFormat(sampleRate, 16, 1, true, false), new byte[(int) (sampleRate * ms / 1000) * 2], path);
    }

    /** Writes the files one after another into outPath, in the first one's format. */
    static void join(List<String> paths, String outPath, TXVideoJoiner.TXVideoJoinerListener listener) throws Exception {
        if (paths.isEmpty()) {
            throw new IOException("no videos to join");
        }
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        AudioFormat format = null;
        for (int i = 0; i < paths.size(); i++) {
            try (AudioInputStream in = open(paths.get(i))) {
                if (format == null) {
                    format = in.getFormat();
                }
                pcm.write(AudioSystem.getAudioInputStream(format, in).readAllBytes());
            }
            if (listener != null) {
                listener.onJoinProgress((i + 1f) / paths.size());
            }
        }
        write(format, pcm.toByteArray(), outPath);
    }
}
