/*
 * Default text styles and the leading image colour for picker rows, taken from the current theme
 * and legacy colours.
 */
package com.brivivio.zalratra.corepresentation.components.picker

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1000
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingNeutralMedium
import com.brivivio.zalratra.designsystem.legacy.theme.legacyFootnoteRegular

/**
 * Contains default values for [PctyPickerRow] and related options composables
 */
object PctyPickerRowDefaults {

    /**
     * Each access reads the current MaterialTheme, so the value follows the theme in scope and can
     * only be read inside composition.
     */
    val DescriptionTextStyle: TextStyle
        @Composable get() = MaterialTheme.typography.body2.copy(color = legacyGraphite1000)

    val SubtitleTextStyle: TextStyle
        @Composable get() = legacyFootnoteRegular.copy(color = legacyMessagingNeutralMedium)

    val LeadingImageColor: Color = Color.Unspecified
}
