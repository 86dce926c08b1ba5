/*
 * Shows a titled HTML article in a web view, with a back button in the top bar. Callers open it
 * through start, which packs title and content into intent extras. initViews reads those extras
 * back to fill the title and the page.
 */
package com.zenreria.zdzq.activty;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.diary.notes.app.R;
import com.zenreria.zdzq.ad.AdActivity;
import com.zenreria.zdzq.view.ProgressWebView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class ArticleDetail1Activity extends AdActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.webView)
    ProgressWebView webView;
    @BindView(R.id.bannerView)
    ViewGroup bannerView;

    public static void start(Context context, String title, String  content) {
        Intent intent = new Intent(context, ArticleDetail1Activity.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);

        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.web_ui;
    }

    @Override
    protected void initViews() {
        // Tapping the left image button closes the screen.
        topBar.addLeftImageButton(R.mipmap.back_white_icon, R.id.topbar_right_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        String title = getIntent().getStringExtra("title");
        String content = getIntent().getStringExtra("content");
        topBar.setTitle(title);
        // The content is raw HTML with a null base URL, so relative links and images in it have no
        // site to resolve against.
        webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
    }
}
