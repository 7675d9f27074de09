/*
 * Provides two module-internal teal colors as shared Compose color constants.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.utils

import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.base.annotations.IgnoreByKover

@IgnoreByKover
object TmpColors {
    /**
     * The leading FF byte is alpha, so this color is fully opaque.
     */
    internal val Teal5 = Color(0xFFBAE9E7)
    internal val Teal6 = Color(0xFFA2DCDA)
}
