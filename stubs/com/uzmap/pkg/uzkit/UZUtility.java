package com.uzmap.pkg.uzkit;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;

/**
 * Stand-in for the APICloud engine's utilities (the engine is a host program that is not served).
 */
public class UZUtility {

    /** The image at path, or null when there is no file there. */
    public static Bitmap getLocalImage(String path) {
        return new File(path).isFile() ? BitmapFactory.decodeFile(path) : null;
    }

    public static String getExternaStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
    }
}
