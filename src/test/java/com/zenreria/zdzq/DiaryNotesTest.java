/*
 * Robolectric tests for adding and editing log entries in AddActivity, saved as BjModel, and notes
 * in AddbjActivity, saved as BMjModel, from MainActivity's lists. home() must run first in every
 * test: it grants storage, writes an 8x8 PNG used as the picked cover, and starts MainActivity,
 * which open() and row() read. save() fills title and content, can fake a picker result with that
 * PNG, and presses save. The stored LitePal rows and the refreshed home rows are then checked.
 */
package com.zenreria.zdzq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenreria.pickmedialib.MediaItem;
import com.zenreria.zdzq.activty.AddActivity;
import com.zenreria.zdzq.activty.AddbjActivity;
import com.zenreria.zdzq.camera.TextUtil;
import com.zenreria.zdzq.entity.BMjModel;
import com.zenreria.zdzq.entity.BjModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DiaryNotesTest {
    /**
     * Kept so closeHome can destroy the home activity after each test; a test that never calls
     * home() would fail there on null.
     */
    private ActivityController<MainActivity> home;
    private String png;

    @After
    public void closeHome() {
        home.destroy();
    }

    @Test
    public void logAddedFromHome() throws Exception {
        Activity add = open(AddActivity.class, home().findViewById(R.id.btn_add_log));
        type(add, R.id.et_tq, "sun");
        save(add, "Log", "Text", true);
        assertSaved(add);
        BjModel m = LitePal.where("tq = ?", "sun").find(BjModel.class).get(0);
        // A new log gets today's date from TextUtil.getToday() as its time, and its home row shows
        // that date and the weather text.
        assertEquals("Log|Text|" + png + "|" + TextUtil.getToday(), m.title + "|" + m.content + "|" + m.img + "|" + m.time);
        assertEquals(TextUtil.getToday() + "|sun", texts(row(R.id.rv_logs, R.id.iv2)));
    }

    @Test
    public void noteAddedFromHome() throws Exception {
        Activity add = open(AddbjActivity.class, home().findViewById(R.id.btn_add_note));
        save(add, "Note", "Text", true);
        assertSaved(add);
        BMjModel m = LitePal.findAll(BMjModel.class).get(0);
        assertEquals("Note|Text|" + png, m.title + "|" + m.content + "|" + m.img);
        assertEquals("Note|Text", texts(row(R.id.rv_notes, R.id.img)));
    }

    @Test
    public void emptyFieldsAreRefused() throws Exception {
        MainActivity main = home();
        int[] buttons = {R.id.btn_add_log, R.id.btn_add_note};
        String[] noCover = {"还未添加图片~", "还未添加封面~"};
        // For each screen: the first save has no cover; the second picks one but leaves the title
        // empty; the third keeps that cover and fails only on empty content. No row may be stored.
        for (int i = 0; i < 2; i++) {
            Activity add = open(i == 0 ? AddActivity.class : AddbjActivity.class, main.findViewById(buttons[i]));
            save(add, "t", "c", false);
            assertEquals(noCover[i], ShadowToast.getTextOfLatestToast());
            save(add, "", "c", true);
            assertEquals("还未添加标题~", ShadowToast.getTextOfLatestToast());
            save(add, "t", "", false);
            assertEquals("还未添加内容~", ShadowToast.getTextOfLatestToast());
            assertFalse(add.isFinishing());
        }
        assertTrue(LitePal.findAll(BjModel.class).isEmpty() && LitePal.findAll(BMjModel.class).isEmpty());
    }

    @Test
    public void listItemsAreEdited() throws Exception {
        // Pre-saved rows with cover /o.jpg make each list hold exactly one row to open for
        // editing.
        BjModel log = new BjModel();
        log.img = "/o.jpg";
        log.save();
        BMjModel note = new BMjModel();
        note.img = "/o.jpg";
        note.save();
        home();
        Activity edit = open(AddActivity.class, row(R.id.rv_logs, 0));
        type(edit, R.id.et_tq, "snow");
        save(edit, "T2", "C2", true);
        assertSaved(edit);
        BjModel l = LitePal.findAll(BjModel.class).get(0);
        assertEquals("T2|C2|snow|" + png, l.title + "|" + l.content + "|" + l.tq + "|" + l.img);
        // The date text is empty because the pre-saved row had no time and editing did not set
        // one.
        assertEquals("|snow", texts(row(R.id.rv_logs, R.id.iv2)));

        edit = open(AddbjActivity.class, row(R.id.rv_notes, 0));
        // No cover is picked for the note, so it keeps /o.jpg.
        save(edit, "T2", "C2", false);
        assertSaved(edit);
        BMjModel n = LitePal.findAll(BMjModel.class).get(0);
        assertEquals("T2|C2|/o.jpg", n.title + "|" + n.content + "|" + n.img);
        assertEquals("T2|C2", texts(row(R.id.rv_notes, 0)));
    }

    private MainActivity home() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        // The PNG goes in the app's files directory, and this same path is what the saved rows
        // must store as img.
        png = RuntimeEnvironment.getApplication().getFilesDir() + "/c.png";
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        home = Robolectric.buildActivity(MainActivity.class).setup();
        return home.get();
    }

    private Activity open(Class<? extends Activity> cls, View tapped) {
        tapped.performClick();
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private void save(Activity a, String title, String content, boolean pick) throws Exception {
        type(a, R.id.et_title, title);
        type(a, R.id.et_content, content);
        if (pick) {
            a.findViewById(R.id.ic_add_cover).performClick();
            // Fakes the picker's answer: result code 1000 with a "PickerMediaOptions" list holding
            // one MediaItem for the PNG.
            shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, 1000, new Intent().putExtra("PickerMediaOptions", new ArrayList<>(Arrays.asList(new MediaItem(png)))));
            shown(a.findViewById(R.id.ic_add_cover));
        }
        a.findViewById(R.id.topbar_right_btn).performClick();
        ShadowLooper.idleMainLooper();
    }

    private void assertSaved(Activity a) {
        assertEquals("保存成功~", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    private View row(int list, int cover) throws Exception {
        RecyclerView rv = home.get().findViewById(list);
        // Each list must hold exactly one row here. A cover id of 0 skips waiting for an image,
        // for rows that are only clicked.
        assertEquals(1, rv.getAdapter().getItemCount());
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 800);
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        if (cover != 0) {
            shown(row.findViewById(cover));
        }
        return row;
    }

    private static void shown(ImageView image) throws Exception {
        // Polls up to 200 times with 50 ms sleeps, about 10 seconds, draining the main looper each
        // time, because the drawable arrives after work outside the UI thread.
        for (int i = 0; i < 200 && image.getDrawable() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(image.getDrawable() != null);
    }

    private static String texts(View row) {
        // Gives the row's two texts as "tv1|tv2"; for a log that is date|weather and for a note
        // title|content.
        return ((TextView) row.findViewById(R.id.tv1)).getText() + "|" + ((TextView) row.findViewById(R.id.tv2)).getText();
    }
}
