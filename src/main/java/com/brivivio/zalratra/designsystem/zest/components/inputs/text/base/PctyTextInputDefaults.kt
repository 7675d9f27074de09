/*
 * Holds shared text-input defaults: a 2,000-character cap and the theme's medium corner radius.
 */
package com.brivivio.zalratra.designsystem.zest.components.inputs.text.base

import androidx.compose.ui.unit.Dp
import com.brivivio.zalratra.designsystem.zest.theme.borders

data object PctyTextInputDefaults {

    const val DEFAULT_CHARACTERS_LIMIT: Int = 2_000

    val textFieldShapeRadius: Dp = borders.radius.md
}
