/*
 * Builds a bottom-anchored dialog from one inflated MmDialogLayoutBinding. It extends
 * AlertDialog.Builder but keeps its own copies of the title, subtitle, message, comment, buttons
 * and content view. Setters only record values, except the icon setters, which write into the
 * binding at once; create() then copies the values into the binding, hides empty parts and puts
 * the root inside a dialog from a fresh platform builder. show() calls create(), shows the result
 * and keeps it so dismiss() and the activity's lifecycle observer can close it later; button
 * clicks run the stored listener, then dismiss unless dismissOnClick is off.
 */
package app.window

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.xiaomi.baselib.image.load
import com.xiaomi.baselib.view.singleClick
import com.xiaomi.log.MiLogan
import com.xiaomi.mimobile.business.databinding.MmDialogLayoutBinding
import com.xiaomi.mimobile.business.util.DeviceUtil

class CustomDialog {

    class Builder : AlertDialog.Builder {

        private val context: Context
        private val theme: Int
        private var title: CharSequence? = null
        private var subTitle: CharSequence? = null
        private var message: CharSequence? = null
        private var comment: CharSequence? = null
        private var contentView: View? = null
        private var positiveButtonText: String? = null
        private var negativeButtonText: String? = null
        private var positiveListener: DialogInterface.OnClickListener? = null
        private var negativeListener: DialogInterface.OnClickListener? = null
        /**
         * Set only by a successful show(); read by dismiss() and by the onDestroy observer.
         */
        private var dialog: AlertDialog? = null

        /**
         * cancelable starts false, so back and outside touches do nothing unless
         * setCancelable(true) is called before create().
         */
        private var cancelable = false
        private var dismissOnClick = false
        private var clearShadow = false

        /**
         * Inflates the binding once per builder and turns dismiss-on-click on by default. For an
         * AppCompatActivity it also adds an observer that dismisses the shown dialog when the
         * activity is destroyed; any exception from adding it is only logged.
         */
        constructor(context: Context, theme: Int) : super(context, theme) {
            this.context = context
            this.theme = theme
            binding = MmDialogLayoutBinding.inflate(LayoutInflater.from(context))
            dismissOnClick = true
            if (context is AppCompatActivity) {
                try {
                    context.lifecycle.addObserver(object : DefaultLifecycleObserver {

                        override fun onDestroy(owner: LifecycleOwner) {
                            MiLogan.d(logTag, "$context alertDialog onDestroy: ")
                            dialog?.dismiss()
                        }
                    })
                } catch (e: Exception) {
                    MiLogan.d(logTag, "init 异常 $e")
                }
            }
        }

        constructor(context: Context) : this(context, 0)

        /**
         * Uses a separate AlertDialog.Builder rather than super, so only the binding set as its
         * view is shown. Any part whose field is null is set to GONE.
         */
        override fun create(): AlertDialog {

            var builder = if (theme != 0) AlertDialog.Builder(context, theme)
            else AlertDialog.Builder(context)

            if (title != null) {
                binding.mmTitle.text = title
            } else {
                binding.mmTitle.visibility = View.GONE
            }

            if (subTitle != null) {
                binding.mmSubTitle.text = subTitle
            } else {
                binding.mmSubTitle.visibility = View.GONE
            }

            if (message != null) {
                binding.message.text = message
            } else {
                binding.message.visibility = View.GONE
            }

            if (comment != null) {
                binding.comment.text = comment
                binding.comment.movementMethod = LinkMovementMethod.getInstance()
            } else {
                binding.comment.visibility = View.GONE
            }

            // A missing or empty label on either button also hides the divider; for example,
            // positive text alone leaves only the positive button, with no divider.
            if (negativeButtonText == null || negativeButtonText!!.isEmpty()) {
                binding.mmButtonNegative.visibility = View.GONE
                binding.mmButtonDiv.visibility = View.GONE
            } else {
                binding.mmButtonNegative.text = negativeButtonText
            }
            if (positiveButtonText == null || positiveButtonText!!.isEmpty()) {
                binding.mmButtonPositive.visibility = View.GONE
                binding.mmButtonDiv.visibility = View.GONE
            } else {
                binding.mmButtonPositive.text = positiveButtonText
            }

            // A content view replaces every child already in mmContentLayout.
            if (contentView != null) {
                binding.mmContentLayout.removeAllViews()
                binding.mmContentLayout.addView(contentView)
            }

            (binding.root.parent as? ViewGroup)?.removeView(binding.root)
            // The root was detached just above because the same binding is reused by every
            // create(), and a view that already has a parent cannot be added to another.
            builder.setView(binding.root)

            val alert = builder.create()

            with(binding) {
               // The handlers capture this particular alert, so each click acts on the dialog from
               // this create() call.
               mmButtonPositive.singleClick { onPositiveClick(alert,it) }
               mmButtonNegative.singleClick { onNegativeClick(alert,it) }
            }

            alert.setCanceledOnTouchOutside(cancelable)
            alert.setCancelable(cancelable)
            val window: Window? = alert.window
            if (window != null) {
                window.setGravity(Gravity.BOTTOM)
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                val attributes = window.attributes
                // Keep the dialog above the navigation bar
                attributes.y = DeviceUtil.dp2px(12f) + getNavigationBarHeight(window)
                // clearShadow additionally removes the elevation and the dim behind the dialog.
                if (clearShadow) {
                    window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    window.elevation = 0f
                    window.setDimAmount(0f)
                }
            }
            return alert
        }



        /**
         * Errors from create() or show() are caught and logged, so this returns whatever dialog
         * was last stored, which is null if no show has yet succeeded.
         */
        override fun show() : AlertDialog?{
            try {
                val alertDialog = create()
                alertDialog.show()
                dialog = alertDialog
            }catch (e: Exception) {
                MiLogan.v(logTag, "show: $e")
            }
            try {
                MiLogan.v("$context  AlertDialog.Builder Builder(context=$context, title=$title, subTitle=$subTitle, message=$message, comment=$comment, positiveButtonText=$positiveButtonText, negativeButtonText=$negativeButtonText, cancelable=$cancelable, clickButtonDismiss=$dismissOnClick, clearShadow=$clearShadow)")
            }catch (t: Throwable) { }

            return dialog
        }






        /**
         * The listener runs before any dismissal, so it can still use the open dialog; with
         * dismissOnClick false, closing is left to the listener or the caller.
         */
        private fun onPositiveClick(alert: AlertDialog, view: View) {
            positiveListener?.onClick(alert, DialogInterface.BUTTON_POSITIVE)
            if (dismissOnClick) alert.dismiss()
        }

        private fun onNegativeClick(alert: AlertDialog, view: View) {
            negativeListener?.onClick(alert, DialogInterface.BUTTON_NEGATIVE)
            if (dismissOnClick) alert.dismiss()
        }


        fun getTitleView(): TextView? {
            return null
        }

        fun dismiss() {
            dialog?.dismiss()
        }

        /**
         * Only stores the flag; create() applies it both to outside touches and to cancelling.
         */
        override fun setCancelable(cancelable: Boolean): AlertDialog.Builder {
            this.cancelable = cancelable
            return this
        }


        fun isClearShadow(): Boolean {
            return clearShadow
        }

        fun setClearShadow(clearShadow: Boolean) {
            this.clearShadow = clearShadow
        }


        fun isDismissOnClick(): Boolean {
            return dismissOnClick
        }


        fun setDismissOnClick(dismissOnClick: Boolean) {
            this.dismissOnClick = dismissOnClick
        }


        override fun setTitle(title: CharSequence?): Builder {
            this.title = title
            return this
        }


        /**
         * Resolves the string through the context and stores it like the CharSequence version.
         */
        override fun setTitle(i: Int): Builder {
            setTitle(context.getString(i))
            super.setTitle(i)
            return this
        }


        override fun setMessage(message: CharSequence?): Builder {
            this.message = message
            return this
        }


        override fun setMessage(i: Int): Builder {
            setMessage(context.getString(i))
            return this
        }


        fun setSubTitle(subTitle: CharSequence?) {
            this.subTitle = subTitle
        }


        fun setSubTitleRes(i: Int) {
            setSubTitle(context.getString(i))
        }


        fun setComment(comment: CharSequence?): Builder {
            this.comment = comment
            return this
        }


        /**
         * Unlike text, the icon is loaded into the binding immediately and made visible, so it is
         * not affected by the order of create().
         */
        override fun setIcon(i: Int): AlertDialog.Builder {
            binding.mmIcon.load(i)
            binding.mmIcon.visibility = View.VISIBLE
            return this
        }


        fun setCommentRes(i: Int): Builder {
            val string = context.getString(i)
            setCommentText(string)
            return this
        }


        fun setCommentText(string: String): Builder {
            comment = string
            return this
        }


        fun setIconUrl(dialogIcon: String): AlertDialog.Builder {
            binding.mmIcon.load(dialogIcon)
            binding.mmIcon.visibility = View.VISIBLE
            return this
        }


        /**
         * The dialog's whole content from a layout resource, as setView.
         */
        fun setLayout(i: Int): Builder = setView(i)


        /**
         * Inflated without a parent; the view is added to mmContentLayout only in create().
         */
        override fun setView(i: Int): Builder {
            contentView = LayoutInflater.from(context).inflate(i, null, false)
            return this
        }


        override fun setView(view: View): Builder {
            contentView = view
            return this
        }


        override fun setPositiveButton(i: Int, listener: DialogInterface.OnClickListener?): AlertDialog.Builder {
            return setPositiveButton(context.getString(i), listener)
        }


        override fun setPositiveButton(
            sequence: CharSequence?,
            listener: DialogInterface.OnClickListener?
        ): AlertDialog.Builder {
            // Text is kept as a String; null or empty hides this button in create().
            positiveButtonText = sequence?.toString()
            positiveListener = listener
            return this
        }


        override fun setNegativeButton(i: Int, listener: DialogInterface.OnClickListener?): AlertDialog.Builder {
            return setNegativeButton(context.getString(i), listener)
        }


        override fun setNegativeButton(
            sequence: CharSequence?,
            listener: DialogInterface.OnClickListener?
        ): AlertDialog.Builder {
            negativeButtonText = sequence?.toString()
            negativeListener = listener
            return this
        }

        companion object{
            private const val logTag = "AlertDialog"

            /**
             * Looks up the framework dimension by name; getIdentifier returns 0 when it is absent,
             * and then the height stays 0.
             */
            private fun getNavigationBarHeight(window: Window): Int {
                var result = 0
                val resourceId = window.context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
                if (resourceId > 0) {
                    result = window.context.resources.getDimensionPixelSize(resourceId)
                }
                return result
            }
        }

        /**
         * Assigned in the primary constructor and shared by every create() call on this builder.
         */
        private lateinit var binding: MmDialogLayoutBinding
    }
}
