/*
 * Holds the recording and editing objects shared by the module subclasses: the constructor gets
 * the recorder instance and its parts manager, and creates an editer from the module context.
 * destroyClear stops the recorder, releases it and removes the preview view. destroyEdit stops
 * editing playback and removes its layout. onClean runs both, then releases the editer before
 * handing cleanup to UZModule.
 */
package com.dorrobex.txliteav;

import android.widget.FrameLayout;

import com.dorrobex.txliteav.Utils.MouleUtil;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.ugc.TXRecordCommon;
import com.tencent.ugc.TXUGCPartsManager;
import com.tencent.ugc.TXUGCRecord;
import com.tencent.ugc.TXVideoEditer;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.util.HashMap;

public class BaseModule extends UZModule {
    /**
     * Preview view added by subclasses; destroyClear removes it from the window and resets it to
     * null, so a second call skips the removal.
     */
    protected TXCloudVideoView videoView;

    protected TXUGCRecord mTXCameraRecord;
    protected TXRecordCommon.TXUGCCustomConfig param;
    protected TXUGCPartsManager managerPart;

    // 编辑视频
    protected TXVideoEditer mTXVideoEditer;
    protected FrameLayout editerLayout;

    public BaseModule(UZWebView webView) {
        super(webView);
        mTXCameraRecord = TXUGCRecord.getInstance(context());
        managerPart = mTXCameraRecord.getPartsManager();
        mTXVideoEditer = new TXVideoEditer(context());
    }

    /**
     * Reports a single integer under the key "result" through MouleUtil.succes, with false as its
     * last argument.
     */
    protected void reult(UZModuleContext uzModuleContext, int reId) {
        HashMap<String, Object> par = new HashMap<String, Object>();
        par.put("result", reId);
        MouleUtil.succes(uzModuleContext, par, false);
    }

    //销毁相机等
    protected void destroyClear() {
        if (mTXCameraRecord != null) {
            mTXCameraRecord.stopBGM();
            mTXCameraRecord.stopCameraPreview();
            mTXCameraRecord.setVideoRecordListener(null);
            mTXCameraRecord.getPartsManager().deleteAllParts();
            mTXCameraRecord.release();
        }
        if (videoView != null) {
            removeViewFromCurWindow(videoView);
            videoView = null;
        }
    }

    /**
     * Unlike destroyClear, this only stops playback and drops the layout; the editer itself is
     * released later in onClean.
     */
    protected void destroyEdit() {
        if (mTXVideoEditer != null) {
            mTXVideoEditer.stopPlay();
        }
        if (editerLayout != null) {
            removeViewFromCurWindow(editerLayout);
            editerLayout = null;
        }
    }

    @Override
    protected void onClean() {
        // Recording and editing views are torn down and the editer released before the base class
        // cleans up.
        destroyClear();
        destroyEdit();
        mTXVideoEditer.release();
        super.onClean();
    }
}
