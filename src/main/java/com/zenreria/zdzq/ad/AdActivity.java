package com.zenreria.zdzq.ad;

import android.view.View;
import android.view.ViewGroup;

import com.zenreria.zdzq.base.BaseActivity;

/**
 * Stand-in for the ad SDK's activity (ads are not rebuilt): no banner is shown, and a reward ad
 * closes at once, so showAd() ends in onAdClosed().
 */
public abstract class AdActivity extends BaseActivity {

    public void showBanner(ViewGroup bannerView) {
        bannerView.setVisibility(View.GONE);
    }

    public void showAd() {
        onAdClosed();
    }

    protected void onAdClosed() {
    }
}
