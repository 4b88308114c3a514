/*
 * Builds the JSON answers sent back to a script call through its module context, and turns bitmaps
 * into full-quality JPEG files or bytes. Success answers merge the caller's extra fields with
 * status true. Error answers put status false in one object and the message in a separate err
 * object, and always pass true as the delete flag. Saved images go into a folder under a name made
 * from the current millisecond plus a shared counter, and the file's absolute path is returned so
 * it can go into an answer.
 */
package com.dorrobex.txliteav.Utils;

import android.graphics.Bitmap;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Answers to script calls, and saving pictures for them.
 */
public class MouleUtil {

    // Images saved in one millisecond still get names of their own.
    private static final AtomicInteger sImageCount = new AtomicInteger();

    //回调成功 {"status": true}，回调随后删除
    public static void succes(UZModuleContext moduleContext) {
        succes(moduleContext, new HashMap<String, Object>(), true);
    }

    /**
     * Every entry of par is copied first and status is set last, so a "status" key in par is
     * overwritten by true. delete goes straight to the context; pass false where the same call
     * must answer more than once.
     */
    public static void succes(UZModuleContext moduleContext, HashMap<String, Object> par, boolean delete) {
        JSONObject ret = new JSONObject();
        try {
            for (Map.Entry<String, Object> entry : par.entrySet()) {
                ret.put(entry.getKey(), entry.getValue());
            }
            ret.put("status", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        moduleContext.success(ret, delete);
    }

    //回调失败 {"status": false}，err {"msg": msg}
    public static void error(UZModuleContext moduleContext, String msg) {
        JSONObject ret = new JSONObject();
        JSONObject err = new JSONObject();
        try {
            ret.put("status", false);
            err.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        moduleContext.error(ret, err, true);
    }

    /**
     * The folder name is appended to the storage path with no separator, so that path has to end
     * with one.
     */
    public static String saveBitmap(Bitmap bitmap) {
        return saveBitmapWithDir(bitmap, UZUtility.getExternaStoragePath() + "txLiteAV");
    }

    //保存图片到dir，返回图片路径
    public static String saveBitmapWithDir(Bitmap bitmap, String dir) {
        File folder = new File(dir);
        // The result of mkdirs is not checked: if the folder can't be made, opening the stream
        // throws, the IOException is printed and the path is still returned with no file behind
        // it.
        folder.mkdirs();
        // With time t and the counter at 4 before this call, the name is t_5.jpg; the counter
        // never resets, so two saves in the same millisecond get different names.
        File file = new File(folder, System.currentTimeMillis() + "_" + sImageCount.incrementAndGet() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }

    /**
     * Uses the same full-quality JPEG encoding as saveBitmapWithDir but keeps the bytes in memory;
     * a ByteArrayOutputStream holds no resources, so it is not closed.
     */
    public static byte[] bitmapToByte(Bitmap bitmap) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        return bos.toByteArray();
    }
}
