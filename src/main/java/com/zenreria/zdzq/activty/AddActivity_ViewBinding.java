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

public class AddActivity_ViewBinding implements Unbinder {


  @UiThread
  public AddActivity_ViewBinding(AddActivity target, View source) {
        target.topbar =Utils.findRequiredViewAsType(source,
        R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        target.et_title = Utils.findRequiredViewAsType(source,
        R.id.et_title, "field 'et_title'", EditText.class);
        target.et_content =Utils.findRequiredViewAsType(source,
        R.id.et_content, "field 'et_content'", EditText.class);
        target.et_tq = Utils.findRequiredViewAsType(source,
        R.id.et_tq, "field 'et_tq'", EditText.class);

    View view;
    view= Utils.findRequiredView(source,
    R.id.ic_add_cover, "field 'ic_add_cover' and method 'onClick'");
    target.ic_add_cover = Utils.castView(view,
    R.id.ic_add_cover, "field 'ic_add_cover'", QMUIRadiusImageView2.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
  }

  
}
