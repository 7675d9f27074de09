package com.dalvoza.androidsdk.ui.util

import android.content.res.ColorStateList
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.dalvoza.androidsdk.core.models.DSMAppearance

/**
 * Applies the integrator's [DSMAppearance] to the SDK's screens. Each colour or logo that is not
 * set leaves the screen's own look in place.
 */
object BrandingUtils {

    /**
     * Colours the status bar, the toolbar and its title texts, and shows the toolbar logo.
     */
    @JvmStatic
    fun applyCustomAppearance(
        appearance: DSMAppearance?,
        window: Window?,
        toolbar: Toolbar?,
        logo: View?,
        title: TextView?,
        subTitle: View?,
    ) {
        appearance ?: return
        appearance.statusBarColor?.let { window?.statusBarColor = it.color }
        appearance.actionBarColor?.let { toolbar?.setBackgroundColor(it.color) }
        appearance.actionBarTitleTextColor?.let {
            title?.setTextColor(it.color)
            (subTitle as? TextView)?.setTextColor(it.color)
        }
        appearance.actionBarLogo?.let { drawable ->
            (logo as? ImageView)?.let {
                it.setImageDrawable(drawable)
                it.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Brands a dialog's own toolbar the way [applyCustomAppearance] brands a screen's; dialogs
     * have no subtitle. A dialog's main [button], when given, takes the toolbar colour.
     */
    @JvmStatic
    fun applyDialogCustomAppearance(
        appearance: DSMAppearance?,
        window: Window?,
        toolbar: Toolbar?,
        logo: View?,
        title: TextView?,
        button: View? = null,
    ) {
        applyCustomAppearance(appearance, window, toolbar, logo, title, null)
        button?.let { applyToolBarButtonStyle(appearance, it) }
    }

    /**
     * Tints a bottom-toolbar button with the toolbar colour, and hides the container's brand image
     * when the bottom toolbar appearance asks for it.
     */
    @JvmStatic
    fun applyToolBarButtonStyle(
        appearance: DSMAppearance?,
        button: View,
        bottomToolbarContainer: View? = null,
    ) {
        appearance ?: return
        appearance.actionBarColor?.let { button.backgroundTintList = ColorStateList.valueOf(it.color) }
        appearance.bottomToolbarAppearance?.let { bottomToolbar ->
            bottomToolbarContainer?.findViewWithTag<View>(BOTTOM_TOOLBAR_IMAGE_TAG)?.visibility =
                if (bottomToolbar.bottomToolbarDocuSignImageVisibility) View.VISIBLE else View.GONE
        }
    }

    private const val BOTTOM_TOOLBAR_IMAGE_TAG = "bottom_toolbar_image"
}
