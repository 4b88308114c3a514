/*
 * Drives the module's editing calls through the example host and checks three things: the layout
 * added to the window, each call's answers, and the lines logged under the TXVideoEditer tag.
 * Seven of the nine tests start an editer preview first. Each time goes in as seconds and is
 * checked as milliseconds in the log. Several calls answer more than once, so the tests read the
 * answer list by the order in which the answers arrived.
 */
package com.dorrobex.txliteav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.util.Base64;
import android.view.View;
import android.widget.RelativeLayout;

import org.json.JSONObject;
import org.junit.Test;

import java.io.File;
import java.util.List;

/** Jobs 15 to 23: the editer and closing the window. */
public class EditingTest extends ModuleTestBase {

    /**
     * The sample clip to edit, also used as editer music; it is a WAV file so that
     * RecordingTest.seconds can measure a cut made from it.
     */
    static final String VIDEO = "example/media/clip.wav";
    /**
     * The shared picture, which the logs report as 16x16.
     */
    static final String IMAGE = RecordingTest.IMAGE;

    /**
     * The layout is taken as the window's last child, so it is still the editer's layout when a
     * camera preview was added to the window earlier.
     */
    private View startEditer() throws Exception {
        call("startEditerPreview", "{'videoPath':'" + VIDEO + "','rect':{'x':5,'y':6,'w':200,'h':100},'renderMode':0}");
        return window().getChildAt(window().getChildCount() - 1);
    }

    @Test
    public void startEditerPreviewShowsBlackLayoutAndStartsPreview() throws Exception {
        View layout = startEditer();
        assertEquals(0xFF000000, ((ColorDrawable) layout.getBackground()).getColor());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        assertEquals(5, params.leftMargin);
        assertEquals(6, params.topMargin);
        assertEquals(200, params.width);
        assertEquals(100, params.height);
        assertLogged("TXVideoEditer", "setVideoPath " + VIDEO);
        // renderMode 0 in the call is logged as 1, so the script's value is mapped before it
        // reaches the editer; the logged view is the layout itself.
        assertLogged("TXVideoEditer", "initWithPreview renderMode=1 " + layout);
    }

    @Test
    public void processVideoAnswersThumbnailsProgressAndResult() throws Exception {
        startEditer();
        // With thumbnailCount 2, the second answer is thumbnail 1, the third a progress answer and
        // the fourth the result with code and msg.
        List<JSONObject> answers = call("processVideo", "{'thumbnailCount':2,'thumbnailWidth':32,'thumbnailHeight':24}");
        JSONObject second = answers.get(1).getJSONObject("ret").getJSONObject("thumbnail");
        assertEquals(1, second.getInt("index"));
        // Index 1 of 2 lands at 2000 ms, and its bitmap comes back Base64 encoded and decodes to
        // the requested width of 32.
        assertEquals(2000, second.getLong("time"));
        byte[] image = Base64.decode(second.getString("bitmap"), Base64.DEFAULT);
        assertEquals(32, BitmapFactory.decodeByteArray(image, 0, image.length).getWidth());
        assertTrue(answers.get(2).getJSONObject("ret").has("progress"));
        assertEquals(0, answers.get(3).getJSONObject("ret").getInt("code"));
        assertTrue(answers.get(3).getJSONObject("ret").has("msg"));
    }

    @Test
    public void playbackReachesTheEditer() throws Exception {
        startEditer();
        call("previewAtTime", "{'time':1.5}");
        // One call logs the seek 4 times at once and 8 times after 500 ms, so more seeks run later
        // on the main looper once waitFor moves its clock on.
        assertEquals(4, logCount("TXVideoEditer", "previewAtTime 1500"));
        ExampleHost.waitFor(500);
        assertEquals(8, logCount("TXVideoEditer", "previewAtTime 1500"));
        // Start and end of 1 and 3 seconds are logged as 1000 and 3000 ms.
        call("startPlayFromTime", "{'startTime':1,'endTime':3}");
        call("pausePlay", "{}");
        call("resumePlay", "{}");
        call("stopPlay", "{}");
        assertLogged("TXVideoEditer", "startPlayFromTime 1000 3000", "pausePlay", "resumePlay", "stopPlay");
    }

    @Test
    public void editerEffectsReachTheEditer() throws Exception {
        // No preview is started, yet the effects are still logged. x and w are fractions, and the
        // y left out is logged as 0.1, the same value the tail watermark logs for every coordinate
        // it is not given.
        call("setEditerWaterMark", "{'image':'" + IMAGE + "','rect':{'x':0.5,'w':0.25}}");
        call("setEditerFilter", "{'image':'" + IMAGE + "'}");
        call("setTailWaterMark", "{'image':'" + IMAGE + "','duration':2}");
        // videoBitratePIN reaches setVideoBitrate unchanged.
        call("setEditerVideoBitrate", "{'videoBitratePIN':2400}");
        assertLogged("TXVideoEditer", "setWaterMark 16x16 x=0.5 y=0.1 width=0.25", "setFilter 16x16",
                "setTailWaterMark 16x16 x=0.1 y=0.1 width=0.1 duration=2", "setVideoBitrate 2400");
    }

    @Test
    public void getSampleImagesSavesThumbnailsUnderOutPath() throws Exception {
        startEditer();
        List<JSONObject> answers = call("getSampleImages", "{'outPath':'fs://thumbs','count':2,'width':60,'height':40}");
        assertEquals(2, answers.size());
        JSONObject second = answers.get(1).getJSONObject("ret");
        assertEquals(1, second.getInt("number"));
        File image = new File(second.getString("path"));
        assertEquals(new File(path("fs://thumbs")), image.getParentFile());
        Bitmap bitmap = BitmapFactory.decodeFile(image.getPath());
        assertEquals(40, bitmap.getHeight());
        // Two saves in quick succession still get separate files.
        assertNotEquals(answers.get(0).getJSONObject("ret").getString("path"), image.getPath());
    }

    @Test
    public void getSampleImagesReadsTheGivenVideo() throws Exception {
        // Without a running editer, path names the video to read, and the number of answers still
        // follows count.
        assertEquals(2, call("getSampleImages", "{'path':'" + VIDEO + "','outPath':'fs://thumbs','count':2}").size());
    }

    @Test
    public void generateVideoWritesTheCut() throws Exception {
        startEditer();
        // A cut from 1 to 3 seconds leaves 2 seconds, which the last line measures on the output.
        call("setCut", "{'startTime':1,'endTime':3}");
        // This list keeps collecting after the call returns, so generateVideo's progress and
        // result land here, not in generateVideo's own answers.
        List<JSONObject> answers = call("addVideoGenerateListener", "{}");
        String out = new File(module.context().getFilesDir(), "cut.wav").getPath();
        call("generateVideo", "{'outPath':'" + out + "','videoCompressed':2}");
        assertLogged("TXVideoEditer", "generateVideo 2 " + out);
        assertTrue(answers.get(0).getJSONObject("ret").has("progress"));
        JSONObject result = answers.get(1).getJSONObject("ret").getJSONObject("result");
        assertEquals(0, result.getInt("retCode"));
        assertTrue(result.has("descMsg"));
        assertEquals(2.0, RecordingTest.seconds(out), 0.001);
    }

    @Test
    public void editerMusicReachesTheEditer() throws Exception {
        // setEditerBGM answers result 0. The later steps are checked only through the log, with
        // seconds turned into ms and volumes passed as given.
        assertEquals(0, ret("setEditerBGM", "{'path':'" + VIDEO + "'}").getInt("result"));
        call("setEditerBGMTime", "{'startTime':0,'endTime':2}");
        call("setEditerBGMLoop", "{'isLoop':false}");
        call("setEditerBGMAtVideoTime", "{'time':1}");
        call("setEditerVideoVolume", "{'volume':0.25}");
        call("setEditerBGMVolume", "{'volume':0.75}");
        assertLogged("TXVideoEditer", "setBGMStartTime 0 2000", "setBGMLoop false", "setBGMAtVideoTime 1000",
                "setVideoVolume 0.25", "setBGMVolume 0.75");
    }

    @Test
    public void editerViewIsHiddenShownAndRemoved() throws Exception {
        View layout = startEditer();
        call("hideEditerView", "{}");
        assertEquals(View.INVISIBLE, layout.getVisibility());
        call("showEditerView", "{}");
        assertEquals(View.VISIBLE, layout.getVisibility());
        // Removing the layout empties the window, since nothing else was added to it.
        call("removeEditerView", "{}");
        assertEquals(0, window().getChildCount());
    }

    @Test
    public void closingTheWindowTearsDownRecordingAndEditing() throws Exception {
        // The window holds both a camera preview and an editer layout; closing must take out both
        // views and release both the recorder and the editer.
        call("startCameraPreview", "{}");
        startEditer();
        assertEquals(2, window().getChildCount());
        ExampleHost.close(module);
        assertEquals(0, window().getChildCount());
        assertLogged("TXUGCRecord", "release");
        assertLogged("TXVideoEditer", "release");
    }
}
