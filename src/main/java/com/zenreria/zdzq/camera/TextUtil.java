/*
 * Static text helpers: reading an asset as one string, random integers, digit and character
 * strings of random length, multi-line blocks of those strings, choosing between two string
 * resources, and formatting today's date.
 */
package com.zenreria.zdzq.camera;

import android.content.res.AssetManager;

import com.app.main.res.R;
import com.zenreria.zdzq.App;
import com.zenreria.zdzq.ad.AdConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class TextUtil {
    public static String readAsset(String link) {
        StringBuilder result = new StringBuilder();
        try {
            AssetManager am = App.getInstance().getAssets();//得到AssetManager
            // Lines are appended with no separator, so an asset with lines "a" and "b" comes back
            // as "ab". On IOException, whatever was read so far is returned, possibly empty.
            BufferedReader bufReader = new BufferedReader(new InputStreamReader(am.open(link)));
            String line;
            while ((line = bufReader.readLine()) != null) {
                result.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    public static int randomInt(int min, int max) {
        Random r = new Random();
        // The result lies in [min, max), so randomInt(3, 7) gives 3 to 6. max must exceed min,
        // since nextInt throws on a bound of zero or less.
        return r.nextInt(max - min) + min;
    }

    public static int getIcpResId() {
        // Returns R.string.beianhao when AdConfig reports enabled, else R.string.beianhao1.
        if (AdConfig.isEnabled()) {
            return R.string.beianhao;
        }
        return R.string.beianhao1;
    }

    public static String randomDigits(int codeLength) {
        // Length is codeLength to 2*codeLength-1, so codeLength must be at least 1; codeLength 4
        // gives a length of 4 to 7.
        Random rand = new Random();
        // 生成一个随机数，表示验证码的长度
        int length = codeLength + rand.nextInt(codeLength);

        // 生成一个随机的验证码
        int min = (int) Math.pow(10, length - 1);
        // For length 4, min is 1000 and max is 9999, so the number never starts with zero. Bounds
        // stay exact within int only while length is at most 9, that is codeLength up to 5.
        int max = (int) Math.pow(10, length) - 1;
        int code = min + rand.nextInt(max - min + 1);

        return String.valueOf(code);
    }

    public static String randomChars(int codeLength) {
        // 定义验证码字符集
        String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789!@#$%^&*()_+-=[]{}|;':\",./<>?";
        Random rand = new Random();
        // Same length rule as randomDigits, with each character drawn uniformly from letters,
        // digits and punctuation.
        int length = codeLength + rand.nextInt(codeLength);

        // 生成一个随机的验证码
        StringBuilder captcha = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            char randomChar = chars.charAt(rand.nextInt(chars.length()));
            captcha.append(randomChar);
        }

        return captcha.toString();
    }

    public static String randomDigitLines(int maxLines) {
        StringBuilder digitLines = new StringBuilder();
        String s = randomDigits(4);
        digitLines.append(s);
        // The result always has at least one line, since a maxLines of 0 or less still returns one
        // randomDigits(4) string. Otherwise it is maxLines lines joined by "\n", each 4 to 7
        // digits.
        for (int i = 0; i < maxLines - 1; i++) {
            String line = randomDigits(4);
            digitLines.append("\n");
            digitLines.append(line);
        }
        return digitLines.toString();
    }

    public static String randomCharLines(int maxLines) {
        StringBuilder charLines = new StringBuilder();
        String s = randomChars(4);
        charLines.append(s);
        // Same layout as randomDigitLines, with 4 to 7 characters per line.
        for (int i = 0; i < maxLines - 1; i++) {
            String line = randomChars(4);
            charLines.append("\n");
            charLines.append(line);
        }
        return charLines.toString();
    }

    /**
     * Formats the current date in the device's default time zone as yyyy-MM-dd.
     */
    public static String getToday() {
        // 获取当前日期
        Calendar calendar = Calendar.getInstance();
        Date currentDate = calendar.getTime();

        // 设置日期格式
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        // 格式化日期为字符串
        String formattedDate = dateFormat.format(currentDate);
        return formattedDate;
    }
}
