package com.zenreria.zdzq;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The host's part of a start, and no more: Robolectric creates App from the manifest, launches
 * MainActivity and this prints the texts the home screen shows. Not a test: run it on its own with
 * mvn test -Dtest=HomeScreen (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreen {

    @Test
    public void start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        View root = main.getWindow().getDecorView();
        // The exact 1080x1920 measure and layout give the tree a phone-sized screen before its
        // texts are printed.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        System.out.println("== " + main.getTitle() + " ==");
        print(main.findViewById(android.R.id.content));
    }

    private static void print(View view) {
        // Prints nonempty texts only if the view and all its ancestors are visible. Children are
        // walked depth-first, in order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.isShown()) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
