package com.tencent.ugc;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Tencent's LiteAV UGC SDK parts manager (see TXUGCRecord): the recorded parts, in
 * order, each a file and its length. Deleting a part deletes its file.
 */
public class TXUGCPartsManager {

    private static final String TAG = "TXUGCPartsManager";

    private final List<String> paths = new ArrayList<>();
    private final List<Long> lengths = new ArrayList<>();

    public TXUGCPartsManager(Context context) {
    }

    /** Total length in ms. */
    public int getDuration() {
        long total = 0;
        for (long length : lengths) {
            total += length;
        }
        Log.i(TAG, "getDuration " + total);
        return (int) total;
    }

    public List<String> getPartsPathList() {
        Log.i(TAG, "getPartsPathList " + paths);
        return new ArrayList<>(paths);
    }

    public void deleteLastPart() {
        Log.i(TAG, "deleteLastPart");
        if (!paths.isEmpty()) {
            remove(paths.size() - 1);
        }
    }

    /** n counts from 1. */
    public void deletePart(int n) {
        Log.i(TAG, "deletePart " + n);
        if (n >= 1 && n <= paths.size()) {
            remove(n - 1);
        }
    }

    public void deleteAllParts() {
        Log.i(TAG, "deleteAllParts");
        while (!paths.isEmpty()) {
            remove(0);
        }
    }

    /** index counts from 0; an unreadable file or an index out of range is not inserted. */
    public void insertPart(String path, int index) {
        Log.i(TAG, "insertPart " + path + " " + index);
        long length = Media.lengthMs(path);
        if (length >= 0 && index >= 0 && index <= paths.size()) {
            paths.add(index, path);
            lengths.add(index, length);
        }
    }

    private void remove(int i) {
        new File(paths.remove(i)).delete();
        lengths.remove(i);
    }
}
