/*
 * Forwards recorder callbacks to the script callback held in recordListener. Completion sends the
 * return code, message, video path and cover path, and progress sends the elapsed milliseconds,
 * each through MouleUtil.succes with false. Nothing is sent while recordListener is null, and
 * recording events are ignored.
 */
package com.dorrobex.txliteav;

import android.os.Bundle;

import com.dorrobex.txliteav.Utils.MouleUtil;
import com.tencent.ugc.TXRecordCommon;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.util.HashMap;

public class ListenerModule extends BaseModule implements TXRecordCommon.ITXVideoRecordListener{

    /**
     * Set by subclasses; completion and progress share this one callback context, so the script
     * tells them apart by their keys, retCode versus milliSecond.
     */
    protected UZModuleContext recordListener;

    public ListenerModule(UZWebView webView) {
        super(webView);
    }

    @Override
    public void onRecordEvent(int event, Bundle bundle) {

    }

    @Override
    public void onRecordComplete(TXRecordCommon.TXRecordResult txRecordResult) {
        if (recordListener != null) {
            HashMap<String, Object> par = new HashMap<String, Object>();
            par.put("retCode", txRecordResult.retCode);
            par.put("descMsg", txRecordResult.descMsg);
            par.put("videoPath", txRecordResult.videoPath);
            // The result's coverPath field goes out under the key coverImagePath.
            par.put("coverImagePath", txRecordResult.coverPath);
            MouleUtil.succes(recordListener, par, false);
        }
    }

    @Override
    public void onRecordProgress(long milliSecond) {
        if (recordListener != null) {
            HashMap<String, Object> par = new HashMap<String, Object>();
            par.put("milliSecond", milliSecond);
            MouleUtil.succes(recordListener, par, false);
        }
    }
}
