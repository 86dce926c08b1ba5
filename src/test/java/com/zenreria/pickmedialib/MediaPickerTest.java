/*
 * Robolectric tests that drive PickerMediaActivity from start to result. A fake provider
 * registered under the "media" authority answers every media query. Each test opens the picker
 * from an intent, waits for MediaLoader's executor and the main looper, then taps grid cells and
 * top-bar buttons. It checks titles, toasts and the returned result. The tests cover a pick
 * started from MainActivity, the max-count limit with a preselected item, mixed mode, an empty
 * audio list, cancel, and the storage-permission prompt that loads media once the permission is
 * granted.
 */
package com.zenreria.pickmedialib;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zenreria.zdzq.MainActivity;
import com.zenreria.zdzq.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

@RunWith(RobolectricTestRunner.class)
public class MediaPickerTest {

    /** The device's media store: three rows of images and of videos, no audio. */
    public static class Media extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            String kind = uri.getPathSegments().get(1);
            for (int i = 0; i < 3 && !kind.equals("audio"); i++) cursor.addRow(new Object[]{"/sdcard/" + kind + "/" + i});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void mediaStore() {
        Robolectric.setupContentProvider(Media.class, "media");
    }

    private static android.content.Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void grant(String permission) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
    }

    /**
     * setup() takes the picker through create, start and resume, and loaded() then waits for its
     * first media load before the test looks at the grid.
     */
    private static PickerMediaActivity open(Intent intent) throws Exception {
        PickerMediaActivity picker = Robolectric.buildActivity(PickerMediaActivity.class, intent).setup().get();
        loaded();
        return picker;
    }

    /**
     * Reads MediaLoader's private static executor by reflection and blocks on an empty task
     * submitted to it. Idling the main looper afterwards delivers whatever the load posted back to
     * the UI thread.
     */
    private static void loaded() throws Exception {
        Field executor = MediaLoader.class.getDeclaredField("executor");
        executor.setAccessible(true);
        ((ExecutorService) executor.get(null)).submit(() -> { }).get();
        ShadowLooper.idleMainLooper();
    }

    private static void tap(PickerMediaActivity picker, int... positions) {
        RecyclerView grid = picker.findViewById(R.id.recycler_picker_media);
        // Without this manual measure and layout the RecyclerView binds no view holders, and
        // findViewHolderForAdapterPosition would return null.
        grid.measure(0, 0);
        grid.layout(0, 0, 480, 800);
        for (int position : positions) grid.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static View text(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches substrings case-insensitively, so the first view that
        // merely contains the text is returned, or null if none does.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }

    private static String title(PickerMediaActivity picker) {
        return ((QMUITopBarLayout) picker.findViewById(R.id.topbar)).getTitleView().getText().toString();
    }

    @Test
    public void pickOneImageFromHomeScreenComesBack() throws Exception {
        // With the permission granted up front the picker loads at once. Tapping cell 1 and
        // confirming should hand back /sdcard/images/1.
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.pickImage).performClick();
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;

        PickerMediaActivity picker = open(intent);
        assertEquals("选择图片", title(picker));
        tap(picker, 1);
        picker.findViewById(R.id.topbar_right_btn).performClick();
        assertTrue(picker.isFinishing());

        // Passes the picker's result code and intent back to MainActivity, whose result handling
        // shows the picked path as a toast.
        shadowOf(main).receiveResult(intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("/sdcard/images/1", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void limitPreselectedEmptySubmitAndCancel() throws Exception {
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Worked case: max 2 with /sdcard/video/0 preselected. Tapping 1 adds a second video, and
        // tapping 2 would make three, so it only toasts. The result then holds two items with
        // /sdcard/video/1 at index 1, and the request code is 1001 because none was set.
        MediaPickConfig videos = new MediaPickConfig().setModeVideo().setMaxCount(2);
        videos.getItems().add(new MediaItem("/sdcard/video/0"));
        PickerMediaContract contract = new PickerMediaContract();
        PickerMediaActivity picker = open(contract.createIntent(app(), videos));
        assertEquals("选择视频", title(picker));
        tap(picker, 1, 2);
        assertEquals("最多2个视频", ShadowToast.getTextOfLatestToast());
        picker.findViewById(R.id.topbar_right_btn).performClick();
        PickerResult result = contract.parseResult(shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertTrue(result.isSuccess());
        assertEquals(1001, result.getRequestCode());
        assertEquals("/sdcard/video/1", result.getResultData().get(1).getPath());
        assertEquals(2, result.getResultData().size());

        picker = open(contract.createIntent(app(), new MediaPickConfig().setModeMixed()));
        loaded();
        assertEquals("选择图片和视频", title(picker));
        // Mixed mode lists both kinds: three image rows plus three video rows gives 6 cells.
        assertEquals(6, ((RecyclerView) picker.findViewById(R.id.recycler_picker_media)).getAdapter().getItemCount());

        // Audio rows are empty, so the empty-state text shows. Submitting with nothing selected
        // toasts and keeps the picker open. The back button then ends with a failed result that
        // still carries request code 4.
        picker = open(contract.createIntent(app(), new MediaPickConfig().setModeAudio().setRequestCode(4)));
        assertNotNull(text(picker.getWindow().getDecorView(), "暂无音频"));
        picker.findViewById(R.id.topbar_right_btn).performClick();
        assertEquals("请选择音频", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());
        picker.findViewById(com.qmuiteam.qmui.R.id.qmui_topbar_item_left_back).performClick();
        result = contract.parseResult(shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertFalse(result.isSuccess());
        assertEquals(4, result.getRequestCode());
    }

    @Test
    public void withoutPermissionAskAndLoadOnceGranted() throws Exception {
        // No storage permission is granted here, so the picker shows its notice instead of media
        // until the request made through XXPermissions is answered.
        PickerMediaActivity picker = open(new PickerMediaContract().createIntent(app(), new MediaPickConfig()));
        View decor = picker.getWindow().getDecorView();
        assertNotNull(text(decor, "未授予访问存储权限，无法访问本地图片！"));
        text(decor, "去授权").performClick();
        text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        ShadowLooper.idleMainLooper();

        // the system's permission screen, asked through XXPermissions.RequestFragment, answers "granted"
        String manage = Manifest.permission.MANAGE_EXTERNAL_STORAGE, names = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
        // The request asks for MANAGE_EXTERNAL_STORAGE alone.
        Intent ask = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertArrayEquals(new String[]{manage}, ask.getStringArrayExtra(names));
        // The shadow is granted the permission as well, so later permission checks agree with the
        // faked "granted" answer.
        grant(manage);
        Intent answer = new Intent().putExtra(names, new String[]{manage})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(picker).receiveResult(ask, android.app.Activity.RESULT_OK, answer);
        loaded();
        // The default config lists three cells, one kind's rows from Media, and the notice text is
        // gone.
        assertEquals(3, ((RecyclerView) picker.findViewById(R.id.recycler_picker_media)).getAdapter().getItemCount());
        assertNull(text(decor, "未授予"));
    }
}
