/*
 * loadImages, loadVideos and loadAudios differ only in the MediaStore collection they pass to
 * load(), which gathers each row's file path, newest added first. A single-thread executor runs
 * the queries one at a time in call order.
 */
package com.zenreria.pickmedialib

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import java.util.concurrent.Executors

// 从 MediaStore 读取本机的图片、视频、音频：在后台线程查询，结果回到主线程
object MediaLoader {
    private val executor = Executors.newSingleThreadExecutor()
    private val mainHandler = Handler(Looper.getMainLooper())

    fun loadImages(context: Context, callback: (ArrayList<MediaItem>) -> Unit) =
        load(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, callback)

    fun loadVideos(context: Context, callback: (ArrayList<MediaItem>) -> Unit) =
        load(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, callback)

    fun loadAudios(context: Context, callback: (ArrayList<MediaItem>) -> Unit) =
        load(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, callback)

    @Suppress("DEPRECATION")
    private fun load(context: Context, uri: Uri, callback: (ArrayList<MediaItem>) -> Unit) {
        // The application context is captured so the queued task does not keep the caller's
        // Context alive.
        val resolver = context.applicationContext.contentResolver
        executor.execute {
            val list = ArrayList<MediaItem>()
            // Only the DATA column is projected, so it is column 0; a null cursor skips the loop
            // and the callback gets an empty list.
            resolver.query(
                uri, arrayOf(MediaStore.MediaColumns.DATA), null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC"
            )?.use { cursor ->
                while (cursor.moveToNext()) {
                    list.add(MediaItem(cursor.getString(0)))
                }
            }
            mainHandler.post { callback(list) }
        }
    }
}
