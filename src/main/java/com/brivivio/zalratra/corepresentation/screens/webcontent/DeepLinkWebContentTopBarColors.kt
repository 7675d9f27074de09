/*
 * Pairs a top bar background color with a matching content color from the legacy design system
 * palette, offering one light and one dark scheme.
 */
package com.brivivio.zalratra.corepresentation.screens.webcontent

import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundBottomSheet
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextWhite

enum class DeepLinkWebContentTopBarColors(
    val backgroundColor: Color,
    val contentColor: Color
) {
    /**
     * Uses legacyTextDark for content over the bottom-sheet background.
     */
    Light(legacyBackgroundBottomSheet, legacyTextDark),
    /**
     * The default scheme chosen by DeepLinkWebContentSettings.
     */
    Dark(legacyGraphite1300, legacyTextWhite)
}
