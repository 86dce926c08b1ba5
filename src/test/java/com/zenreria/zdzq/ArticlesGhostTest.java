/*
 * Robolectric tests for the home article list, the article detail screen, the LhtcyActvitiy
 * countdown screen and DatabaseCopier. After a home-screen click, open() takes the next started
 * intent from MainActivity's shadow and builds that activity from it. Timed behaviour is driven by
 * idling the main looper for set spans, and what the screens show is compared with zxmodel rows
 * read back through LitePal.
 */
package com.zenreria.zdzq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zenreria.zdzq.activty.ArticleDetail1Activity;
import com.zenreria.zdzq.activty.LhtcyActvitiy;
import com.zenreria.zdzq.camera.DatabaseCopier;
import com.zenreria.zdzq.entity.zxmodel;
import com.zenreria.zdzq.view.DotView;
import com.zenreria.zdzq.view.ProgressWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ArticlesGhostTest {

    private static <T extends Activity> T open(MainActivity main, Class<T> cls) {
        // Fails at once if the click started any other activity, so a wrong navigation shows up
        // here rather than as a later null.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Depth-first search in child order for a TextView whose whole text equals the given text.
     * Unlike findViewsWithText it does not match substrings, and it returns null if nothing
     * matches.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void articleOpensFromHomeListAndGoesBack() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.rv_articles);
        // The list needs a manual measure and layout pass before it binds any rows; the 480x800
        // size fits at least the first two.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(R.mipmap.tab2_ic4, shadowOf(first.getBackground()).getCreatedFromResId());
        assertEquals(R.mipmap.tab2_ic5, shadowOf(second.getBackground()).getCreatedFromResId());

        // Tapping the second row opens the detail for the second zxmodel in LitePal's findAll
        // order, so its title goes to the top bar.
        second.performClick();
        ArticleDetail1Activity detail = open(main, ArticleDetail1Activity.class);
        zxmodel article = LitePal.findAll(zxmodel.class).get(1);
        assertEquals(article.title, ((QMUITopBarLayout) detail.findViewById(R.id.topbar)).getTitleView().getText().toString());
        ProgressWebView web = detail.findViewById(R.id.webView);
        // The article body must reach the web view through loadDataWithBaseURL, not through a URL
        // load.
        assertEquals(article.content, shadowOf(web).getLastLoadDataWithBaseURL().data);
        detail.findViewById(R.id.topbar_right_btn).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void ghostDetectorRunsItsCountdownAndShowsGhostArticles() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_ghost).performClick();
        LhtcyActvitiy ghost = open(main, LhtcyActvitiy.class);
        View start = ghost.findViewById(R.id.m);
        ImageView level = ghost.findViewById(R.id.l);
        ImageView radar = ghost.findViewById(R.id.q);
        FrameLayout dots = ghost.findViewById(R.id.f);

        start.performClick();
        idle(100);
        // Robolectric plays the repeating radar animation through at once, so the clock has run on
        assertEquals(View.GONE, start.getVisibility());
        // The level drawables act as states: 5 while the countdown runs and 6 after it ends, while
        // the start view's own drawable returns at level 2.
        assertEquals(5, level.getDrawable().getLevel());
        assertNotEquals(0f, radar.getRotation());
        idle(3500);
        // seven half-second ticks so far, never more than four dots
        assertEquals(4, dots.getChildCount());
        assertTrue(dots.getChildAt(0) instanceof DotView);
        String digits = ((TextView) ghost.findViewById(R.id.s)).getText().toString();
        assertEquals(4, digits.split("\n").length);

        View dot = dots.getChildAt(3);
        // The dialog opened from a dot must show the content of at least one article stored with
        // that type value. Closing it removes exactly that dot, so 4 dots become 3.
        dot.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        boolean ghostArticle = false;
        for (zxmodel item : LitePal.where("type=?", "鬼怪").find(zxmodel.class)) {
            ghostArticle |= findText(root, item.content) != null;
        }
        assertTrue(ghostArticle);
        findText(root, "关闭").performClick();
        assertEquals(3, dots.getChildCount());
        assertEquals(-1, dots.indexOfChild(dot));

        // By 100 + 3500 + 10000 ms the countdown is over, so the start view is visible again.
        idle(10000);
        assertEquals(View.VISIBLE, start.getVisibility());
        assertEquals(2, ((ImageView) start).getDrawable().getLevel());
        assertEquals(6, level.getDrawable().getLevel());
        ghost.findViewById(R.id.o).performClick();
        assertTrue(ghost.isFinishing());
        // the closed screen's window goes away: its dots stop moving
        ghost.getWindowManager().removeViewImmediate(ghost.getWindow().getDecorView());
        idle(1000);
        // Duration.ZERO means no task is left queued on the main looper, so nothing keeps
        // rescheduling itself after the screen is gone.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void leavingTheGhostDetectorStopsTheRadar() {
        ActivityController<LhtcyActvitiy> controller = Robolectric.buildActivity(LhtcyActvitiy.class).setup();
        ShadowChoreographer.setPaused(true); // animation frames follow the clock instead of playing through at once
        ImageView radar = controller.get().findViewById(R.id.q);
        controller.get().findViewById(R.id.m).performClick();
        idle(500);
        controller.pause().stop().destroy();
        float rotation = radar.getRotation();
        idle(500);
        assertEquals(rotation, radar.getRotation(), 0f);
    }

    @Test
    public void dataDbIsCopiedOnceAndKeptAfterwards() {
        // With the rows of that type deleted, 2 remain. Reopening through DatabaseCopier must not
        // copy again while data.db exists, so the count stays at 2.
        LitePal.getDatabase().execSQL("delete from zxmodel where type = '鬼怪'");
        new DatabaseCopier().openDatabase().close();
        assertEquals(2, LitePal.findAll(zxmodel.class).size());

        LitePal.getDatabase().close();
        // Once the file is deleted, the copier writes a fresh data.db with 5 rows, and LitePal is
        // initialized again to read the new file.
        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath("data.db").delete());
        new DatabaseCopier().openDatabase().close();
        LitePal.initialize(RuntimeEnvironment.getApplication());
        assertEquals(5, LitePal.findAll(zxmodel.class).size());
    }
}
