/*
 * Maps each avatar size step to a dimension from the legacy theme and to the text style used for
 * its placeholder text.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp

import com.brivivio.zalratra.designsystem.legacy.theme.LegacyAvatarSize
import com.brivivio.zalratra.designsystem.legacy.theme.legacyAvatarPlaceholderText
import com.brivivio.zalratra.designsystem.legacy.theme.legacySmallAvatarPlaceholderText

enum class AvatarSize(
    val size: Dp,
    internal val textStyle: TextStyle = legacyAvatarPlaceholderText
) {
    /**
     * Small is the only entry that replaces the default placeholder text style, using a smaller
     * one.
     */
    Small(LegacyAvatarSize.s, legacySmallAvatarPlaceholderText),
    Default(LegacyAvatarSize.default),
    Medium(LegacyAvatarSize.m),
    Large(LegacyAvatarSize.l),
    XLarge(LegacyAvatarSize.xl)
}
