/*
 * Binds each media item to a thumbnail, file name and check box, and tracks selection by path
 * rather than by object, so items built elsewhere with the same path count as checked and
 * duplicate paths collapse. getCheckedMedia() rebuilds items from the paths in the order they were
 * checked.
 */
package com.zenreria.pickmedialib

import android.widget.CheckBox
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quexin.pickmedialib.R
import java.io.File

// 媒体网格：点击勾选/取消，最多可选 maxCount 个
class PickerMediaAdapter(
    list: MutableList<MediaItem>,
    private val maxCount: Int,
    checked: List<MediaItem> = emptyList()
) : BaseQuickAdapter<MediaItem, BaseViewHolder>(R.layout.item_picker_media, list) {
    private val checkedPaths = LinkedHashSet(checked.map { it.path })
    private var onSelectLimit: (() -> Unit)? = null

    init {
        setOnItemClickListener { _, _, position ->
            val path = getItem(position).path
            // remove() returns true when the path was checked, so one call both tests and
            // unchecks; with maxCount 3 and three checked, tapping a fourth only calls the limit
            // listener, while tapping a checked one drops the count to 2.
            if (!checkedPaths.remove(path)) {
                if (checkedPaths.size >= maxCount) {
                    onSelectLimit?.invoke()
                    return@setOnItemClickListener
                }
                checkedPaths.add(path)
            }
            notifyItemChanged(position)
        }
    }

    fun setOnSelectLimitListener(listener: () -> Unit) {
        onSelectLimit = listener
    }

    fun getCheckedMedia(): ArrayList<MediaItem> = ArrayList(checkedPaths.map { MediaItem(it) })

    override fun convert(holder: BaseViewHolder, item: MediaItem) {
        Glide.with(context).load(item.path).into(holder.getView<ImageView>(R.id.iv_media))
        holder.setText(R.id.tv_name, File(item.path).name)
        holder.getView<CheckBox>(R.id.cb_check).isChecked = checkedPaths.contains(item.path)
    }
}
