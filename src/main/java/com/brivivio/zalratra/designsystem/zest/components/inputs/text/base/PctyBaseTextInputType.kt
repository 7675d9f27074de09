package com.brivivio.zalratra.designsystem.zest.components.inputs.text.base

import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Defines the input types. It influences on some UI attributes, like minimal height. */
enum class PctyBaseTextInputType(val minimalHeight: Dp, val decorationBoxAlignment: Alignment.Vertical) {
    /**
     * Top alignment keeps the first line at the top of the taller multiline box.
     */
    TextArea(minimalHeight = 96.dp, decorationBoxAlignment = Alignment.Top),
    /**
     * A single line is centered vertically in the 44 dp box.
     */
    TextField(minimalHeight = 44.dp, decorationBoxAlignment = Alignment.CenterVertically)
}
