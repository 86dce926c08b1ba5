/*
 * Shows a live camera preview on a TextureView through Camera2Helper once camera permission is
 * held, and shows a banner in bannerView. Without permission, the empty view offers a button that
 * requests it, and a grant leads to the same openCamera path. The helper is created at most once
 * and is released in onDestroy.
 */
package com.zenreria.zdzq.activty;

import android.Manifest;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.diary.notes.app.R;
import com.zenreria.zdzq.ad.AdActivity;
import com.zenreria.zdzq.camera.Camera2Helper;
import com.zenreria.zdzq.camera.PermissionUtil;
import com.zenreria.zdzq.camera.TextUtil;
import com.qmuiteam.qmui.widget.QMUIEmptyView;

import com.hjq.permissions.XXPermissions;

public class CameraActivity extends AdActivity {
    @BindView(R.id.textureView)
    TextureView mTextureView;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    @BindView(R.id.empty_view)
    QMUIEmptyView empty_view;

    /**
     * Null until openCamera creates it, and null again after onDestroy releases it.
     */
    private Camera2Helper cameraHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.activit_camera;
    }

    @Override
    protected void initViews() {
        if (XXPermissions.isGranted(context, Manifest.permission.CAMERA)) {
            openCamera();
        } else {
            // The empty view's button calls requestCameraPermission, which retries openCamera
            // after a grant.
            empty_view.show(false, "未授予相机权限，无法使用", "", "去授权", this::requestCameraPermission);
        }
        showBanner(bannerView);
    }

    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.explanation:
                // The result of TextUtil.readAsset for shuoming.txt is passed to
                // ArticleDetail1Activity as the page body.
                String readAsset = TextUtil.readAsset("shuoming.txt");
                ArticleDetail1Activity.start(activity, "使用说明", readAsset);
                break;
        }
    }


    private void openCamera() {
        empty_view.hide();
        mTextureView.setVisibility(View.VISIBLE);
        // The null check keeps a later call to openCamera from creating a second helper on the
        // same TextureView.
        if (cameraHelper == null) {
            cameraHelper = new Camera2Helper(activity, mTextureView);
            cameraHelper.initCamera();
        }
    }

    private void onCameraPermissionGranted() {
        openCamera();
    }

    private void requestCameraPermission(View v) {
        PermissionUtil.requestPermissions(activity, "是否授权相机权限，用于扫描摄像头", this::onCameraPermissionGranted, Manifest.permission.CAMERA);
    }

    @Override
    protected void onDestroy() {
        // The helper is released after the superclass teardown and set to null so it is not used
        // again.
        super.onDestroy();
        if (cameraHelper != null) {
            cameraHelper.release();
            cameraHelper = null;
        }
    }
}
