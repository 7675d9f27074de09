/*
 * Maps a switch's enabled and checked flags to one of four fixed colour sets for its border, track
 * background, icon tint and icon background.
 */
package com.brivivio.zalratra.corepresentation.components.toggle

import androidx.compose.ui.graphics.Color

import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundWhite
import com.brivivio.zalratra.designsystem.legacy.color.legacyBorderActive
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1000
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1100
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite300
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite600
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite700
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite900
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark

/**
 * Immutable value holder; data class equality lets two calls with the same flags compare equal.
 */
internal data class PctySwitchColors(
    val borderColor: Color,
    val backgroundColor: Color,
    val iconTint: Color,
    val iconBackgroundColor: Color,
) {
    companion object {
        /**
         * Operator invoke on the companion lets callers write PctySwitchColors(isEnabled, checked)
         * like a constructor. The two Boolean arguments pick this overload rather than the
         * four-Color primary constructor.
         */
        operator fun invoke(
            isEnabled: Boolean,
            checked: Boolean,
        ): PctySwitchColors = when {
            // Checked and enabled uses the active border colour for both border and background, so
            // the track reads as one solid fill.
            checked && isEnabled -> PctySwitchColors(
                borderColor = legacyBorderActive,
                backgroundColor = legacyBorderActive,
                iconTint = legacyBackgroundWhite,
                iconBackgroundColor = legacyTextDark,
            )

            // Checked but disabled keeps the filled look in a muted grey.
            checked && !isEnabled -> PctySwitchColors(
                borderColor = legacyGraphite600,
                backgroundColor = legacyGraphite600,
                iconTint = Color(0xFFFDFCFC),
                iconBackgroundColor = legacyGraphite1000,
            )

            // For an unchecked, enabled switch the icon tint equals its background colour, so the
            // icon shape blends in.
            !checked && isEnabled -> PctySwitchColors(
                borderColor = legacyGraphite900,
                backgroundColor = legacyGraphite300,
                iconTint = legacyGraphite1100,
                iconBackgroundColor = legacyGraphite1100,
            )

            else -> PctySwitchColors(
                borderColor = legacyGraphite900,
                backgroundColor = Color(0xFFFCFCFC),
                iconTint = legacyGraphite700,
                iconBackgroundColor = legacyGraphite700,
            )
        }
    }
}
