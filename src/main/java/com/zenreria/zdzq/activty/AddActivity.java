/*
 * Screen that creates or edits a BjModel entry with a title, content, a tq text and a cover image,
 * stored through LitePal. The static starters put an int type into the Intent: 1 creates, and 2
 * edits, in which case the model is also added under "bjModel". initViews reads the type back,
 * prefills the form for type 2 and registers the image picker. Tapping the cover checks storage
 * permission and launches the picker, and its callback keeps the chosen path in imagePath and
 * shows it. save() validates the inputs, inserts or updates depending on type, closes the screen
 * and posts a ConnectEvent.
 */
package com.zenreria.zdzq.activty;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.diary.notes.app.R;
import com.zenreria.pickmedialib.MediaItem;
import com.zenreria.pickmedialib.MediaPickConfig;
import com.zenreria.pickmedialib.PickerMediaContract;
import com.zenreria.pickmedialib.PickerResult;
import com.zenreria.zdzq.ad.AdActivity;
import com.zenreria.zdzq.camera.PermissionUtil;
import com.zenreria.zdzq.camera.TextUtil;
import com.zenreria.zdzq.entity.BjModel;
import com.zenreria.zdzq.entity.ConnectEvent;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import com.hjq.permissions.XXPermissions;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

public class AddActivity extends AdActivity {
    @BindView(R.id.et_title)
    EditText et_title;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.et_tq)
    EditText et_tq;
    @BindView(R.id.ic_add_cover)
    QMUIRadiusImageView2 ic_add_cover;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    /**
     * Path of the cover image. It stays null until an image is picked or, in edit mode, copied
     * from the model, and save() refuses to go on while it is null.
     */
    private String imagePath;
    /**
     * 1 for create, 2 for edit, and -1 when the Intent carries no "type" extra; it is set once in
     * initViews.
     */
    private int type;
    /**
     * Row id of the model being edited. It stays 0 when creating, and in edit mode save() passes
     * it as the key to LitePal.update.
     */
    private long id;
    /**
     * Assigned in initViews, so onClick relies on initViews having run before the cover can be
     * tapped.
     */
    private ActivityResultLauncher<MediaPickConfig> pickMediaLauncher;


    public static void start(Context context, int type) {
        Intent intent = new Intent(context, AddActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * The model travels as a Serializable extra under "bjModel", the key initViews reads back when
     * type is 2.
     */
    public static void startWithModel(Context context, BjModel model, int type) {
        Intent intent = new Intent(context, AddActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("bjModel", model);
        context.startActivity(intent);
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onSaveClicked(View view) {
        save();
    }

    /**
     * Checks title, then content, then image, and stops at the first missing one with its own
     * toast; tq may be empty. For example, with an empty title and no image picked, only the title
     * message appears.
     */
    private void save() {
        String title = et_title.getText().toString();
        String content = et_content.getText().toString();
        String tq = et_tq.getText().toString();
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(activity, "还未添加标题~", Toast.LENGTH_SHORT).show();
            return;
        } else if (TextUtils.isEmpty(content)) {
            Toast.makeText(activity, "还未添加内容~", Toast.LENGTH_SHORT).show();
            return;
        } else if (imagePath == null) {
            Toast.makeText(activity, "还未添加图片~", Toast.LENGTH_SHORT).show();
            return;
        }
        // Type 1 inserts a new row stamped with TextUtil.getToday(). Type 2 updates only content,
        // title, img and tq of row id, so time keeps its first value. Any other type skips storage
        // but still finishes and posts the event.
        switch (type) {
            case 1:
                BjModel model = new BjModel();
                model.title = title;
                model.content = content;
                model.img = imagePath;
                model.id = id;
                model.tq = tq;
                model.time = TextUtil.getToday();
                model.save();
                break;
            case 2:
                ContentValues values = new ContentValues();
                values.put("content", content);
                values.put("title", title);
                values.put("img", imagePath);
                values.put("tq", tq);
                LitePal.update(BjModel.class, values, id);
                break;
        }
        // finish() only requests closing, so the toast and the event below still run in this call.
        finish();
        Toast.makeText(activity, "保存成功~", Toast.LENGTH_SHORT).show();
        //发送事件更新数据
        EventBus.getDefault().post(new ConnectEvent());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add;
    }

    @Override
    protected void initViews() {
        topbar.addLeftBackImageButton().setOnClickListener(this::onBackClicked);

        // Read before the switch below, because the switch decides whether the form is prefilled.
        type = getIntent().getIntExtra("type", -1);
        BjModel bjModel = (BjModel) getIntent().getSerializableExtra("bjModel");
        Button button = topbar.addRightTextButton("保存", R.id.topbar_right_btn);
        button.setTextColor(Color.BLACK);
        switch (type) {
            case 1:
                topbar.setTitle("添加日志");
                break;
            case 2:
                // Edit mode reads fields from the bjModel extra. Its id and img are copied so that
                // save() updates the same row and passes the image check without a new pick.
                topbar.setTitle("修改日志");
                et_title.setText(bjModel.title);
                et_content.setText(bjModel.content);
                et_tq.setText(bjModel.tq);
                id = bjModel.id;
                imagePath = bjModel.img;
                Glide.with(context).load(imagePath).into(ic_add_cover);
                break;
        }
        button.setOnClickListener(this::onSaveClicked);
        // Only results with request code 1, the code both launch paths in onClick set, are
        // applied, and the first item of the returned list becomes the cover.
        pickMediaLauncher = registerForActivityResult(new PickerMediaContract(), new ActivityResultCallback<PickerResult>() {
            @Override
            public void onActivityResult(PickerResult result) {
                if (result.isSuccess()) {
                    if (result.getRequestCode() == 1) {
                        MediaItem item = result.getMediaList().get(0);
                        imagePath = item.getPath();
                        Glide.with(context).load(imagePath).into(ic_add_cover);
                    }
                }
            }
        });
    }

    @OnClick
    public void onClick(View view) {
        if (view.getId() == R.id.ic_add_cover) {
            // With MANAGE_EXTERNAL_STORAGE already granted, the picker opens at once. Otherwise
            // PermissionUtil asks with an explanation text and opens the same picker from
            // onGranted.
            if (XXPermissions.isGranted(activity, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                MediaPickConfig config = new MediaPickConfig();
                config.setModeImage();
                config.setRequestCode(1);
                pickMediaLauncher.launch(config);
            } else {
                PermissionUtil.requestPermissions(activity, "存储权限：用于文件选择", new PermissionUtil.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        MediaPickConfig config = new MediaPickConfig();
                        config.setModeImage();
                        config.setRequestCode(1);
                        pickMediaLauncher.launch(config);
                    }
                }, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            }
        }
    }
}
