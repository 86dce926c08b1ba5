/*
 * Holds a fixed set of mipmap resource ids and picks one at random. getIcons builds a new list on
 * each call, and randomIcon draws a uniform index into that list.
 */
package com.zenreria.zdzq.camera;

import com.app.main.res.R;

import java.util.ArrayList;
import java.util.Random;

public class IconPool {
    /**
     * Each call rebuilds the list and makes a new Random. With 49 entries, the index falls in the
     * range 0 to 48.
     */
    public static Integer randomIcon() {
        ArrayList<Integer> icons = getIcons();
        Random random = new Random();
        int index = random.nextInt(icons.size());
        return icons.get(index);
    }

    /**
     * Each call returns a new mutable list, so changes a caller makes to it do not reach later
     * calls. The ids keep insertion order.
     */
    public static ArrayList<Integer> getIcons() {
        ArrayList<Integer> icons = new ArrayList<>();
        icons.add(R.mipmap.qd_01);
        icons.add(R.mipmap.qd_02);
        icons.add(R.mipmap.qd_03);
        icons.add(R.mipmap.qd_04);
        icons.add(R.mipmap.qd_05);
        icons.add(R.mipmap.qd_06);
        icons.add(R.mipmap.qd_07);
        icons.add(R.mipmap.qd_08);
        icons.add(R.mipmap.qd_09);
        icons.add(R.mipmap.qd_10);
        icons.add(R.mipmap.qd_11);
        icons.add(R.mipmap.qd_12);
        icons.add(R.mipmap.qd_13);
        icons.add(R.mipmap.qd_14);
        icons.add(R.mipmap.qd_15);
        icons.add(R.mipmap.qd_16);
        icons.add(R.mipmap.qd_17);
        icons.add(R.mipmap.qd_18);
        icons.add(R.mipmap.qd_19);
        icons.add(R.mipmap.qd_21);
        icons.add(R.mipmap.qd_22);
        icons.add(R.mipmap.qd_23);
        icons.add(R.mipmap.qd_24);
        icons.add(R.mipmap.qd_25);
        icons.add(R.mipmap.qd_26);
        icons.add(R.mipmap.qd_27);
        icons.add(R.mipmap.qd_28);
        icons.add(R.mipmap.qd_29);
        icons.add(R.mipmap.qd_30);
        icons.add(R.mipmap.qd_31);
        icons.add(R.mipmap.qd_32);
        icons.add(R.mipmap.qd_33);
        icons.add(R.mipmap.qd_34);
        icons.add(R.mipmap.qd_35);
        icons.add(R.mipmap.qd_36);
        icons.add(R.mipmap.qd_37);
        icons.add(R.mipmap.qd_38);
        icons.add(R.mipmap.qd_39);
        icons.add(R.mipmap.qd_40);
        icons.add(R.mipmap.qd_41);
        // qd_43 is added before qd_42, so indexed access sees them in that order.
        icons.add(R.mipmap.qd_43);
        icons.add(R.mipmap.qd_42);
        icons.add(R.mipmap.qd_44);
        icons.add(R.mipmap.qd_45);
        icons.add(R.mipmap.qd_46);
        icons.add(R.mipmap.qd_47);
        icons.add(R.mipmap.qd_48);
        icons.add(R.mipmap.qd_49);
        icons.add(R.mipmap.qd_50);

        // 49 ids in total, and the list is never empty, so nextInt in randomIcon always gets a
        // positive bound.
        return icons;
    }
}
