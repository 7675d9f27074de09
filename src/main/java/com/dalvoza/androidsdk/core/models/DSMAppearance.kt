package com.dalvoza.androidsdk.core.models

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable

/**
 * Branding of the SDK's screens. Each value left null keeps the SDK's default.
 */
data class DSMAppearance(
    var actionBarColor: ColorDrawable? = null,
    var statusBarColor: ColorDrawable? = null,
    var actionBarLogo: Drawable? = null,
    var actionBarTitleTextColor: ColorDrawable? = null,
    var bottomToolbarAppearance: BottomToolbarAppearance? = null,
) {
    /**
     * Branding of the signing screen's bottom toolbar.
     */
    data class BottomToolbarAppearance(
        var bottomToolbarDocuSignImageVisibility: Boolean = true,
    )
}
