/*
 * Shows a grid picker for local media and returns the user's checked items to the caller. onCreate
 * builds everything in initViews, which reads a MediaPickConfig and an optional preselected list
 * from the launching intent. The config's mode picks both the title word and the loader that
 * loadMediaByType runs. Every loader hands its list to the adapter and then calls updateEmptyView.
 * The top bar's right button runs submitSelection, which checks the count before setting the
 * result and finishing.
 */
package com.zenreria.pickmedialib

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.hjq.permissions.XXPermissions
import com.qmuiteam.qmui.widget.QMUIEmptyView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.quexin.pickmedialib.R
import com.zenreria.zdzq.camera.PermissionUtil

class PickerMediaActivity : Activity() {
    private lateinit var title: String
    private lateinit var adapter: PickerMediaAdapter
    private lateinit var pickerMediaParameter: MediaPickConfig
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_picker_media)
        initViews()
    }

    private fun initViews() {
        findViewById<QMUITopBarLayout>(R.id.topbar).addLeftBackImageButton().setOnClickListener {
            finish()
        }
        findViewById<QMUITopBarLayout>(R.id.topbar).addRightTextButton("确定", R.id.topbar_right_btn).setOnClickListener {
            submitSelection()
        }
        // A missing extra falls back to a default MediaPickConfig, so pickerMediaParameter is
        // always set before the mode is read below.
        pickerMediaParameter =
            intent.getParcelableExtra("PickerMediaOptions") ?: MediaPickConfig()

        // Mode 1 is images, 2 is videos and 4 is both; any other value, 0 or 3 for example, is
        // treated as audio here and in loadMediaByType.
        title = when (pickerMediaParameter.mode) {
            1 -> {
                "图片"
            }
            2 -> {
                "视频"
            }
            4 -> {
                "图片和视频"
            }
            else -> {
                "音频"
            }
        }
        findViewById<QMUITopBarLayout>(R.id.topbar).setTitle("选择${title}")
        val list = intent.getParcelableArrayListExtra<MediaItem>("PickerMedia")

        // The media list starts empty either way and is filled later by setList; a non-empty
        // incoming list is passed as a third argument, so earlier picks can be restored.
        adapter = if (list.isNullOrEmpty()) {
            PickerMediaAdapter(arrayListOf(), pickerMediaParameter.maxCount)
        } else {
            PickerMediaAdapter(arrayListOf(), pickerMediaParameter.maxCount, list)
        }

        // Fires when the adapter refuses a check beyond maxCount; mode 1 gets its own counting
        // unit in the message, and every other mode uses the generic one.
        adapter.setOnSelectLimitListener {
            val unit = if (pickerMediaParameter.mode == 1) "张" else "个"
            Toast.makeText(this, "最多${pickerMediaParameter.maxCount}${unit}${title}", Toast.LENGTH_SHORT)
                .show()
        }
        findViewById<RecyclerView>(R.id.recycler_picker_media).layoutManager = GridLayoutManager(this, 4)
        findViewById<RecyclerView>(R.id.recycler_picker_media).adapter = adapter
        (findViewById<RecyclerView>(R.id.recycler_picker_media).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        // Without storage permission, show an entry to request it instead of loading
        if (XXPermissions.isGranted(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE) || XXPermissions.isGranted(
                this, Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            loadMediaByType()
        } else {
            findViewById<QMUIEmptyView>(R.id.empty_view).show(
                false, "未授予访问存储权限，无法访问本地${title}！", "", "去授权"
            ) {
                // Only MANAGE_EXTERNAL_STORAGE is requested here; the callback swaps the empty
                // view to a loading state before loading the media.
                PermissionUtil.requestPermissions(
                    this, "是否访问存储权限，访问本地文件", {
                        findViewById<QMUIEmptyView>(R.id.empty_view).show(true, "正在加载...", null, null, null)
                        loadMediaByType()
                    }, Manifest.permission.MANAGE_EXTERNAL_STORAGE
                )
            }
        }
    }

    /**
     * The itemCount is read after setList, so it reflects what was just loaded.
     */
    private fun updateEmptyView() {
        if (this.adapter.itemCount > 0) {
            findViewById<QMUIEmptyView>(R.id.empty_view).hide()
            findViewById<RecyclerView>(R.id.recycler_picker_media).visibility = View.VISIBLE
        } else {
            findViewById<QMUIEmptyView>(R.id.empty_view).show(
                false,
                "暂无" + this@PickerMediaActivity.title,
                null,
                null,
                null
            )
        }
    }

    private fun loadAudio() {
        MediaLoader.loadAudios(this@PickerMediaActivity) {
            adapter.setList(it)
            updateEmptyView()
        }
    }

    private fun loadMediaByType() {
        when (pickerMediaParameter.mode) {
            2 -> {
                loadVideos()
            }
            1 -> {
                loadImages()
            }
            4 -> {
                loadMixed()
            }
            else -> {
                loadAudio()
            }
        }
    }

    private fun loadImages() {
        MediaLoader.loadImages(this@PickerMediaActivity) {
            adapter.setList(it)
            updateEmptyView()
        }
    }

    private fun loadVideos() {
        MediaLoader.loadVideos(this@PickerMediaActivity) {
            adapter.setList(it)
            updateEmptyView()
        }
    }

    /**
     * Videos are loaded only after the images arrive, and the list has images first, then videos,
     * applied in one setList call.
     */
    private fun loadMixed() {
        MediaLoader.loadImages(this@PickerMediaActivity) { images ->
            MediaLoader.loadVideos(this@PickerMediaActivity) {
                adapter.setList(images + it)
                updateEmptyView()
            }
        }
    }

    private fun submitSelection() {
        // An empty selection is caught first, so a minCount of 0 still needs at least one item,
        // and a minCount of 3 with 2 checked shows the minimum message.
        if (adapter.getCheckedMedia().isEmpty()) {
            Toast.makeText(this, "请选择${title}", Toast.LENGTH_SHORT).show()
            return
        }
        if (adapter.getCheckedMedia().size < pickerMediaParameter.minCount) {
            val unit = if (pickerMediaParameter.mode == 1) "张" else "个"
            Toast.makeText(
                this, "最少${pickerMediaParameter.minCount}${unit}${title}", Toast.LENGTH_SHORT
            ).show()
            return
        }
        val intent = Intent()
        // The checked items go back under the same key that carried the config in, with result
        // code 1000 rather than RESULT_OK.
        intent.putExtra("PickerMediaOptions", adapter.getCheckedMedia())
        setResult(1000, intent)
        finish()
    }
}
