/*
 * Collects optional image-loading settings through chained calls, each of which stores one value
 * and returns the same instance. Every setting starts as null, meaning unset, and only these
 * methods can change it because the setters are private; code elsewhere in the module reads them
 * through internal getters. Placeholder, error and fallback each pair a resource id with a
 * Drawable, and setting one side resets the other.
 */
package com.xiaomi.baselib.image.extension

import android.graphics.Bitmap
import android.graphics.RectF
import android.graphics.drawable.Drawable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.annotation.DrawableRes

class ImageOption {


    internal var circleTransform: Boolean? = null
        private set
    internal var crossfade: Boolean? = null
        private set

    internal var roundedCornersTransform: RectF? = null
        private set
    internal var bitmapConfig: Bitmap.Config? = null
        private set

    @DrawableRes
    internal var placeholderResId: Int? = null
        private set
    internal var placeholderDrawable: Drawable? = null
        private set

    @DrawableRes
    internal var errorResId: Int? = null
        private set
    internal var errorDrawable: Drawable? = null
        private set

    @DrawableRes
    internal var fallbackResId: Int? = null
        private set
    internal var fallbackDrawable: Drawable? = null
        private set
    internal var lifecycle: Lifecycle? = null
        private set

    fun bitmapConfig(config:Bitmap.Config):ImageOption{
        this.bitmapConfig=config
        return this
    }
   fun circleTransform(circleTransform:Boolean):ImageOption{
        this.circleTransform=circleTransform
       return this
    }
    fun crossfade(crossfade:Boolean):ImageOption{
        this.crossfade=crossfade
        return this
    }
    /**
     * Choosing a resource id clears the Drawable to null, so whichever of the two overloads is
     * called last wins.
     */
    fun error(@DrawableRes errorResId:Int):ImageOption{
       this.errorResId=errorResId
       this.errorDrawable=null
       return this
    }
    fun fallback(@DrawableRes fallbackResId:Int):ImageOption{
        this.fallbackResId=fallbackResId
        this.fallbackDrawable=null
        return this
    }

    /**
     * A null owner yields a null lifecycle and so clears any lifecycle set before.
     */
    fun lifecycle(owner: LifecycleOwner?): ImageOption {
        return lifecycle(owner?.lifecycle)
    }
    fun placeholder(@DrawableRes placeholderResId: Int):ImageOption{
        this.placeholderResId=placeholderResId
        this.placeholderDrawable=null
        return this
    }

    fun roundedCornersTransform(transform:RectF):ImageOption{
        this.roundedCornersTransform=transform
        return this
    }


    fun lifecycle(lifecycle: Lifecycle?): ImageOption {
        this.lifecycle = lifecycle
        return this
    }
    /**
     * Unlike the resource-id overload, this resets the id to 0 rather than null, so errorResId is
     * no longer null after this call; fallback and placeholder below behave the same way.
     */
    fun error(errorDrawable: Drawable?): ImageOption {
        this.errorDrawable = errorDrawable
        this.errorResId = 0
        return this
    }
    fun fallback(fallbackDrawable: Drawable?): ImageOption {
        this.fallbackDrawable = fallbackDrawable
        this.fallbackResId = 0
        return this
    }
    fun placeholder(placeholderDrawable: Drawable?): ImageOption {
        this.placeholderDrawable = placeholderDrawable
        this.placeholderResId = 0
        return this
    }
}
