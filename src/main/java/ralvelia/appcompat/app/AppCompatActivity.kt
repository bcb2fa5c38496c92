/*
 * Base activity that swaps the support action bar's contents for a custom bar with a back button
 * and two title views, and keeps the shown title in step with the activity title. onCreate builds
 * the bar before the framework's onCreate, then reassigns the title so the setTitle override
 * refreshes the bar; every later title change takes the same path. A one-shot layout listener
 * pushes the content view below the bar. A separate helper pads a view above the navigation bar on
 * API 30 and later.
 */
package ralvelia.appcompat.app

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.R
import androidx.appcompat.app.ActionBar
import androidx.core.view.WindowInsetsCompat

import com.xiaomi.baselib.view.singleClick
import com.xiaomi.log.MiLogan
import com.xiaomi.mimobile.business.databinding.MmActionbarBinding

open class AppCompatActivity : androidx.appcompat.app.AppCompatActivity() {
    
    /**
     * Inflated once by setupActionbar and reused afterwards; null until the first call.
     */
    var actionbarBinding: MmActionbarBinding? = null
    
    var appCompatActionBar: ActionBar? = null
    
    lateinit var mContext: Activity
    
    /**
     * 标题栏展开状态：0 收缩标题，1 完全展开标题
     */
    open val actionbarExpandState: Int = 0
    
    /**
     * Computed on each read, so log tags name the concrete subclass.
     */
    val TAG: String
        get() = "AppCompatActivity-" + localClassName
    
    
    /**
     * Hiding is one-way: setupActionbar returns early while the root is GONE, so later title
     * changes no longer reach the bar.
     */
    fun hideActionBar() {
        if (null != actionbarBinding) {
            actionbarBinding?.root?.visibility = View.GONE
        }
    }
    
    public override fun onCreate(savedInstanceState: Bundle?) {
        mContext = this
        // Runs before super.onCreate; reassigning title next goes through the
        // setTitle(CharSequence) override, which runs setupActionbar again and fills in the title
        // view.
        setupActionbar()
        title = title
        super.onCreate(savedInstanceState)
    }
    
    override fun setTitle(titleId: Int) {
        super.setTitle(titleId)
        // Passes the resolved string to the CharSequence overload so the custom bar is refreshed.
        setTitle(getString(titleId))
    }
    
    /**
     * 创建自定义标题栏并按展开状态刷新标题
     */
    fun setupActionbar() {
        if (null != actionbarBinding && actionbarBinding?.root?.visibility == View.GONE) {
            return
        }
        // Only the first non-null support action bar is kept.
        if (null != supportActionBar && null == appCompatActionBar) {
            appCompatActionBar = supportActionBar
        }
        // Inflation and container setup happen once; later calls only refresh the title views
        // below.
        if (null == actionbarBinding) {
            actionbarBinding = MmActionbarBinding.inflate(layoutInflater)
            actionbarBinding?.up?.singleClick { v ->
                //返回
                onBackPressed()
            }
            //填充标题栏
            val actionbarContainer: ViewGroup? = findViewById(R.id.action_bar_container)
            actionbarContainer?.let { b ->
                b.setPadding(0, 0, 0, 0)
                // The stock views in the container are dropped so only the custom bar remains.
                b.removeAllViews()
                b.addView(actionbarBinding?.root)
                b.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // Removing itself means the padding is set on the first layout only; a
                        // 56px tall container at y 24 gives the content a top padding of 80,
                        // placing it under the bar.
                        v.removeOnLayoutChangeListener(this)
                        findViewById<View>(android.R.id.content).setPadding(
                            0,
                            (b.height + b.y).toInt(),
                            0,
                            0
                        )
                    }
                })
            }
        }
        if (null != actionbarBinding) {
            // Values other than 0 or 1 leave both title views as they were.
            when (actionbarExpandState) {
                // 0收缩标题
                0 -> {
                    actionbarBinding?.tvTitleExpand?.visibility = View.GONE
                    actionbarBinding?.tvTitleCollapse?.visibility = View.VISIBLE
                    actionbarBinding?.tvTitleCollapse?.text = title
                }
                // 1完全展开标题
                1 -> {
                    actionbarBinding?.tvTitleExpand?.visibility = View.VISIBLE
                    actionbarBinding?.tvTitleExpand?.text = title
                    actionbarBinding?.tvTitleCollapse?.visibility = View.GONE
                }
            }
        }
    }
    
    
    fun supportBottomWhiteStatusBar(view: View) {
        // Below API 30 nothing is registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                view.setOnApplyWindowInsetsListener { _, insets ->
                    val barInsets = insets
                        .getInsetsIgnoringVisibility(android.view.WindowInsets.Type.navigationBars() or android.view.WindowInsets.Type.displayCutout())
                    // The bottom inset of the navigation bar or cutout is used even while those
                    // bars are hidden; returning CONSUMED stops the insets from reaching child
                    // views.
                    view.setPadding(0, 0, 0, barInsets.bottom)
                    WindowInsetsCompat.CONSUMED.toWindowInsets()!!
                }
            } catch (e: Exception) {
                Log.e("BaseActivity", "onCreate: ", e)
            }
        }
    }
    
    override fun setTitle(title: CharSequence?) {
        super.setTitle(title)
        // Each title change re-runs setupActionbar, which copies the new title into the visible
        // title view.
        setupActionbar()
        MiLogan.d(TAG, "setTitle: $title")
    }
}
