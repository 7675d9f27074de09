/*
 * Converts nullable dp and px values using the context's display density, returning zero for null.
 */
package com.dalvoza.androidsdk.core.extensions

import android.content.Context
import android.util.DisplayMetrics

object Extensions {
    fun Int?.toValue(): Int {
        return this ?: 0
    }

    fun Float?.dpToPx(context: Context): Float {
        return this?.times(context.resources.displayMetrics.density) ?: 0f
    }

    fun Int?.dpToPx(context: Context): Int {
        // The product is truncated, so 3 dp at density 2.625 gives 7.875 and then 7 px.
        return this?.times(context.resources.displayMetrics.density)?.toInt() ?: 0
    }

    fun Int?.pxToDp(context: Context): Int {
        // Integer division truncates, so 100 px at 480 dpi gives 100 * 160 / 480 = 33 dp.
        return this?.times(DisplayMetrics.DENSITY_DEFAULT)
            ?.div(context.resources.displayMetrics.densityDpi) ?: 0
    }

    /**
     * [dpToPx] for callers that pass the value as an argument.
     */
    @JvmName("dpToPxOf")
    fun dpToPx(value: Int?, context: Context): Int = value.dpToPx(context)

    /**
     * The JVM name avoids a clash with the Float? extension, which compiles to the same
     * parameters.
     */
    @JvmName("dpToPxOfFloat")
    fun dpToPx(value: Float?, context: Context): Float = value.dpToPx(context)
}
