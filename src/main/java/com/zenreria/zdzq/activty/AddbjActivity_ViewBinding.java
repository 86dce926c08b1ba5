/*
 * Connects AddbjActivity's view fields to views in an inflated layout and sends taps on the cover
 * image to the activity's onClick. unbind later nulls those fields so the activity no longer holds
 * the views. Build this binding once the layout exists, and call unbind at most once.
 */
package com.zenreria.zdzq.activty;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.diary.notes.app.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class AddbjActivity_ViewBinding implements Unbinder {
  private AddbjActivity target;


  @UiThread
  public AddbjActivity_ViewBinding(AddbjActivity target, View source) {
    this.target = target;
        // Each required lookup throws, naming the field in its message, if the id is absent or the
        // view has a different type.
        target.topbar =Utils.findRequiredViewAsType(source,
        R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        target.et_title = Utils.findRequiredViewAsType(source,
        R.id.et_title, "field 'et_title'", EditText.class);
        target.et_content =Utils.findRequiredViewAsType(source,
        R.id.et_content, "field 'et_content'", EditText.class);

    View view;
    // One lookup serves both the field and the click listener, so its description names both.
    view= Utils.findRequiredView(source,
    R.id.ic_add_cover, "field 'ic_add_cover' and method 'onClick'");
    target.ic_add_cover = Utils.castView(view,
    R.id.ic_add_cover, "field 'ic_add_cover'", QMUIRadiusImageView2.class);
        // Debouncing keeps a quick double tap on the cover from running onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
  }

  @Override
  public void unbind() {
    AddbjActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.et_title = null;
    target.et_content = null;
    target.ic_add_cover = null;
    target.topbar = null;
  }
}
