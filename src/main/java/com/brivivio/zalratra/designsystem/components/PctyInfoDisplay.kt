package com.brivivio.zalratra.designsystem.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.designsystem.components.text.PctyInfoText
import com.brivivio.zalratra.designsystem.legacy.color.legacyRed100
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextError
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Regular
import com.brivivio.zalratra.designsystem.zest.theme.spacing

/**
 * An informational message in the error text colour. With enableErrorContainerColor the message
 * sits on a light red container; without it the background stays transparent.
 */
@Composable
fun PctyInfoDisplay(
    message: String,
    modifier: Modifier = Modifier,
    enableErrorContainerColor: Boolean = true,
) {
    PctyInfoText(
        text = message,
        color = legacyTextError,
        textStyle = legacyBody2Regular,
        modifier = modifier
            .background(if (enableErrorContainerColor) legacyRed100 else Color.Transparent)
            .padding(spacing.space_md),
    )
}
