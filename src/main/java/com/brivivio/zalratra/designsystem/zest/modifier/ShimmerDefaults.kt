/*
 * Defaults for the shimmer modifiers. The color comes from the theme and animation is off in
 * inspection mode, so both need composable code.
 */
package com.brivivio.zalratra.designsystem.zest.modifier

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalInspectionMode
import com.brivivio.zalratra.designsystem.utils.PctyShimmerShape
import com.brivivio.zalratra.designsystem.zest.theme.colors

object ShimmerDefaults {

    val shape = PctyShimmerShape.Rounded

    val background @Composable
        get() = colors.background.quaternary

    val animate @Composable
        get() = !LocalInspectionMode.current
}
