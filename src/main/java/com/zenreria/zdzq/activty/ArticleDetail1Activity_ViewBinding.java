/*
 * Fills ArticleDetail1Activity's top bar, web view and banner container from the inflated layout,
 * and clears them again in unbind. Only views are bound here, and no click handlers are attached.
 */
package com.zenreria.zdzq.activty;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.diary.notes.app.R;
import com.zenreria.zdzq.view.ProgressWebView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class ArticleDetail1Activity_ViewBinding implements Unbinder {
  private ArticleDetail1Activity target;


  @UiThread
  public ArticleDetail1Activity_ViewBinding(ArticleDetail1Activity target, View source) {
    this.target = target;
        // A missing id or a view of the wrong type throws here, and the message names the field.
        target.topBar =Utils.findRequiredViewAsType(source,
        R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.webView = Utils.findRequiredViewAsType(source,
        R.id.webView, "field 'webView'", ProgressWebView.class);
        target.bannerView = Utils.findRequiredViewAsType(source,
        R.id.bannerView, "field 'bannerView'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    ArticleDetail1Activity target = this.target;
    // A second unbind call throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.topBar = null;
    target.webView = null;
    target.bannerView = null;
  }
}
