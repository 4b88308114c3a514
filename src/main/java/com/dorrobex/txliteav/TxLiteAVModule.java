/*
 * Bridges JavaScript calls from the hybrid web view to a short-video camera recorder, a
 * recorded-clip manager, a video joiner and a video editor. Each jsmethod_ entry point reads its
 * arguments from a UZModuleContext and answers through MouleUtil or reult. Recording begins with
 * startCameraPreview, which builds the preview view and capture config; the record, camera, audio
 * and effect methods then act on mTXCameraRecord, and recorded clips are listed, edited and joined
 * through managerPart. Editing begins with startEditerPreview, which loads a video into
 * mTXVideoEditer inside a new black FrameLayout that later editer calls act on. Most methods skip
 * their work, and send no answer, when the object they need is null, and times arrive in seconds
 * and are multiplied by 1000 before reaching the SDK.
 */
package com.dorrobex.txliteav;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.dorrobex.txliteav.Utils.MouleUtil;
import com.dorrobex.txliteav.Utils.ParameterUtil;
import com.dorrobex.txliteav.Utils.ViewUtil;
import com.tencent.rtmp.TXLiveBase;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.ugc.TXRecordCommon;
import com.tencent.ugc.TXUGCBase;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;
import com.tencent.ugc.TXVideoJoiner;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The recorder, editor, preview views, clip manager, capture config and record listener used below
 * are not declared here, so they come from ListenerModule and are shared by every method of this
 * module instance.
 */
public class TxLiteAVModule extends ListenerModule {

    /**
     * Hands the web view to ListenerModule, which owns the shared recorder and editor state used
     * by the methods below.
     */
    public TxLiteAVModule(UZWebView webView) {
        super(webView);
    }

    //测试插件
    public void jsmethod_test(UZModuleContext moduleContext) {
        // Answers success at once without touching any SDK object, so a script can confirm the
        // module is reachable.
        MouleUtil.succes(moduleContext);
    }

    //设置license
    public void jsmethod_setLicence(UZModuleContext moduleContext) {
        String licenceURL = moduleContext.optString("licenceURL");
        String licenceKey = moduleContext.optString("licenceKey");
        // Both values are required; a missing URL is reported before the key is checked, so only
        // the first missing value is named.
        if (TextUtils.isEmpty(licenceURL)) {
            MouleUtil.error(moduleContext, "licenceURL不能为空");
            return;
        }
        if (TextUtils.isEmpty(licenceKey)) {
            MouleUtil.error(moduleContext, "licenceKey不能为空");
            return;
        }
        // The same URL and key are applied to both the live base and the UGC base, so recording
        // and editing features share one licence.
        TXLiveBase.getInstance().setLicence(context(), licenceURL, licenceKey);
        TXUGCBase.getInstance().setLicence(context(), licenceURL, licenceKey);
        // Console logging and the log level are switched on each time a licence is set.
        TXLiveBase.setConsoleEnabled(true); //开启log
        TXLiveBase.setLogLevel(1); //全部log
        MouleUtil.succes(moduleContext);
    }

    /**
     * 启动相机预览
     */
    public void jsmethod_startCameraPreview(UZModuleContext moduleContext) {
        // Parses the preview rectangle from the arguments, defaulting to the full screen; the
        // parsed layout is read back through getParams when the view is inserted.
        ParameterUtil.getInstens().parseRect(0, 0, ViewUtil.getScreenWidth(context()), ViewUtil.getScreenHeight(context()), moduleContext);
        int videoResolution = moduleContext.optInt("videoResolution", 3);
        int videoFPS = moduleContext.optInt("videoFPS", 30);
        int videoBitratePIN = moduleContext.optInt("videoBitratePIN", 1000);
        boolean frontCamera = moduleContext.optBoolean("frontCamera", true);
        // These two values are read but never stored.
        moduleContext.optInt("encodeMode", 1);
        moduleContext.optBoolean("enableBFrame", true);
        boolean enableAEC = moduleContext.optBoolean("enableAEC", true);
        int GOP = moduleContext.optInt("GOP", 3);
        int audioSampleRate = moduleContext.optInt("audioSampleRate", 2);
        int minDuration = moduleContext.optInt("minDuration", 3);
        int maxDuration = moduleContext.optInt("maxDuration", 60);
        boolean touchFocus = moduleContext.optBoolean("touchFocus", true);
        String fixedOn = moduleContext.optString("fixedOn");
        boolean fixed = moduleContext.optBoolean("fixed", true);
        // Only one preview may exist at a time: a second start reports -1 and leaves the current
        // preview untouched, so scripts must call stopCameraPreview before starting again.
        if (videoView != null) {
            reult(moduleContext,-1);
        } else {
            videoView = new TXCloudVideoView(context());
            // With fixedOn the view is attached to the named frame and follows its fixed flag;
            // otherwise it goes into the current window.
            if (!TextUtils.isEmpty(fixedOn)) {
                insertViewToCurWindow(videoView, ParameterUtil.getInstens().getParams(), fixedOn, fixed);
            } else {
                insertViewToCurWindow(videoView, ParameterUtil.getInstens().getParams());
            }
            param = new TXRecordCommon.TXUGCCustomConfig();
            // Maps the script's 1-to-3 resolution scale onto the SDK's 0-to-2 scale: 3 becomes 2
            // and 2 becomes 1, while 1 and any other value, including 0 or 5, become 0.
            if (videoResolution == 3) {
                param.videoResolution = 2;//高
            } else if (videoResolution == 2) {
                param.videoResolution = 1;//中
            } else {
                param.videoResolution = 0;//低
            }
            // Durations arrive in seconds; the defaults 3 and 60 become 3000 and 60000
            // milliseconds.
            param.minDuration = minDuration * 1000;//最小录制时间
            param.maxDuration = maxDuration * 1000;//最大录制时间
            param.isFront = frontCamera;
            param.videoFps = videoFPS;
            param.videoGop = GOP;
            param.videoBitrate = videoBitratePIN;
            // Translates an index into a sample rate in Hz, for example 3 gives 44100; the default
            // 2 and any out-of-range index such as 7 both give 32000.
            switch (audioSampleRate) {
                case 0:
                    param.audioSampleRate = 8000;
                    break;
                case 1:
                    param.audioSampleRate = 16000;
                    break;
                case 2:
                    param.audioSampleRate = 32000;
                    break;
                case 3:
                    param.audioSampleRate = 44100;
                    break;
                case 4:
                    param.audioSampleRate = 48000;
                    break;
                default:
                    param.audioSampleRate = 32000;
                    break;
            }
            param.touchFocus = touchFocus;
            // This module registers itself as the record listener before preview starts, so
            // recording events reach it from the first frame.
            mTXCameraRecord.setVideoRecordListener(this);
            mTXCameraRecord.setMute(false);
            mTXCameraRecord.setVideoRenderMode(0);
            // Preview is rendered into the newly inserted videoView with the config built above;
            // success is reported as 0 once the call returns.
            mTXCameraRecord.startCameraCustomPreview(param, videoView);
            reult(moduleContext,0);
        }
    }

    //显示预览界面
    public void jsmethod_showPreviewView(UZModuleContext moduleContext) {
        // Only the visibility of the existing preview changes; on success no answer is sent to the
        // script.
        if (videoView == null) {
            MouleUtil.error(moduleContext, "no previewView");
        } else {
            videoView.setVisibility(View.VISIBLE);
        }
    }

    //隐藏预览界面
    public void jsmethod_hidePreviewView(UZModuleContext moduleContext) {
        if (videoView == null) {
            MouleUtil.error(moduleContext, "no previewView");
        } else {
            // INVISIBLE keeps the view's layout space, unlike GONE, so showing it again restores
            // it in place.
            videoView.setVisibility(View.INVISIBLE);
        }
    }

    //停止摄像头预览
    public void jsmethod_stopCameraPreview(UZModuleContext moduleContext) {
        if (videoView == null) {
            MouleUtil.error(moduleContext, "no previewView");
        } else {
            // Tear-down is delegated to destroyClear, which is expected to release the preview so
            // that startCameraPreview can run again.
            destroyClear();
        }
    }

    //开始录制
    public void jsmethod_startRecord(UZModuleContext moduleContext) {
        // 启动录制
        String videoPath = makeRealPath(moduleContext.optString("videoPath"));
        // Each path goes through makeRealPath, so scripts may pass module-style paths rather than
        // absolute file paths.
        String coverPath = makeRealPath(moduleContext.optString("coverPath"));
        String videoPartsFolder = makeRealPath(moduleContext.optString("videoPartsFolder"));
        File file = new File(videoPath);
        File parent = file.getParentFile();
        // Creates the output directory first so the recorder can write the file; getParentFile
        // returns null for a bare file name, in which case nothing is created.
        if (parent != null) {
            parent.mkdirs();
        }
        // The recorder's integer status is passed straight back to the script through reult.
        int result = mTXCameraRecord.startRecord(videoPath, videoPartsFolder, coverPath);
        reult(moduleContext,result);
    }

    //暂停录制
    public void jsmethod_pauseRecord(UZModuleContext moduleContext) {
        // Pause, resume and stop each return the recorder's status code, and send nothing when no
        // recorder exists.
        if (mTXCameraRecord != null) {
            int result = mTXCameraRecord.pauseRecord();
            reult(moduleContext,result);
        }
    }

    //恢复录制
    public void jsmethod_resumeRecord(UZModuleContext moduleContext) {
        if (mTXCameraRecord != null) {
            int result = mTXCameraRecord.resumeRecord();
            reult(moduleContext,result);
        }
    }

    //停止录制
    public void jsmethod_stopRecord(UZModuleContext moduleContext) {
        if (mTXCameraRecord != null) {
            int result = mTXCameraRecord.stopRecord();
            reult(moduleContext,result);
        }
    }

    //设置录制分辨率
    public void jsmethod_setVideoResolution(UZModuleContext moduleContext) {
        // The default of 2 maps to the SDK's middle level 1.
        int videoResolution = moduleContext.optInt("videoResolution", 2);
        if (mTXCameraRecord != null) {
            // Unlike startCameraPreview, both 0 and 1 map to the lowest level 0, and an unknown
            // value such as 7 falls back to the middle level 1 rather than the lowest.
            switch (videoResolution) {
                case 3:
                    mTXCameraRecord.setVideoResolution(2);
                    break;
                case 2:
                    mTXCameraRecord.setVideoResolution(1);
                    break;
                case 1:
                    mTXCameraRecord.setVideoResolution(0);
                    break;
                case 0:
                    mTXCameraRecord.setVideoResolution(0);
                    break;
                default:
                    mTXCameraRecord.setVideoResolution(1);
                    break;
            }
        }
    }

    //设置视频码率
    public void jsmethod_setVideoBitrate(UZModuleContext moduleContext) {
        int videoBitratePIN = moduleContext.optInt("videoBitratePIN", 1000);
        if (mTXCameraRecord != null) {
            // The bitrate is forwarded as given; no answer is sent.
            mTXCameraRecord.setVideoBitrate(videoBitratePIN);
        }
    }

    //获取当前摄像头支持最大的Zoom值
    public void jsmethod_getMaxZoom(UZModuleContext moduleContext) {
        if (mTXCameraRecord != null) {
            // Reports the camera's zoom limit, which setZoom values should not exceed.
            int maxZoom = mTXCameraRecord.getMaxZoom();
            HashMap<String, Object> par = new HashMap<String, Object>();
            par.put("maxZoom", maxZoom);
            MouleUtil.succes(moduleContext, par, false);
        }
    }

    //设置zoom缩放
    public void jsmethod_setZoom(UZModuleContext moduleContext) {
        int zoom = moduleContext.optInt("zoom", 3);
        if (mTXCameraRecord != null) {
            // The zoom value is forwarded without checking it against getMaxZoom; no answer is
            // sent.
            mTXCameraRecord.setZoom(zoom);//参考 getMaxZoom
        }
    }

    //切换前后镜头
    public void jsmethod_switchCamera(UZModuleContext moduleContext) {
        // The flag chooses the target camera directly: true selects the front camera and false,
        // the default, the rear one.
        boolean isFront = moduleContext.optBoolean("isFront", false);//false为切换后置
        if (mTXCameraRecord != null) {
            mTXCameraRecord.switchCamera(isFront);
            MouleUtil.succes(moduleContext);
        }
    }

    //开关闪光灯
    public void jsmethod_toggleTorch(UZModuleContext moduleContext) {
        boolean isOpen = moduleContext.optBoolean("isOpen", true);
        if (mTXCameraRecord != null) {
            // The SDK's boolean result decides between a success answer and an error with no
            // message.
            boolean isSuccess = mTXCameraRecord.toggleTorch(isOpen);
            if (isSuccess) {
                MouleUtil.succes(moduleContext);
            } else {
                MouleUtil.error(moduleContext, null);
            }
        }
    }

    //设置Home键方向
    public void jsmethod_setHomeOrientation(UZModuleContext moduleContext) {
        int orientation = moduleContext.optInt("orientation", 1);
        if (mTXCameraRecord != null) {
            // Orientation defaults to 1 and is passed to the recorder unchanged.
            mTXCameraRecord.setHomeOrientation(orientation);
        }
    }

    //设置渲染的顺时针旋转角度
    public void jsmethod_setRenderRotation(UZModuleContext moduleContext) {
        int renderRotation = moduleContext.optInt("renderRotation", 0);
        if (mTXCameraRecord != null) {
            // The remainder keeps the angle below 360, so 450 becomes 90; Java keeps the sign of
            // the dividend, so -90 stays -90.
            mTXCameraRecord.setRenderRotation(renderRotation % 360);
        }
    }

    //设置录制画面比例
    public void jsmethod_setAspectRatio(UZModuleContext moduleContext) {
        int videoRatio = moduleContext.optInt("videoRatio", 1);
        if (mTXCameraRecord != null) {
            // Script ratio codes 0 and 1 are swapped for the SDK, codes 2 and 3 pass through
            // unchanged, and any other value falls back to SDK code 0, the same as script code 1.
            switch (videoRatio) {
                case 1:
                    mTXCameraRecord.setAspectRatio(0);
                    break;
                case 0:
                    mTXCameraRecord.setAspectRatio(1);
                    break;
                case 2:
                    mTXCameraRecord.setAspectRatio(2);
                    break;
                case 3:
                    mTXCameraRecord.setAspectRatio(3);
                    break;
                default:
                    mTXCameraRecord.setAspectRatio(0);
                    break;
            }
        }
    }

    /**
     * 设置录制速率
     */
    public void jsmethod_setRecordSpeed(UZModuleContext moduleContext) {
        int speed = moduleContext.optInt("speed", 1);
        if (mTXCameraRecord != null) {
            // The speed code defaults to 1 and is forwarded as given; no answer is sent.
            mTXCameraRecord.setRecordSpeed(speed);
        }
    }

    /**
     * 设置是否静音
     */
    public void jsmethod_setMute(UZModuleContext moduleContext) {
        boolean isMute = moduleContext.optBoolean("isMute", true);
        if (mTXCameraRecord != null) {
            // Muting defaults to true when the flag is absent, whereas startCameraPreview unmutes
            // on start.
            mTXCameraRecord.setMute(isMute);
        }
    }

    /**
     * 设置mic音量
     */
    public void jsmethod_setMicVolume(UZModuleContext moduleContext) {
        double volume = moduleContext.optDouble("volume", 1);
        if (mTXCameraRecord != null) {
            // The volume is read as a double and narrowed to float for the SDK; the returned
            // boolean selects success or an error.
            boolean ret = mTXCameraRecord.setMicVolume((float) volume);
            if (ret) {
                MouleUtil.succes(moduleContext);
            } else {
                MouleUtil.error(moduleContext, null);
            }
        }
    }

    /**
     * 截图
     */
    public void jsmethod_snapshot(final UZModuleContext moduleContext) {
        // 截图，非录制功能
        if (mTXCameraRecord != null) {
            // The snapshot is taken asynchronously; the callback saves the bitmap and answers with
            // the path it was saved to.
            mTXCameraRecord.snapshot(new TXRecordCommon.ITXSnapshotListener() {
                @Override
                public void onSnapshot(Bitmap bmp) {
                    HashMap<String, Object> par = new HashMap<String, Object>();
                    par.put("imagePath", MouleUtil.saveBitmap(bmp));
                    MouleUtil.succes(moduleContext, par, false);
                }
            });
        }
    }

    /**
     * 设置水印
     */
    public void jsmethod_setWaterMark(UZModuleContext moduleContext) {
        // The watermark image is loaded from the resolved local path, and a missing or unreadable
        // file is reported as an error before any rectangle is read.
        String imagePath = makeRealPath(moduleContext.optString("image"));
        Bitmap bitmap = UZUtility.getLocalImage(imagePath);
        if (bitmap == null) {
            MouleUtil.error(moduleContext,"image not found");
        } else {
            // The 0.1 defaults stand in for each coordinate the script leaves out, and for all of
            // them when no rect object is given.
            double x = 0.1;
            double y = 0.1;
            double w = 0.1;
            double h = 0.1;
            JSONObject jsonObjectRect = moduleContext.optJSONObject("rect");
            if (jsonObjectRect != null) {
                x = jsonObjectRect.optDouble("x", x);
                y = jsonObjectRect.optDouble("y", y);
                w = jsonObjectRect.optDouble("w", w);
                jsonObjectRect.optDouble("h", h);
            }
            if (mTXCameraRecord != null) {
                // Only x, y and width are copied into the SDK rectangle.
                TXVideoEditConstants.TXRect rect = new TXVideoEditConstants.TXRect();
                rect.x = (float) x;
                rect.y = (float) y;
                rect.width = (float) w;
                mTXCameraRecord.setWatermark(bitmap, rect);
            }
        }
    }

    /**
     * 设置滤镜
     */
    public void jsmethod_setFilter(UZModuleContext moduleContext) {
        // The filter image must load from the resolved path; otherwise an error is sent and the
        // recorder is left as it was.
        String filterPath = makeRealPath(moduleContext.optString("image"));
        Bitmap filterBmp = UZUtility.getLocalImage(filterPath);
        if (filterBmp == null) {
            MouleUtil.error(moduleContext, "image not found");
        } else {
            if (mTXCameraRecord != null) {
                mTXCameraRecord.setFilter(filterBmp);
            }
        }
    }

    /**
     * 设置两个滤镜的融合比例
     */
    public void jsmethod_setSpecialRatio(UZModuleContext moduleContext) {
        // The ratio defaults to 0.5 and is narrowed to float before reaching the recorder.
        double specialRatio = moduleContext.optDouble("specialRatio", 0.5);
        if (mTXCameraRecord != null) {
            mTXCameraRecord.setSpecialRatio((float) specialRatio);
        }
    }

    /**
     * 设置两个滤镜
     */
    public void jsmethod_setCombinationFilter(UZModuleContext moduleContext) {
        String leftFilter = makeRealPath(moduleContext.optString("leftFilter"));
        Bitmap filterBmpLeft = UZUtility.getLocalImage(leftFilter);
        // Intensities and the left ratio are read without explicit defaults, so their values when
        // absent depend on the context's optDouble.
        float leftIntensity = (float) moduleContext.optDouble("leftIntensity");
        // The left image is checked first; if it is missing, the right image is never loaded and
        // only the left error is reported.
        if (filterBmpLeft == null) {
            MouleUtil.error(moduleContext, "leftFilter not found");
        } else {
            String rightFilter = makeRealPath(moduleContext.optString("rightFilter"));
            Bitmap filterBmpRight = UZUtility.getLocalImage(rightFilter);
            float rightIntensity = (float) moduleContext.optDouble("rightIntensity");
            if (filterBmpRight == null) {
                MouleUtil.error(moduleContext, "rightFilter not found");
            } else {
                float leftRatio = (float) moduleContext.optDouble("leftRatio");
                if (mTXCameraRecord != null) {
                    // Both bitmaps, their intensities and the left ratio go to the recorder in one
                    // call, so the two filters change together.
                    mTXCameraRecord.setFilter(filterBmpLeft, leftIntensity, filterBmpRight, rightIntensity, leftRatio);
                }
            }
        }
    }

    /**
     * 设置美颜
     */
    public void jsmethod_setBeauty(UZModuleContext moduleContext) {
        int beautyStyle = moduleContext.optInt("beautyStyle", 0);
        int beautyLevel = moduleContext.optInt("beautyLevel", 5);
        int whitenessLevel = moduleContext.optInt("whitenessLevel", 5);
        int ruddinessLevel = moduleContext.optInt("ruddinessLevel", 5);
        if (mTXCameraRecord != null) {
            // The style and the three levels are passed together; each level defaults to 5 and the
            // style to 0.
            mTXCameraRecord.setBeautyDepth(beautyStyle, beautyLevel, whitenessLevel, ruddinessLevel);
        }
    }

    /**
     * 处理事件回调
     */
    public void jsmethod_addRecordListener(UZModuleContext moduleContext) {
        // Stores this context so recording events received by the module can be reported to the
        // script later; a second call replaces the earlier listener.
        this.recordListener = moduleContext;
    }

    /**
     * 设置背景音乐
     */
    public void jsmethod_setBGM(UZModuleContext moduleContext) {
        String path = makeRealPath(moduleContext.optString("path"));
        if (mTXCameraRecord != null) {
            // The recorder returns the music length in milliseconds; integer division reports
            // whole seconds, so 183500 becomes 183.
            int len = mTXCameraRecord.setBGM(path);
            HashMap<String, Object> par = new HashMap<String, Object>();
            par.put("length", len / 1000);
            MouleUtil.succes(moduleContext, par, false);
        }
    }

    /**
     * 播放指定时间的音乐
     */
    public void jsmethod_playBGM(UZModuleContext moduleContext) {
        int startTime = moduleContext.optInt("startTime", 0);
        int endTime = moduleContext.optInt("endTime", 6);
        if (mTXCameraRecord != null) {
            // Start and end seconds become milliseconds, so the defaults 0 and 6 play the music
            // from 0 to 6000 ms.
            boolean ret = mTXCameraRecord.playBGMFromTime(startTime * 1000, endTime * 1000);
            if (ret) {
                MouleUtil.succes(moduleContext);
            } else {
                MouleUtil.error(moduleContext, null);
            }
        }
    }

    /**
     * 暂停播放背景音乐
     */
    public void jsmethod_pauseBGM(UZModuleContext moduleContext) {
        if (mTXCameraRecord != null) {
            // Pause, resume and stop of the background music each answer success or an error from
            // the recorder's boolean result.
            boolean ret = mTXCameraRecord.pauseBGM();
            if (ret) {
                MouleUtil.succes(moduleContext);
            } else {
                MouleUtil.error(moduleContext, null);
            }
        }
    }

    /**
     * 恢复播放背景音乐
     */
    public void jsmethod_resumeBGM(UZModuleContext moduleContext) {
        if (mTXCameraRecord != null) {
            boolean ret = mTXCameraRecord.resumeBGM();
            if (ret) {
                MouleUtil.succes(moduleContext);
            } else {
                MouleUtil.error(moduleContext, null);
            }
        }
    }

    /**
     * 停止播放背景音乐
     */
    public void jsmethod_stopBGM(UZModuleContext moduleContext) {
        if (mTXCameraRecord != null) {
            boolean ret = mTXCameraRecord.stopBGM();
            if (ret) {
                MouleUtil.succes(moduleContext);
            } else {
                MouleUtil.error(moduleContext, null);
            }
        }
    }

    /**
     * 设置BGM播放音量
     */
    public void jsmethod_setBGMVolume(UZModuleContext moduleContext) {
        // Music volume defaults to 1 and is narrowed to float before reaching the recorder.
        float volume = (float) moduleContext.optDouble("volume", 1);
        if (mTXCameraRecord != null) {
            boolean ret = mTXCameraRecord.setBGMVolume(volume);
            if (ret) {
                MouleUtil.succes(moduleContext);
            } else {
                MouleUtil.error(moduleContext, null);
            }
        }
    }

    /**
     * 获取已录制视频时间
     */
    public void jsmethod_getDuration(UZModuleContext moduleContext) {
        if (managerPart != null) {
            // The recorded total is in milliseconds and is truncated to whole seconds, so 12900 is
            // reported as 12.
            int duration = managerPart.getDuration();
            HashMap<String, Object> par = new HashMap<String, Object>();
            par.put("duration", duration / 1000); //单位秒
            MouleUtil.succes(moduleContext, par, false);
        }
    }

    /**
     * 获取已录制视频列表
     */
    public void jsmethod_getVideoPathList(UZModuleContext moduleContext) {
        if (managerPart != null) {
            List<String> videoPaths = managerPart.getPartsPathList();
            HashMap<String, Object> par = new HashMap<String, Object>();
            // The part paths are wrapped in a JSONArray so the script receives them as an array in
            // the same order the manager keeps them.
            par.put("videoPaths", new JSONArray(videoPaths));
            MouleUtil.succes(moduleContext, par, false);
        }
    }

    /**
     * 删除最后一段视频
     */
    public void jsmethod_deleteLastPart(UZModuleContext moduleContext) {
        if (managerPart != null) {
            // Deleting, inserting and clearing parts change the manager's list silently; scripts
            // re-read it with getVideoPathList or getDuration.
            managerPart.deleteLastPart();
        }
    }

    /**
     * 删除指定的某段视频
     */
    public void jsmethod_deletePart(UZModuleContext moduleContext) {
        int index = moduleContext.optInt("index", 0);
        if (managerPart != null) {
            // The script's index is shifted by one before it reaches the manager.
            managerPart.deletePart(index+1);
        }
    }

    /**
     * 删除所有
     */
    public void jsmethod_deleteAllParts(UZModuleContext moduleContext) {
        if (managerPart != null) {
            managerPart.deleteAllParts();
        }
    }

    /**
     * 插入一段视频
     */
    public void jsmethod_insertPart(UZModuleContext moduleContext) {
        String videoPath = makeRealPath(moduleContext.optString("videoPath"));
        int index = moduleContext.optInt("index", 0);
        if (managerPart != null) {
            // The resolved file is inserted at the given index, which defaults to 0.
            managerPart.insertPart(videoPath, index);
        }
    }

    /**
     * 合成所有
     */
    public void jsmethod_joinAllParts(final UZModuleContext moduleContext) {
        String videoOutputPath = makeRealPath(moduleContext.optString("videoOutputPath"));
        int videoResolution = moduleContext.optInt("videoResolution", 1);
        if (managerPart != null) {
            // A new joiner is created on each call and receives the manager's current part list at
            // that moment.
            final TXVideoJoiner mTXVideoJoiner = new TXVideoJoiner(context());
            int result = mTXVideoJoiner.setVideoPathList(managerPart.getPartsPathList());
            Log.i("TxLiteAVModule", "VideoPathList -- " + managerPart.getPartsPathList());
            // The status from setVideoPathList is only logged; joining starts whatever it
            // returned.
            Log.i("TxLiteAVModule", "setVideoPathList -- " + result);
            mTXVideoJoiner.setVideoJoinerListener(new TXVideoJoiner.TXVideoJoinerListener() {
                @Override
                public void onJoinProgress(float progress) {
                    HashMap<String, Object> par = new HashMap<String, Object>();
                    par.put("progress", progress);
                    MouleUtil.succes(moduleContext, par, false);
                }

                @Override
                public void onJoinComplete(TXVideoEditConstants.TXJoinerResult txJoinerResult) {
                    // Completion reports the joiner's result code through reult.
                    reult(moduleContext,txJoinerResult.retCode);
                }
            });
            mTXVideoJoiner.joinVideo(videoResolution, videoOutputPath);
        }
    }

    /**
     * 设置混响
     */
    public void jsmethod_setReverbType(UZModuleContext moduleContext) {
        int reverbType = moduleContext.optInt("reverbType", 0);
        if (mTXCameraRecord != null) {
            // The reverb and voice changer types are forwarded as given with default 0, and
            // neither call answers the script.
            mTXCameraRecord.setReverb(reverbType);
        }
    }

    /**
     * 设置音效
     */
    public void jsmethod_setVoiceChangerType(UZModuleContext moduleContext) {
        int voiceChangerType = moduleContext.optInt("voiceChangerType", 0);
        if (mTXCameraRecord != null) {
            mTXCameraRecord.setVoiceChangerType(voiceChangerType);
        }
    }


    /**
     * 视频预览相关
     */
    /**
     * 启动视频预览
     */
    public void jsmethod_startEditerPreview(UZModuleContext moduleContext) {
        // The preview area defaults to the full screen; any x, y, w or h given in rect replaces
        // just that value, in pixels as integers.
        int x = 0, y = 0, w = ViewUtil.getScreenWidth(context()), h = ViewUtil.getScreenHeight(context());
        JSONObject jsonObjectRect = moduleContext.optJSONObject("rect");
        if (jsonObjectRect != null) {
            x = jsonObjectRect.optInt("x", x);
            y = jsonObjectRect.optInt("y", y);
            w = jsonObjectRect.optInt("w", w);
            h = jsonObjectRect.optInt("h", h);
        }
        String videoPath = makeRealPath(moduleContext.optString("videoPath"));
        int renderMode = moduleContext.optInt("renderMode", 1);
        String fixedOn = moduleContext.optString("fixedOn");
        boolean fixed = moduleContext.optBoolean("fixed", true);

        // The video path is set before the preview is initialised, so initWithPreview below works
        // on this file.
        mTXVideoEditer.setVideoPath(videoPath);
        // An earlier editor layout is removed first, so repeated calls leave only one editor view
        // in the window.
        if (editerLayout != null) {
            removeViewFromCurWindow(editerLayout);
        }
        editerLayout = new FrameLayout(context());
        RelativeLayout.LayoutParams editParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        editerLayout.setLayoutParams(editParam);
        editerLayout.setBackgroundColor(Color.BLACK);
        // These sized params, with the rect's left and top margins, are the ones used when the
        // layout is inserted.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h);
        params.leftMargin = x;
        params.topMargin = y;
        if (!TextUtils.isEmpty(fixedOn)) {
            insertViewToCurWindow(editerLayout, params, fixedOn, fixed);
        } else {
            insertViewToCurWindow(editerLayout, params);
        }
        TXVideoEditConstants.TXPreviewParam param = new TXVideoEditConstants.TXPreviewParam();
        // Script render modes are shifted up by one for the SDK, so the default 1 becomes 2.
        param.renderMode = renderMode + 1;
        param.videoView = editerLayout;
        // The editor renders into editerLayout from now on; no answer is sent to the script.
        mTXVideoEditer.initWithPreview(param);
    }

    /**
     * 设置视频截图
     */
    public void jsmethod_processVideo(final UZModuleContext moduleContext) {
        int thumbnailCount = moduleContext.optInt("thumbnailCount", 10);
        int thumbnailWidth = moduleContext.optInt("thumbnailWidth", 100);
        int thumbnailHeight = moduleContext.optInt("thumbnailHeight", 100);

        // Playback is stopped before thumbnails and processing are set up.
        mTXVideoEditer.stopPlay();
        TXVideoEditConstants.TXThumbnail txThumbnail = new TXVideoEditConstants.TXThumbnail();
        txThumbnail.count = thumbnailCount;
        txThumbnail.width = thumbnailWidth;
        txThumbnail.height = thumbnailHeight;
        mTXVideoEditer.setThumbnail(txThumbnail);
        // Each thumbnail arrives as its own callback with its index, time in milliseconds and a
        // Base64-encoded image, all under the thumbnail key.
        mTXVideoEditer.setThumbnailListener(new TXVideoEditer.TXThumbnailListener() {
            @Override
            public void onThumbnail(int index, long timeMs, Bitmap bitmap) {
                JSONObject thum = new JSONObject();
                try {
                    thum.put("index", index);
                    thum.put("time", timeMs);
                    thum.put("bitmap", Base64.encodeToString(MouleUtil.bitmapToByte(bitmap), Base64.DEFAULT));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                HashMap<String, Object> par = new HashMap<String, Object>();
                par.put("thumbnail", thum);
                MouleUtil.succes(moduleContext, par, false);
            }
        });
        // Progress and completion share the callback with thumbnails; completion carries the SDK's
        // code and message under code and msg.
        mTXVideoEditer.setVideoProcessListener(new TXVideoEditer.TXVideoProcessListener() {
            @Override
            public void onProcessProgress(float progress) {
                HashMap<String, Object> par = new HashMap<String, Object>();
                par.put("progress", progress);
                MouleUtil.succes(moduleContext, par, false);
            }

            @Override
            public void onProcessComplete(TXVideoEditConstants.TXGenerateResult result) {
                HashMap<String, Object> par = new HashMap<String, Object>();
                par.put("code", result.retCode);
                par.put("msg", result.descMsg);
                MouleUtil.succes(moduleContext, par, false);
            }
        });
        // Processing starts only after both listeners are in place, so no early event is lost.
        mTXVideoEditer.processVideo();
    }

    /**
     * 将播放器定位到指定时间
     */
    public void jsmethod_previewAtTime(UZModuleContext moduleContext) {
        // Time is in seconds and may be fractional: 2.5 becomes 2500 ms, and the default 6 becomes
        // 6000 ms.
        final double time = moduleContext.optDouble("time", 6);
        if (mTXVideoEditer != null) {
            // Playback is stopped before seeking, and the position is requested four times in a
            // row.
            mTXVideoEditer.stopPlay();
            mTXVideoEditer.previewAtTime((long) (time * 1000));
            mTXVideoEditer.previewAtTime((long) (time * 1000));
            mTXVideoEditer.previewAtTime((long) (time * 1000));
            mTXVideoEditer.previewAtTime((long) (time * 1000));
            //延迟后再次定位
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mTXVideoEditer.previewAtTime((long) (time * 1000));
                    mTXVideoEditer.previewAtTime((long) (time * 1000));
                    mTXVideoEditer.previewAtTime((long) (time * 1000));
                    mTXVideoEditer.previewAtTime((long) (time * 1000));
                }
            }, 500);
        }
    }

    /**
     * 播放指定时间段的视频
     */
    public void jsmethod_startPlayFromTime(UZModuleContext moduleContext) {
        int startTime = moduleContext.optInt("startTime", 0);
        int endTime = moduleContext.optInt("endTime", 6);
        if (mTXVideoEditer != null) {
            // Seconds become milliseconds, so the defaults play from 0 to 6000 ms.
            mTXVideoEditer.startPlayFromTime(startTime * 1000, endTime * 1000);
        }
    }

    /**
     * 暂停播放视频
     */
    public void jsmethod_pausePlay(UZModuleContext moduleContext) {
        if (mTXVideoEditer != null) {
            // Pause, resume and stop act on the editor's playback only and send no answer.
            mTXVideoEditer.pausePlay();
        }
    }

    /**
     * 恢复播放视频
     */
    public void jsmethod_resumePlay(UZModuleContext moduleContext) {
        if (mTXVideoEditer != null) {
            mTXVideoEditer.resumePlay();
        }
    }

    /**
     * 停止播放视频
     */
    public void jsmethod_stopPlay(UZModuleContext moduleContext) {
        if (mTXVideoEditer != null) {
            mTXVideoEditer.stopPlay();
        }
    }

    /**
     * 设置水印
     */
    public void jsmethod_setEditerWaterMark(UZModuleContext moduleContext) {
        // Mirrors setWaterMark but applies the image to the editor instead of the recorder.
        String imagePath = makeRealPath(moduleContext.optString("image"));
        Bitmap bitmap = UZUtility.getLocalImage(imagePath);
        if (bitmap == null) {
            MouleUtil.error(moduleContext, "image not found");
        } else {
            // Each coordinate defaults to 0.1 when absent or when no rect object is given.
            double x = 0.1;
            double y = 0.1;
            double w = 0.1;
            double h = 0.1;
            JSONObject jsonObjectRect = moduleContext.optJSONObject("rect");
            if (jsonObjectRect != null) {
                x = jsonObjectRect.optDouble("x", x);
                y = jsonObjectRect.optDouble("y", y);
                w = jsonObjectRect.optDouble("w", w);
                jsonObjectRect.optDouble("h", h);
            }
            if (mTXVideoEditer != null) {
                // As in setWaterMark, only x, y and width are copied into the SDK rectangle.
                TXVideoEditConstants.TXRect rect = new TXVideoEditConstants.TXRect();
                rect.x = (float) x;
                rect.y = (float) y;
                rect.width = (float) w;
                mTXVideoEditer.setWaterMark(bitmap, rect);
            }
        }
    }

    /**
     * 设置滤镜
     */
    public void jsmethod_setEditerFilter(UZModuleContext moduleContext) {
        String filterPath = makeRealPath(moduleContext.optString("image"));
        Bitmap filterBmp = UZUtility.getLocalImage(filterPath);
        // A missing filter image is reported as an error and leaves the editor's filter unchanged.
        if (filterBmp == null) {
            MouleUtil.error(moduleContext, "image not found");
        } else {
            if (mTXVideoEditer != null) {
                mTXVideoEditer.setFilter(filterBmp);
            }
        }
    }

    /**
     * 设置片尾水印
     */
    public void jsmethod_setTailWaterMark(UZModuleContext moduleContext) {
        // The tail watermark image must load from the resolved path before its position and
        // duration are read.
        String imagePath = makeRealPath(moduleContext.optString("image"));
        Bitmap bitmap = UZUtility.getLocalImage(imagePath);
        if (bitmap == null) {
            MouleUtil.error(moduleContext, "image not found");
        } else {
            double x = 0.1;
            double y = 0.1;
            double w = 0.1;
            double h = 0.1;
            JSONObject jsonObjectRect = moduleContext.optJSONObject("rect");
            if (jsonObjectRect != null) {
                x = jsonObjectRect.optDouble("x", x);
                y = jsonObjectRect.optDouble("y", y);
                w = jsonObjectRect.optDouble("w", w);
                jsonObjectRect.optDouble("h", h);
            }
            // The display duration defaults to 3 and, unlike the other times here, is passed on
            // without multiplying by 1000.
            int duration = moduleContext.optInt("duration", 3);//水印显示时长
            if (mTXVideoEditer != null) {
                TXVideoEditConstants.TXRect rect = new TXVideoEditConstants.TXRect();
                rect.x = (float) x;
                rect.y = (float) y;
                rect.width = (float) w;
                // Only x, y and width from the rectangle reach the editor, together with the image
                // and duration.
                mTXVideoEditer.setTailWaterMark(bitmap, rect, duration);
            }
        }
    }

    /**
     * 设置编辑页面视频码率
     */
    public void jsmethod_setEditerVideoBitrate(UZModuleContext moduleContext) {
        int videoBitratePIN = moduleContext.optInt("videoBitratePIN", 1000);
        if (mTXVideoEditer != null) {
            // The bitrate defaults to 1000 and is forwarded to the editor as given.
            mTXVideoEditer.setVideoBitrate(videoBitratePIN);
        }
    }

    /**
     * 获取缩略图
     */
    public void jsmethod_getSampleImages(final UZModuleContext moduleContext) {
        String path = makeRealPath(moduleContext.optString("path"));
        // outPath is final because the thumbnail callback below saves each image into this
        // directory.
        final String outPath = makeRealPath(moduleContext.optString("outPath"));
        int count = moduleContext.optInt("count", 10);
        int width = moduleContext.optInt("width", 100);
        int height = moduleContext.optInt("height", 100);
        boolean fast = moduleContext.optBoolean("fast", false);
        if (mTXVideoEditer != null) {
            // A given path becomes the editer's video; without one, the video it holds is used.
            if (!TextUtils.isEmpty(path)) {
                mTXVideoEditer.setVideoPath(path);
            }
            // The fast flag and the count, width and height go to the SDK in one request; each
            // thumbnail is reported separately with its index as number and its saved file path.
            mTXVideoEditer.getThumbnail(count, width, height, fast, new TXVideoEditer.TXThumbnailListener() {
                @Override
                public void onThumbnail(int index, long timeMs, Bitmap bitmap) {
                    HashMap<String, Object> par = new HashMap<String, Object>();
                    par.put("number", index);
                    par.put("path", MouleUtil.saveBitmapWithDir(bitmap, outPath));
                    MouleUtil.succes(moduleContext, par, false);
                }
            });
        }
    }

    /**
     * 设置视频编辑长度
     */
    public void jsmethod_setCut(UZModuleContext moduleContext) {
        int startTime = moduleContext.optInt("startTime", 0);
        int endTime = moduleContext.optInt("endTime", 6);
        if (mTXVideoEditer != null) {
            // Start and end seconds become milliseconds, so the defaults cut from 0 to 6000 ms.
            mTXVideoEditer.setCutFromTime(startTime * 1000, endTime * 1000);
        }
    }

    /**
     * 生成视频
     */
    public void jsmethod_generateVideo(UZModuleContext moduleContext) {
        String outPath = makeRealPath(moduleContext.optString("outPath"));
        // The compression level defaults to 3; this call sends no answer, and progress and result
        // arrive only through a listener set by addVideoGenerateListener.
        int videoCompressed = moduleContext.optInt("videoCompressed", 3);
        if (mTXVideoEditer != null) {
            mTXVideoEditer.generateVideo(videoCompressed, outPath);
        }
    }

    /**
     * 生成视频结束监听
     */
    public void jsmethod_addVideoGenerateListener(final UZModuleContext moduleContext) {
        // Registering replaces any earlier generate listener; it must be called before
        // generateVideo for this context to receive that run's events.
        mTXVideoEditer.setVideoGenerateListener(new TXVideoEditer.TXVideoGenerateListener() {
            @Override
            public void onGenerateProgress(float progress) {
                HashMap<String, Object> par = new HashMap<String, Object>();
                par.put("progress", progress);
                MouleUtil.succes(moduleContext, par, false);
            }

            @Override
            public void onGenerateComplete(TXVideoEditConstants.TXGenerateResult result) {
                // The final result is nested under result with retCode and descMsg, while progress
                // updates use the progress key on the same callback.
                JSONObject generateResult = new JSONObject();
                try {
                    generateResult.put("retCode", result.retCode);
                    generateResult.put("descMsg", result.descMsg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                HashMap<String, Object> par = new HashMap<String, Object>();
                par.put("result", generateResult);
                MouleUtil.succes(moduleContext, par, false);
            }
        });
    }

    /**
     * 设置BGM
     */
    public void jsmethod_setEditerBGM(UZModuleContext moduleContext) {
        String path = makeRealPath(moduleContext.optString("path"));
        if (mTXVideoEditer != null) {
            // The editor's status code for loading the music is returned through reult.
            int result = mTXVideoEditer.setBGM(path);
            reult(moduleContext,result);
        }
    }

    /**
     * 设置BGM时间
     */
    public void jsmethod_setEditerBGMTime(UZModuleContext moduleContext) {
        int startTime = moduleContext.optInt("startTime", 0);
        int endTime = moduleContext.optInt("endTime", 6);
        if (mTXVideoEditer != null) {
            // Start and end seconds become milliseconds, so the defaults select the music range 0
            // to 6000 ms.
            mTXVideoEditer.setBGMStartTime(startTime * 1000, endTime * 1000);
        }
    }

    /**
     * 设置BGM是否循环
     */
    public void jsmethod_setEditerBGMLoop(UZModuleContext moduleContext) {
        // Looping defaults to true when the flag is absent.
        boolean isLoop = moduleContext.optBoolean("isLoop", true);
        if (mTXVideoEditer != null) {
            mTXVideoEditer.setBGMLoop(isLoop);
        }
    }

    /**
     * 设置BGM在视频中的起始时间
     */
    public void jsmethod_setEditerBGMAtVideoTime(UZModuleContext moduleContext) {
        int time = moduleContext.optInt("time", 0);
        if (mTXVideoEditer != null) {
            // The music's start point in the video goes from seconds to milliseconds, so 4 becomes
            // 4000.
            mTXVideoEditer.setBGMAtVideoTime(time * 1000);
        }
    }

    /**
     * 设置视频音量
     */
    public void jsmethod_setEditerVideoVolume(UZModuleContext moduleContext) {
        // Video and music volumes both default to 0.5 and are narrowed to float before reaching
        // the editor.
        float volume = (float) moduleContext.optDouble("volume", 0.5);
        if (mTXVideoEditer != null) {
            mTXVideoEditer.setVideoVolume(volume);
        }
    }

    /**
     * 设置音乐音量
     */
    public void jsmethod_setEditerBGMVolume(UZModuleContext moduleContext) {
        float volume = (float) moduleContext.optDouble("volume", 0.5);
        if (mTXVideoEditer != null) {
            mTXVideoEditer.setBGMVolume(volume);
        }
    }

    /**
     * 显示编辑界面
     */
    public void jsmethod_showEditerView(UZModuleContext moduleContext) {
        // Show and hide only change editerLayout's visibility and do nothing when no editor view
        // has been created.
        if (editerLayout != null) {
            editerLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏编辑界面
     */
    public void jsmethod_hideEditerView(UZModuleContext moduleContext) {
        if (editerLayout != null) {
            editerLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 移除编辑界面
     */
    public void jsmethod_removeEditerView(UZModuleContext moduleContext) {
        // Tear-down is delegated to destroyEdit, after which startEditerPreview builds a fresh
        // layout.
        destroyEdit();
    }
}
