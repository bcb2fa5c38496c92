/*
 * Loads an image into an ImageView through the context's shared Coil image loader without waiting
 * for the result. Both functions build the same kind of request, sized to the view, and copy every
 * non-null ImageOption field onto it. loadAndListener also reports success and error to plain
 * callbacks.
 */
package com.xiaomi.baselib.image

import android.widget.ImageView
import coil.imageLoader
import coil.request.ImageRequest
import coil.request.ImageResult
import coil.size.ViewSizeResolver
import coil.transform.CircleCropTransformation
import coil.transform.RoundedCornersTransformation
import com.xiaomi.baselib.image.extension.ImageOption

fun ImageView.load(
    data: Any?, crossFade: Boolean = true, builder: (ImageOption.() -> Unit)? = null
) {
    // The option exists only when a builder lambda is given; with null, the request uses just
    // crossFade and the view size.
    val option = builder?.run {
        ImageOption().also {
            builder.invoke(it)
        }
    }

    val request = ImageRequest.Builder(context).run {
        crossfade(crossFade)
        data(data)
        target(this@load)
        // Takes the decode size from the view's measured dimensions.
        size(ViewSizeResolver(this@load))
        option?.let {
            // Each placeholder, error and fallback setter overwrites the one before, so when both
            // forms are given the later line wins: the drawable for the placeholder, the resource
            // id for error and fallback.
            it.placeholderResId?.let { size -> placeholder(size) }
            it.placeholderDrawable?.let { size -> placeholder(size) }
            it.errorDrawable?.let { drawable -> error(drawable) }
            it.errorResId?.let { drawable -> error(drawable) }
            it.fallbackDrawable?.let { drawable -> fallback(drawable) }
            it.fallbackResId?.let { drawable -> fallback(drawable) }
            it.lifecycle?.let { lifecycle -> lifecycle(lifecycle) }
            it.bitmapConfig?.let { config -> bitmapConfig(config) }
            // Runs after crossfade(crossFade), so the option overrides the parameter: crossFade =
            // true with option crossfade = false gives no crossfade.
            it.crossfade?.let { cross -> crossfade(cross) }
            it.circleTransform?.let { transformations(CircleCropTransformation()) }
            // transformations replaces the list instead of adding to it, so with both
            // circleTransform and roundedCornersTransform set only the rounded corners apply.
            it.roundedCornersTransform?.let { data ->
                transformations(
                    RoundedCornersTransformation(
                        data.left, data.top, data.right, data.bottom
                    )
                )
            }
        }
        build()
    }

    // The returned handle is not kept, so the caller cannot cancel this request.
    context.imageLoader.enqueue(request)
}

fun ImageView.loadAndListener(
    data: Any?,
    crossFade: Boolean = true,
    builder: (ImageOption.() -> Unit)? = null,
    onLoadCompleted: (() -> Unit)? = null,
    onError: (() -> Unit)? = null
) {
    val option = builder?.run {
        ImageOption().also {
            builder.invoke(it)
        }
    }

    val request = ImageRequest.Builder(context).run {
        crossfade(crossFade)
        data(data)
        target(this@loadAndListener)
        size(ViewSizeResolver(this@loadAndListener))
        // Only success and error reach the caller; a start or a cancellation invokes neither
        // callback.
        listener(object : ImageRequest.Listener {
            override fun onStart(request: ImageRequest) {
            }

            override fun onSuccess(request: ImageRequest, metadata: ImageResult.Metadata) {
                onLoadCompleted?.invoke()
            }

            override fun onError(request: ImageRequest, throwable: Throwable) {
                onError?.invoke()
            }

            override fun onCancel(request: ImageRequest) {
            }
        })

        option?.let {
            it.placeholderResId?.let { size -> placeholder(size) }
            it.placeholderDrawable?.let { size -> placeholder(size) }
            it.errorDrawable?.let { drawable -> error(drawable) }
            it.errorResId?.let { drawable -> error(drawable) }
            it.fallbackDrawable?.let { drawable -> fallback(drawable) }
            it.fallbackResId?.let { drawable -> fallback(drawable) }
            it.lifecycle?.let { lifecycle -> lifecycle(lifecycle) }
            it.bitmapConfig?.let { config -> bitmapConfig(config) }
            it.crossfade?.let { cross -> crossfade(cross) }
            it.circleTransform?.let { transformations(CircleCropTransformation()) }
            it.roundedCornersTransform?.let { data ->
                transformations(
                    RoundedCornersTransformation(
                        data.left, data.top, data.right, data.bottom
                    )
                )
            }
        }
        build()
    }
    context.imageLoader.enqueue(request)
}
