/*
 * Robolectric test of small camera-package helpers: IconPool's fixed set of 49 icons, TextUtil's
 * date and random-text output, PrefsHelper values that survive a fresh instance on the same "ad"
 * preferences, and FileHelper.recreateFile, which must leave an empty file at an existing path.
 */
package com.zenreria.zdzq.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.app.main.res.R;
import com.zenreria.zdzq.ad.AdConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void helpersDoWhatTheirNamesSay() throws Exception {
        assertEquals(49, IconPool.getIcons().size());
        assertTrue(IconPool.getIcons().contains(IconPool.randomIcon()));
        // The ICP string resource expected depends on whether ads are enabled.
        assertEquals(AdConfig.isEnabled() ? R.string.beianhao : R.string.beianhao1, TextUtil.getIcpResId());
        assertTrue(TextUtil.getToday().matches("\\d{4}-\\d{2}-\\d{2}"));
        String[] digits = TextUtil.randomDigitLines(4).split("\n");
        assertEquals(4, digits.length);
        for (String line : digits) {
            assertTrue(line, line.matches("\\d{4,7}"));
        }
        assertEquals(3, TextUtil.randomCharLines(3).split("\n").length);

        PrefsHelper prefs = new PrefsHelper(RuntimeEnvironment.getApplication(), "ad");
        long before = System.currentTimeMillis();
        prefs.recordVideoAdTime();
        prefs.recordSplashTime();
        prefs.putString("key", "value");
        // A second instance over the same name proves the values were written to shared
        // preferences, not just held in the first object.
        PrefsHelper reread = new PrefsHelper(RuntimeEnvironment.getApplication(), "ad");
        assertTrue(reread.getVideoAdTime() >= before);
        assertTrue(reread.getSplashTime() >= before);
        // No banner time was recorded, so the getter must fall back to 0.
        assertEquals(0, reread.getBannerTime());
        assertEquals("value", reread.getString("key", null));

        File file = File.createTempFile("old", ".amr");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        assertEquals(0, FileHelper.recreateFile(file.getPath()).length());
        assertTrue(file.exists());
    }
}
