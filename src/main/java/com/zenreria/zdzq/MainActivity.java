/*
 * Home screen that fills three vertical lists from LitePal and routes taps to other screens.
 * Tapping a log or note row opens its editor with the clicked model and 2, while the add buttons
 * open the same editors with 1; an article tap opens the detail screen with its title and content.
 * Articles load once, while the log and note lists reload in onConnectEvent, which runs once
 * directly at start and then for each posted ConnectEvent while registered, from initViews until
 * onDestroy.
 */
package com.zenreria.zdzq;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreria.zdzq.activty.AddActivity;
import com.zenreria.zdzq.activty.AddbjActivity;
import com.zenreria.zdzq.activty.ArticleDetail1Activity;
import com.zenreria.zdzq.activty.CameraActivity;
import com.zenreria.zdzq.activty.LhtcyActvitiy;
import com.zenreria.zdzq.activty.VoiceActvitiy;
import com.zenreria.zdzq.adapter.BjAdapter;
import com.zenreria.zdzq.adapter.Tab1Adapter;
import com.zenreria.zdzq.adapter.Tab2Adapter;
import com.zenreria.zdzq.base.BaseActivity;
import com.zenreria.zdzq.entity.BMjModel;
import com.zenreria.zdzq.entity.BjModel;
import com.zenreria.zdzq.entity.ConnectEvent;
import com.zenreria.zdzq.entity.zxmodel;
import com.zenreria.zdzq.fragment.TestFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

import java.util.ArrayList;

// 首页：日志、笔记、文章列表，媒体选择面板和各个探测工具的入口
public class MainActivity extends BaseActivity {
    private final Tab1Adapter logAdapter = new Tab1Adapter();
    private final BjAdapter noteAdapter = new BjAdapter(new ArrayList<>());
    private final Tab2Adapter articleAdapter = new Tab2Adapter();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        setUpList(R.id.rv_logs, logAdapter);
        setUpList(R.id.rv_notes, noteAdapter);
        setUpList(R.id.rv_articles, articleAdapter);
        logAdapter.setOnItemClickListener((adapter, view, position) ->
                AddActivity.startWithModel(activity, logAdapter.getItem(position), 2));
        noteAdapter.setOnItemClickListener((adapter, view, position) ->
                AddbjActivity.startWithModel(activity, noteAdapter.getItem(position), 2));
        articleAdapter.setOnItemClickListener((adapter, view, position) -> {
            zxmodel item = articleAdapter.getItem(position);
            ArticleDetail1Activity.start(activity, item.title, item.content);
        });
        findViewById(R.id.btn_add_log).setOnClickListener(v -> AddActivity.start(activity, 1));
        findViewById(R.id.btn_add_note).setOnClickListener(v -> AddbjActivity.start(activity, 1));
        findViewById(R.id.btn_camera).setOnClickListener(v -> startActivity(new Intent(activity, CameraActivity.class)));
        findViewById(R.id.btn_voice).setOnClickListener(v -> startActivity(new Intent(activity, VoiceActvitiy.class)));
        findViewById(R.id.btn_ghost).setOnClickListener(v -> startActivity(new Intent(activity, LhtcyActvitiy.class)));
        // After a recreation the fragment manager restores the earlier TestFragment itself, so one
        // is added only on a first start; adding it every time would stack a second copy in the
        // container.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new TestFragment()).commit();
        }
        // Read once here; unlike the other two lists it is not reloaded on ConnectEvent.
        articleAdapter.setList(LitePal.findAll(zxmodel.class));
        // The event argument is never read, so null can be passed to do the first fill before
        // registering.
        onConnectEvent(null);
        EventBus.getDefault().register(this);
    }

    private void setUpList(int id, RecyclerView.Adapter<?> adapter) {
        RecyclerView recyclerView = findViewById(id);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    // 日志或笔记保存后刷新列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectEvent(ConnectEvent event) {
        logAdapter.setList(LitePal.findAll(BjModel.class));
        noteAdapter.setList(LitePal.findAll(BMjModel.class));
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no later event reaches this finished activity and
        // EventBus drops its reference to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
