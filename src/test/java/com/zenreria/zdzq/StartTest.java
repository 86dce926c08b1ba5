/*
 * Robolectric smoke test of start-up: launching App must create data.db and put a CookieStore
 * behind the RxHttp client, then MainActivity's article list must hold five items, the first with
 * the expected title, and each of five buttons and that first item must start its matching
 * activity.
 */
package com.zenreria.zdzq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenreria.zdzq.activty.AddActivity;
import com.zenreria.zdzq.activty.AddbjActivity;
import com.zenreria.zdzq.activty.ArticleDetail1Activity;
import com.zenreria.zdzq.activty.CameraActivity;
import com.zenreria.zdzq.activty.LhtcyActvitiy;
import com.zenreria.zdzq.activty.VoiceActvitiy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void appStartsAndHomeScreenOpensEveryScreen() {
        App app = (App) RuntimeEnvironment.getApplication();
        // The LitePal replacement opens data.db lazily in getDatabase, so this passes only if
        // start-up code actually queried the database, not merely called initialize.
        assertTrue(app.getDatabasePath("data.db").exists());
        assertTrue(rxhttp.wrapper.param.RxHttp.client.cookieJar() instanceof rxhttp.wrapper.cookie.CookieStore);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView articles = main.findViewById(R.id.rv_articles);
        assertEquals(5, articles.getAdapter().getItemCount());
        // Without a measure and layout pass the RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition(0) would return null.
        articles.measure(0, 0);
        articles.layout(0, 0, 480, 800);
        TextView first = articles.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv1);
        assertEquals("老宅里的脚步声", first.getText().toString());

        int[] buttons = {R.id.btn_add_log, R.id.btn_add_note, R.id.btn_camera, R.id.btn_voice, R.id.btn_ghost};
        Class<?>[] screens = {AddActivity.class, AddbjActivity.class, CameraActivity.class, VoiceActvitiy.class, LhtcyActvitiy.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            // getNextStartedActivity pops the oldest queued intent, so each click is checked
            // before the next one to keep buttons and screens paired.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        first.performClick();
        assertEquals(ArticleDetail1Activity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
