package com.brivivio.zalratra.calendarimpl.presentation.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.designsystem.zest.components.HeaderSectionType
import com.brivivio.zalratra.designsystem.zest.theme.colors

/**
 * @param color is a calendar category color
 * @param selected states whether this custom header is currently `active` aka `selected`
 * Selected custom header will be displayed differently
 * */
@Composable
public fun calendarCustomHeader(
    color: Color,
    selected: Boolean = false
): HeaderSectionType.Custom = HeaderSectionType.Custom(
    backgroundColor = color,
    textColor = colors.text.primary,
    contentBackgroundColor = colors.background.primary,
    drawMesh = selected
)
