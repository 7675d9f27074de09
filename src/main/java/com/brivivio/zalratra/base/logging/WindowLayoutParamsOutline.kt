/*
 * Sets the display cutout layout mode on the given window layout parameters, passing the value
 * unchanged.
 */
package com.brivivio.zalratra.base.logging

import android.view.WindowManager

internal object WindowLayoutParamsOutline {
    fun setLayoutInDisplayCutoutMode(
        params: WindowManager.LayoutParams,
        layoutInDisplayCutoutMode: Int,
    ) {
        params.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode
    }
}
