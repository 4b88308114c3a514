/*
 * Checks the recording calls from start to finish through the example host. It covers the preview
 * view put into the window, the settings logged under the TXUGCRecord, TXLiveBase and TXUGCBase
 * tags, and the files written for parts, the joined video and the cover. Script values are often
 * mapped before they reach the recorder, so the tests pair each value sent with the value logged;
 * for example, videoResolution 2 is logged as 1 and audioSampleRate 4 as 48000. Time passes only
 * when ExampleHost.waitFor moves the main looper on, so recorded lengths equal the waits, and the
 * outputs are WAV files measured with seconds.
 */
package com.dorrobex.txliteav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.rtmp.ui.TXCloudVideoView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

/** Jobs 1 to 14: recording, camera, sound, effects, music, parts and joining. */
public class RecordingTest extends ModuleTestBase {

    /**
     * A picture the logs report as 16x16, used for every watermark and filter here and in the
     * other tests.
     */
    static final String IMAGE = "example/media/logo.png";

    @Test
    public void testAnswersStatusTrue() throws Exception {
        // Needs no preview or licence first.
        assertTrue(ret("test", "{}").getBoolean("status"));
    }

    @Test
    public void setLicenceReachesBothSdkBases() throws Exception {
        // One call hands the same URL and key to both bases and also turns console logging on.
        assertTrue(ret("setLicence", "{'licenceURL':'https://l.invalid/a.licence','licenceKey':'k1'}").getBoolean("status"));
        assertLogged("TXLiveBase", "setLicence https://l.invalid/a.licence k1");
        assertLogged("TXUGCBase", "setLicence https://l.invalid/a.licence k1");
        assertLogged("TXLiveBase", "setConsoleEnabled true");
    }

    @Test
    public void startCameraPreviewInsertsViewAndStartsCamera() throws Exception {
        // The rect is in pixels and becomes the margins and size. Durations in seconds become ms,
        // sample rate index 4 becomes 48000 and resolution 2 becomes 1, while bitrate 1000 and gop
        // 3 appear without being sent.
        JSONObject ret = ret("startCameraPreview", "{'rect':{'x':10,'y':20,'w':300,'h':400},'videoResolution':2,"
                + "'audioSampleRate':4,'minDuration':2,'maxDuration':20,'frontCamera':false,'videoFPS':25}");
        assertEquals(0, ret.getInt("result"));
        View view = window().getChildAt(0);
        assertTrue(view instanceof TXCloudVideoView);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        assertEquals(10, params.leftMargin);
        assertEquals(20, params.topMargin);
        assertEquals(300, params.width);
        assertEquals(400, params.height);
        assertLogged("TXUGCRecord", "startCameraCustomPreview videoResolution=1 videoFps=25 videoBitrate=1000 videoGop=3"
                + " minDuration=2000 maxDuration=20000 audioSampleRate=48000 isFront=false touchFocus=true " + view);
        // Starting the preview also logs an unmute.
        assertLogged("TXUGCRecord", "setMute false");
    }

    @Test
    public void hideAndShowPreviewView() throws Exception {
        call("startCameraPreview", "{}");
        View view = window().getChildAt(0);
        // With no rect, the view is as wide as the screen.
        assertEquals(module.context().getResources().getDisplayMetrics().widthPixels, view.getLayoutParams().width);
        call("hidePreviewView", "{}");
        assertEquals(View.INVISIBLE, view.getVisibility());
        call("showPreviewView", "{}");
        assertEquals(View.VISIBLE, view.getVisibility());
    }

    @Test
    public void stopCameraPreviewReleasesAndDeletesParts() throws Exception {
        // Records one 1000 ms part and pauses; stopping the preview must delete that part from
        // disk as well as remove the view and release the recorder.
        recordParts(1000);
        String part = ret("getVideoPathList", "{}").getJSONArray("videoPaths").getString(0);
        call("stopCameraPreview", "{}");
        assertEquals(0, window().getChildCount());
        assertFalse(new File(part).exists());
        assertLogged("TXUGCRecord", "release");
    }

    @Test
    public void recordWritesPartsVideoAndCover() throws Exception {
        call("startCameraPreview", "{}");
        assertEquals(0, ret("startRecord", "{'videoPath':'fs://a/b/v.wav','coverPath':'fs://a/b/c.jpg','videoPartsFolder':'fs://a/b'}").getInt("result"));
        ExampleHost.waitFor(1000);
        assertEquals(0, ret("pauseRecord", "{}").getInt("result"));
        assertEquals(0, ret("resumeRecord", "{}").getInt("result"));
        ExampleHost.waitFor(2000);
        assertEquals(0, ret("stopRecord", "{}").getInt("result"));
        // Two parts, the video and the cover make the 4 files, so parts are written into
        // videoPartsFolder next to the outputs.
        assertEquals(4, new File(path("fs://a/b")).list().length);
        // 1000 ms plus 2000 ms of recording gives 3.0 s; the time between pause and resume adds
        // nothing.
        assertEquals(3.0, seconds(path("fs://a/b/v.wav")), 0.001);
        assertTrue(new File(path("fs://a/b/c.jpg")).length() > 0);
    }

    @Test
    public void recordListenerGetsProgressAndCompletion() throws Exception {
        // The listener's list keeps growing while recording goes on; its first answer is progress
        // and its last is the completion.
        List<JSONObject> answers = call("addRecordListener", "{}");
        recordParts(3500);
        call("stopRecord", "{}");
        // With one 3500 ms part, the first progress answer already reports the full 3500 ms.
        assertEquals(3500, answers.get(0).getJSONObject("ret").getLong("milliSecond"));
        JSONObject done = answers.get(answers.size() - 1).getJSONObject("ret");
        assertEquals(0, done.getInt("retCode"));
        assertEquals(path("fs://rec/v.wav"), done.getString("videoPath"));
        assertEquals(path("fs://rec/c.jpg"), done.getString("coverImagePath"));
        assertTrue(done.has("descMsg"));
    }

    @Test
    public void cameraSettingsReachTheRecorder() throws Exception {
        call("startCameraPreview", "{'frontCamera':false}");
        call("setVideoResolution", "{'videoResolution':3}");
        call("setVideoBitrate", "{'videoBitratePIN':1800}");
        // Only checked to be above 1 before zoom 2 is set.
        assertTrue(ret("getMaxZoom", "{}").getInt("maxZoom") > 1);
        call("setZoom", "{'zoom':2}");
        assertTrue(ret("toggleTorch", "{'isOpen':true}").getBoolean("status"));
        assertTrue(ret("switchCamera", "{'isFront':true}").getBoolean("status"));
        call("setHomeOrientation", "{'orientation':0}");
        call("setRenderRotation", "{'renderRotation':450}");
        call("setAspectRatio", "{'videoRatio':2}");
        call("setRecordSpeed", "{'speed':3}");
        // Resolution 3 is logged as 2 and rotation 450 as 90, one full turn less; bitrate, zoom,
        // torch, camera, orientation, ratio and speed pass through unchanged.
        assertLogged("TXUGCRecord", "setVideoResolution 2", "setVideoBitrate 1800", "setZoom 2", "toggleTorch true",
                "switchCamera true", "setHomeOrientation 0", "setRenderRotation 90", "setAspectRatio 2", "setRecordSpeed 3");
    }

    @Test
    public void soundSettingsReachTheRecorder() throws Exception {
        call("setMute", "{'isMute':false}");
        assertTrue(ret("setMicVolume", "{'volume':0.5}").getBoolean("status"));
        call("setReverbType", "{'reverbType':2}");
        call("setVoiceChangerType", "{'voiceChangerType':3}");
        // The reverb call is logged as setReverb, not under the name setReverbType.
        assertLogged("TXUGCRecord", "setMute false", "setMicVolume 0.5", "setReverb 2", "setVoiceChangerType 3");
    }

    @Test
    public void snapshotAnswersSavedImage() throws Exception {
        // Resolution 3 gives a 540 by 960 snapshot, read back from the path in the answer.
        call("startCameraPreview", "{'videoResolution':3}");
        Bitmap image = BitmapFactory.decodeFile(ret("snapshot", "{}").getString("imagePath"));
        assertEquals(540, image.getWidth());
        assertEquals(960, image.getHeight());
    }

    @Test
    public void effectsReachTheRecorder() throws Exception {
        // Only x is given, so y and width are logged as 0.1.
        call("setWaterMark", "{'image':'" + IMAGE + "','rect':{'x':0.3}}");
        call("setFilter", "{'image':'" + IMAGE + "'}");
        call("setSpecialRatio", "{'specialRatio':0.25}");
        // Logged in this order: left image, left intensity, right image, right intensity, then
        // leftRatio.
        call("setCombinationFilter", "{'leftFilter':'" + IMAGE + "','leftIntensity':0.5,'rightFilter':'" + IMAGE
                + "','rightIntensity':0.75,'leftRatio':0.25}");
        call("setBeauty", "{'beautyStyle':1,'beautyLevel':7,'whitenessLevel':3,'ruddinessLevel':2}");
        assertLogged("TXUGCRecord", "setWatermark 16x16 x=0.3 y=0.1 width=0.1", "setFilter 16x16", "setSpecialRatio 0.25",
                "setFilter 16x16 0.5 16x16 0.75 0.25", "setBeautyDepth 1 7 3 2");
    }

    @Test
    public void musicAnswersEachStep() throws Exception {
        // The clip's length is answered as 4.
        assertEquals(4, ret("setBGM", "{'path':'example/media/clip.wav'}").getInt("length"));
        assertTrue(ret("playBGM", "{'startTime':1,'endTime':3}").getBoolean("status"));
        assertLogged("TXUGCRecord", "playBGMFromTime 1000 3000");
        // Each step answers status true while music is loaded; once stopBGM has run, a further
        // pauseBGM answers false.
        for (String method : new String[]{"pauseBGM", "resumeBGM", "setBGMVolume", "stopBGM"}) {
            assertTrue(method, ret(method, "{}").getBoolean("status"));
        }
        assertFalse(ret("pauseBGM", "{}").getBoolean("status"));
    }

    @Test
    public void partsAreListedDeletedAndInserted() throws Exception {
        // Parts of 1000 and 2000 ms, 3 s in all.
        recordParts(1000, 2000);
        assertEquals(3, ret("getDuration", "{}").getInt("duration"));
        JSONArray parts = ret("getVideoPathList", "{}").getJSONArray("videoPaths");
        File clip = new File(path("fs://rec/clip.wav"));
        Files.copy(new File("example/media/clip.wav").toPath(), clip.toPath());
        // The copied 4 s clip goes in at index 1, between the two recorded parts.
        call("insertPart", "{'videoPath':'fs://rec/clip.wav','index':1}");
        assertEquals(clip.getPath(), ret("getVideoPathList", "{}").getJSONArray("videoPaths").getString(1));
        // After the insert, the last part is the 2000 ms recording, and its file must be gone.
        call("deleteLastPart", "{}");
        assertFalse(new File(parts.getString(1)).exists());
        call("deletePart", "{'index':0}");
        // The parts were 1000 ms, the clip and 2000 ms; after deleting the last part and then
        // index 0, only the 4 s clip is left.
        assertEquals(4, ret("getDuration", "{}").getInt("duration"));
        call("deleteAllParts", "{}");
        assertEquals(0, ret("getVideoPathList", "{}").getJSONArray("videoPaths").length());
        // Deleting all parts also deletes the inserted clip's file.
        assertFalse(clip.exists());
    }

    @Test
    public void joinAllPartsJoinsWhatWasRecorded() throws Exception {
        recordParts(1000, 1500);
        List<JSONObject> answers = call("joinAllParts", "{'videoOutputPath':'fs://rec/joined.wav'}");
        // With parts of 1000 and 1500 ms, the first progress answer is 0.5, the last answer
        // carries result 0 and the output lasts 2.5 s.
        assertEquals(0.5, answers.get(0).getJSONObject("ret").getDouble("progress"), 0.001);
        assertEquals(0, answers.get(answers.size() - 1).getJSONObject("ret").getInt("result"));
        assertEquals(2.5, seconds(path("fs://rec/joined.wav")), 0.001);
    }

    /**
     * Length is frame count over frame rate; for example, 132300 frames at 44100 per second gives
     * 3.0.
     */
    static double seconds(String wav) throws Exception {
        try (AudioInputStream in = AudioSystem.getAudioInputStream(new File(wav))) {
            return in.getFrameLength() / in.getFormat().getFrameRate();
        }
    }
}
