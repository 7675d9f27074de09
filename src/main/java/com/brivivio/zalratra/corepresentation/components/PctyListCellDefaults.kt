/*
 * Holds shared list-cell text styling, currently a subtitle style taken from the legacy theme.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.ui.text.TextStyle

import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular

object PctyListCellDefaults {
    val SubtitleTextStyle: TextStyle = legacyBody1Regular
}
