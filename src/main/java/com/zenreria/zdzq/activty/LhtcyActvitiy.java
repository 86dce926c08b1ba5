/*
 * Runs a timed sequence on screen: tapping the start button shows an ad, and once the ad closes a
 * rotation animation starts and tickCountdown drives itself through posted callbacks. The first
 * four ticks run a second apart and raise the image level of one view. Then twenty half-second
 * ticks each add a tappable DotView to a frame, which keeps only the newest four. Tapping a dot
 * shows a dialog with a random record from the items loaded through LitePal in initViews, and
 * closing that dialog removes the dot. When the countdown runs out, the state resets and the start
 * button reappears.
 */
package com.zenreria.zdzq.activty;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.csxwqdov.iachdzubnly.nsyebk.R;
import com.zenreria.zdzq.camera.TextUtil;
import com.zenreria.zdzq.ad.AdActivity;
import com.zenreria.zdzq.entity.zxmodel;
import com.zenreria.zdzq.view.DotView;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.litepal.LitePal;

@SuppressLint("SetTextI18n")
public final class LhtcyActvitiy extends AdActivity {
    /**
     * Lazily created map from view id to the view found for it, filled only by findViewCached.
     */
    private HashMap viewCache;
    /**
     * Created in initViews, started after each ad closes, paused when the countdown ends and
     * cancelled in onDestroy, so initViews must run before any of these.
     */
    private ObjectAnimator rotationAnimator;
    /**
     * Phase counter: each tick while it is below 5 raises it by one, a second apart; it is reset
     * to 1 at the end of a run.
     */
    private int step = 1;
    /**
     * Number of half-second dot ticks left once step reaches 5; it is reset to 20 when it reaches
     * zero.
     */
    private int countdown = 20;
    private List<zxmodel> items = new ArrayList<>();

    /**
     * Children are kept in insertion order, so index 0 is the earliest child added, and that is
     * the one dropped when the frame is full.
     */
    private final void addDotView() {
        final DotView dotView = new DotView(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dotView.setLayoutParams(layoutParams);
        // Keep at most four dots on screen
        if (((FrameLayout) findViewCached(R.id.f)).getChildCount() > 3) {
            ((FrameLayout) findViewCached(R.id.f)).removeViewAt(0);
        }
        ((FrameLayout) findViewCached(R.id.f)).addView(dotView);
        dotView.startMoving();
        dotView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // A record is picked at random on each tap; items must be non-empty here, since
                // Random.nextInt needs a positive bound.
                zxmodel item = items.get(new Random().nextInt(items.size()));
                QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(activity);
                builder.setCancelable(false);
                builder.setCanceledOnTouchOutside(false);
                builder.setTitle(item.title);
                builder.setMessage(item.content);
                builder.addAction("关闭", new QMUIDialogAction.ActionListener() {
                    @Override
                    public final void onClick(QMUIDialog qMUIDialog, int index) {
                        // After the dialog is dismissed, the tapped dot v is removed from the
                        // frame, which frees one of the four slots.
                        qMUIDialog.dismiss();
                        ((FrameLayout) findViewCached(R.id.f)).removeView(v);
                    }
                });
                builder.show();
            }
        });
    }

    /**
     * Each call reschedules itself with postDelayed on the start button, so one call from
     * onAdClosed drives the whole run, and every call refreshes labels s and t with random text.
     * Trace: step goes 1→2→3→4→5 over calls a second apart. Each callback ticks before it reads
     * getLevel, so view l shows 3, 4, 5, 5. Then countdown falls from 20 to 0 over twenty
     * half-second ticks, each followed by one addDotView.
     */
    private final void tickCountdown() {
        if (step < 5) {
            step++;
            findViewCached(R.id.m).postDelayed(new Runnable() {
                @Override
                public final void run() {
                    tickCountdown();
                    ((ImageView) findViewCached(R.id.l)).setImageLevel(getLevel());
                }
            }, 1000L);
        } else if (countdown <= 0) {
            // Resetting both counters lets the next onAdClosed start a fresh run; the animator is
            // paused here and started again there, and view l ends on level 6.
            step = 1;
            countdown = 20;
            rotationAnimator.pause();
            ((QMUIAlphaImageButton) findViewCached(R.id.m)).setImageLevel(2);
            findViewCached(R.id.m).setVisibility(View.VISIBLE);
            ((ImageView) findViewCached(R.id.l)).setImageLevel(6);
        } else {
            // Each decrement schedules one more tick; the tick that finds countdown at zero takes
            // the branch above, which posts nothing and so ends the chain.
            countdown--;
            findViewCached(R.id.m).postDelayed(new Runnable() {
                @Override
                public final void run() {
                    tickCountdown();
                    addDotView();
                }
            }, 500L);
        }
        ((TextView) findViewCached(R.id.s)).setText(TextUtil.randomDigitLines(4));
        ((TextView) findViewCached(R.id.t)).setText(TextUtil.randomCharLines(4));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lhtcy;
    }

    @Override
    protected void initViews() {
        findViewCached(R.id.m).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                showAd();
            }
        });
        findViewCached(R.id.o).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                finish();
            }
        });
        // Spins view q a full turn every 2000 ms and repeats until it is paused or cancelled.
        rotationAnimator = ObjectAnimator.ofFloat(findViewCached(R.id.q), "rotation", 0.0f, 360.0f);
        rotationAnimator.setDuration(2000);
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        // Loads every zxmodel row whose type column matches the given value; the dot dialogs draw
        // from this list.
        items = LitePal.where("type=?", "鬼怪").find(zxmodel.class);
        showBanner((FrameLayout) findViewCached(R.id.g));
    }

    @Override
    protected void onAdClosed() {
        super.onAdClosed();
        // post defers the start to the UI thread's queue. The button is hidden (GONE) during a
        // run, so it cannot be tapped to start a second chain.
        findViewCached(R.id.m).post(new Runnable() {
            @Override
            public final void run() {
                setRotating(true);
                rotationAnimator.start();
                ((QMUIAlphaImageButton) findViewCached(R.id.m)).setImageLevel(1);
                findViewCached(R.id.m).setVisibility(View.GONE);
                tickCountdown();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        rotationAnimator.cancel();
    }

    /**
     * Looks an id up once and reuses the result; an id with no view stores null, which get cannot
     * tell apart from absent, so that id is looked up again on the next call.
     */
    public View findViewCached(int i) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            viewCache.put(i, view);
        }
        return view;
    }

    /**
     * The current phase counter, used as the image level for view l.
     */
    public final int getLevel() {
        return step;
    }

    public final List<zxmodel> getItems() {
        return items;
    }

    // The flag is not stored.
    public final void setRotating(boolean z) {
    }
}
