/*
 * Defines the closed set of visual states a text input can be in, each fixing the colors and
 * outline width it draws with. Normal and Focused each split into Empty and Filled, which differ
 * only in value color, while Disabled and Error are single objects. Code outside this module can
 * name the types but not the concrete states, since every leaf object is internal.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import com.brivivio.zalratra.designsystem.legacy.color.legacyBorderActive
import com.brivivio.zalratra.designsystem.legacy.color.legacyBorderMedium
import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorRed
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite100
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDisabled
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.zest.theme.borders

/**
 * customBackgroundColor stays null in every state except Disabled, which sets legacyGraphite100.
 * outlineWidth is borders.weight.default for Normal and Disabled, and heaviest for Focused and
 * Error.
 */
sealed class InputEmphasis(
    val valueColor: Color,
    val primaryColor: Color,
    val labelColor: Color,
    val highlightColor: Color,
    val customBackgroundColor: Color? = null,
    val outlineWidth: Dp,
) {
    sealed class Normal(valueColor: Color) :
        InputEmphasis(
            valueColor = valueColor,
            primaryColor = legacyTextLight,
            labelColor = legacyTextDark,
            highlightColor = legacyBorderMedium,
            outlineWidth = borders.weight.default,
        ) {

        internal data object Empty : Normal(valueColor = legacyTextDisabled)
        internal data object Filled : Normal(valueColor = legacyTextDark)
    }

    /**
     * Same text colors as Normal, but highlightColor is legacyBorderActive and the outline is
     * heaviest.
     */
    sealed class Focused(valueColor: Color) :
        InputEmphasis(
            valueColor = valueColor,
            primaryColor = legacyTextLight,
            labelColor = legacyTextDark,
            highlightColor = legacyBorderActive,
            outlineWidth = borders.weight.heaviest,
        ) {

        internal data object Empty : Focused(valueColor = legacyTextDisabled)
        internal data object Filled : Focused(valueColor = legacyTextDark)
    }

    internal data object Disabled :
        InputEmphasis(
            valueColor = legacyTextDisabled,
            primaryColor = legacyTextDisabled,
            labelColor = legacyTextDark,
            highlightColor = legacyBorderMedium,
            customBackgroundColor = legacyGraphite100,
            outlineWidth = borders.weight.default,
        )

    /**
     * Error keeps the filled value color and puts legacyErrorRed on both label and highlight.
     */
    internal data object Error :
        InputEmphasis(
            valueColor = legacyTextDark,
            primaryColor = legacyTextLight,
            labelColor = legacyErrorRed,
            highlightColor = legacyErrorRed,
            outlineWidth = borders.weight.heaviest,
        )
}
