/*
 * Binds CameraActivity's texture view, banner container and empty view from its layout. Taps on
 * the explanation and back views both go to the activity's single onClick, which has to tell them
 * apart by the clicked view. unbind nulls only the three view fields.
 */
package com.zenreria.zdzq.activty;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.diary.notes.app.R;
import com.qmuiteam.qmui.widget.QMUIEmptyView;

public class CameraActivity_ViewBinding implements Unbinder {
  private CameraActivity target;


  @UiThread
  public CameraActivity_ViewBinding(CameraActivity target, View source) {
    this.target = target;
        target.mTextureView =Utils.findRequiredViewAsType(source,
        R.id.textureView, "field 'mTextureView'", TextureView.class);
        target.bannerView =Utils.findRequiredViewAsType(source,
        R.id.bannerView, "field 'bannerView'", FrameLayout.class);
        target.empty_view =Utils.findRequiredViewAsType(source,
        R.id.empty_view, "field 'empty_view'", QMUIEmptyView.class);

    View view;
    // These two views are looked up only to attach click listeners and are never stored on the
    // activity, so one local variable is reused for both.
    view= Utils.findRequiredView(source,
    R.id.explanation, "method 'onClick'");
     // The debouncing listener collapses rapid repeated taps, so one burst of taps doesn't run
     // onClick several times.
     view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });

    view= Utils.findRequiredView(source,
    R.id.back, "method 'onClick'");
     view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
  }

  @Override
  public void unbind() {
    CameraActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the exception above.
    this.target = null;
    target.mTextureView = null;
    target.bannerView = null;
    target.empty_view = null;
  }
}
