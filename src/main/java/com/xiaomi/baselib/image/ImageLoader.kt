/*
 * Wraps Coil's shared image loader in a singleton with two entry points: loadTarget enqueues a
 * request whose results go to lambdas instead of a view, and loadDrawable suspends until the
 * request finishes and returns its drawable.
 */
package com.xiaomi.baselib.image

import android.content.Context
import android.graphics.drawable.Drawable
import coil.imageLoader
import coil.request.ImageRequest

/**
 * 全局ImageLoader工具类
 */
object ImageLoader {
    /**
     * 加载图片
     *
     * @param context Context
     * @param data 加载的数据
     * @param onStart 开始加载回调
     * @param onError 加载错误回调
     * @param onSuccess 加载成功回调
     * @param crossfade 是否启用淡入淡出
     */
    fun loadTarget(
        context: Context,
        data: Any?,
        onStart: (Drawable?) -> Unit = {},
        onError: (Drawable?) -> Unit = {},
        onSuccess: (Drawable) -> Unit = {},
        crossfade: Boolean = true,
    ) {
        val request = ImageRequest.Builder(context).run {
            data(data)
            crossfade(crossfade)
            // The lambdas forward directly; onStart receives the placeholder, which is null here
            // because the request sets none.
            target(
                onStart = { placeholder ->
                    onStart.invoke(placeholder)
                },
                onError = { error ->
                    onError.invoke(error)
                },
                onSuccess = { result ->
                    onSuccess.invoke(result)
                }
            )
            build()
        }

        context.imageLoader.enqueue(request)
    }

    /**
     * 以协程的方式加载Drawable
     *
     * @param context Context
     * @param data 加载的数据
     *
     * @return Drawable?
     */
    suspend fun loadDrawable(
        context: Context, data: Any?
    ): Drawable? {
        val request = ImageRequest.Builder(context).run {
            data(data)
            build()
        }

        // execute suspends until the load ends; on failure the drawable is null because no error
        // drawable is set, so callers get null rather than an exception.
        return context.imageLoader.execute(request = request).drawable
    }
}
