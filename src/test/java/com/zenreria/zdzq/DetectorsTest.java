/*
 * Robolectric tests for CameraActivity and VoiceActvitiy, each opened from a MainActivity button.
 * Two shadows replace platform parts: Mic lets a test set the heard amplitude or make start()
 * throw, and Session turns abortCaptures into a no-op. Cameras are registered on the shadow
 * CameraManager with a facing and their output sizes. Permission prompts are answered through
 * dialogs and XXPermissions.RequestFragment, and idle() runs the main looper's posted work.
 */
package com.zenreria.zdzq;

import static android.Manifest.permission.*;
import static android.hardware.camera2.CameraCharacteristics.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.*;
import android.media.MediaRecorder;
import android.os.Looper;
import android.provider.Settings;
import android.util.Size;
import android.view.*;
import android.widget.*;

import com.hjq.permissions.XXPermissions;
import com.zenreria.zdzq.activty.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DetectorsTest.Mic.class, DetectorsTest.Session.class})
public class DetectorsTest {
    private final App app = App.getContext();

    @Implements(MediaRecorder.class)
    public static class Mic extends ShadowMediaRecorder { // amplitude heard; broken: start fails
        /**
         * These statics are shared by every test and never reset, so each voice test that starts
         * recording sets broken and amplitude itself. last is the recorder that most recently
         * started successfully.
         */
        static int amplitude;
        static boolean broken;
        static Mic last;

        @Implementation
        protected void start() {
            // Throwing before super.start() leaves last unchanged and the shadow recorder
            // unstarted, which is how the failed-start toast is reached.
            if (broken) throw new IllegalStateException();
            last = this;
            super.start();
        }

        @Implementation
        protected int getMaxAmplitude() { return amplitude; }
    }

    @Implements(className = "android.hardware.camera2.impl.CameraCaptureSessionImpl")
    public static class Session extends ShadowCameraCaptureSessionImpl { // Robolectric's abortCaptures NPEs
        @Implementation
        protected void abortCaptures() {}
    }

    @Test
    public void cameraPreviewsBackCameraUntilDestroyed() {
        shadowOf(app).grantPermissions(CAMERA);
        camera("0", LENS_FACING_FRONT, 3840, 2160);
        camera("1", LENS_FACING_BACK, 1280, 720, 1920, 1080, 4000, 3000);
        ActivityController<CameraActivity> c = open(R.id.btn_camera, CameraActivity.class);
        CameraActivity cam = c.get();
        TextureView texture = cam.findViewById(R.id.textureView);
        assertEquals(View.GONE, cam.findViewById(R.id.empty_view).getVisibility());
        assertTrue(texture.isShown());
        SurfaceTexture surface = new SurfaceTexture(0);
        texture.setSurfaceTexture(surface);
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, 720, 1280);
        // Three rounds over every looper let work passed between the camera's background thread
        // and the main thread settle.
        for (int i = 0; i < 3; i++) for (Looper l : ShadowLooper.getAllLoopers()) shadowOf(l).idle();
        Object helper = getField(cam, "cameraHelper");
        assertEquals(new Size(1920, 1080), getField(helper, "mSize"));
        assertNotNull(getField(helper, "captureSession"));

        // The help link opens ArticleDetail1Activity with its title and content passed as extras.
        cam.findViewById(R.id.explanation).performClick();
        Intent help = shadowOf(cam).getNextStartedActivity();
        assertEquals(ArticleDetail1Activity.class.getName(), help.getComponent().getClassName());
        assertEquals("使用说明", help.getStringExtra("title"));
        assertTrue(help.getStringExtra("content").contains("授予相机权限后"));
        idle(0);
        cam.findViewById(R.id.back).performClick();
        assertTrue(cam.isFinishing());
        c.destroy();
        // Destroying the activity must clear the helper's capture session.
        assertNull(getField(helper, "captureSession"));
    }

    @Test
    public void cameraPermissionFlowAndNoBackCamera() {
        camera("0", LENS_FACING_FRONT, 1920, 1080);
        CameraActivity cam = open(R.id.btn_camera, CameraActivity.class).get();
        View empty = cam.findViewById(R.id.empty_view);
        assertTrue(find(empty, "未授予相机权限，无法使用").isShown());
        find(empty, "去授权").performClick();
        answer(cam, -1);
        tap("是");
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(cam).getNextStartedActivity().getAction());

        find(empty, "去授权").performClick();
        shadowOf(app).grantPermissions(CAMERA);
        answer(cam, 0);
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals("此设备不支持前摄像头！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void voiceShowsLowestAverageHighest() throws Exception {
        shadowOf(app).grantPermissions(RECORD_AUDIO);
        Mic.broken = false;
        Mic.amplitude = 1000;
        VoiceActvitiy voice = open(R.id.btn_voice, VoiceActvitiy.class).get();
        voice.getAssets().open("fonts/胡晓波真帅体.otf").close(); // the readings' font is packed under the name it loads
        ImageView button = voice.findViewById(R.id.h);
        ShadowView meter = shadowOf(voice.<View>findViewById(R.id.e));
        button.performClick();
        File file = new File(app.getStoragePath(), "temp.amr");
        assertEquals(file.getAbsolutePath(), Mic.last.getOutputPath());
        assertEquals(2, button.getDrawable().getLevel());
        // After the flag is cleared, 150 ms must bring a redraw of the meter, so it is refreshed
        // while recording runs.
        meter.clearWasInvalidated();
        idle(150);
        assertTrue(meter.wasInvalidated());
        Mic.amplitude = 10;
        idle(100);
        String shown = "";
        for (int id : new int[] {R.id.u, R.id.v, R.id.w}) shown += ((TextView) voice.findViewById(id)).getText() + "|";
        assertEquals("39 DB|41 DB|44 DB|", shown);

        // Stopping deletes the file, returns the button to level 1 and releases the recorder.
        button.performClick();
        assertFalse(file.exists());
        assertEquals(1, button.getDrawable().getLevel());
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, Mic.last.getState());
    }

    @Test
    public void voicePermissionAndFailedStart() {
        VoiceActvitiy voice = open(R.id.btn_voice, VoiceActvitiy.class).get();
        ImageView button = voice.findViewById(R.id.h);
        button.performClick();
        tap("确定");
        // Without RECORD_AUDIO, confirming the dialog opens this package's app-details settings;
        // the package name is the scheme-specific part of the package: uri.
        Intent settings = shadowOf(voice).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(voice.getPackageName(), settings.getData().getSchemeSpecificPart());

        shadowOf(app).grantPermissions(RECORD_AUDIO);
        Mic.broken = true;
        button.performClick();
        idle(0);
        assertEquals("启动录音失败", ShadowToast.getTextOfLatestToast());
    }

    // Each call builds a fresh MainActivity, taps the button and sets up whatever activity it
    // started.
    private <T extends Activity> ActivityController<T> open(int button, Class<T> cls) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(button).performClick();
        return Robolectric.buildActivity(cls, shadowOf(main).getNextStartedActivity()).setup();
    }

    // wh holds width/height pairs, so it must have an even length. For example, 1280, 720, 1920,
    // 1080 adds two sizes.
    private void camera(String id, int facing, int... wh) {
        CameraCharacteristics chars = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(chars).set(LENS_FACING, facing);
        StreamConfigurationMapBuilder map = StreamConfigurationMapBuilder.newBuilder();
        for (int i = 0; i < wh.length; i += 2) map.addOutputSize(new Size(wh[i], wh[i + 1]));
        shadowOf(chars).set(SCALER_STREAM_CONFIGURATION_MAP, map.build());
        shadowOf(app.getSystemService(CameraManager.class)).addCamera(id, chars);
    }

    /** 确定, then the system's answer: 0 granted, -1 denied. */
    private static void answer(Activity a, int result) {
        tap("确定");
        // Robolectric shows no system prompt, so the answer is fed straight to the fragment
        // XXPermissions added through the platform fragment manager, with request code 1 and
        // CAMERA.
        a.getFragmentManager().findFragmentByTag(XXPermissions.RequestFragment.TAG)
                .onRequestPermissionsResult(1, new String[] {CAMERA}, new int[] {result});
        idle(0);
    }

    private static void tap(String text) {
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
        idle(0);
    }

    private static View find(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText also returns substring matches, so only an exact match counts. Every
        // match is cast to TextView, and an AssertionError naming the text is thrown when nothing
        // fits.
        for (View v : found) if (text.contentEquals(((TextView) v).getText())) return v;
        throw new AssertionError(text);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
