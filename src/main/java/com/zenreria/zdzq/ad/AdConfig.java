package com.zenreria.zdzq.ad;

/** Stand-in for the ad SDK's switch (ads are not rebuilt): no ads are enabled. */
public class AdConfig {

    public static boolean isEnabled() {
        return false;
    }
}
