/*
 * Base screen whose onCreate sets the layout from getLayoutId(), binds ButterKnife fields and only
 * then calls initViews(), so subclasses can use bound views and the activity and context fields
 * there; onDestroy releases the binding.
 */
package com.zenreria.zdzq.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseActivity extends AppCompatActivity {
    protected BaseActivity activity;
    protected Context context;
    private Unbinder unbinder;

    protected abstract int getLayoutId();

    protected abstract void initViews();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        context = this;
        setContentView(getLayoutId());
        // Binding must follow setContentView, since ButterKnife looks up views in the layout just
        // set.
        unbinder = ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    // 可在任意线程调用
    public void showTip(String msg) {
        runOnUiThread(() -> showToast(msg));
    }

    public void showTip(View view, String msg) {
        view.post(() -> showToast(msg));
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
