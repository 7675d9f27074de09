/*
 * Holds one menu entry: an icon resource id, label text, a tint that defaults to dark text, and
 * the action run when the entry is tapped.
 */
package com.brivivio.zalratra.onboardingpresentation.components

import androidx.compose.ui.graphics.Color

import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.utils.UiText

@IgnoreByKover
data class DropdownMenuOption(
    val iconId: Int,
    val string: UiText,
    val color: Color = legacyTextDark,
    val onClick: () -> Unit,
)
