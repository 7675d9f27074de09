package com.brivivio.zalratra.corepresentation.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular

/**
 * Text styles that [PctyText] is used with.
 */
object PctyTextDefaults {

    /**
     * Body 1 in the light text colour, for secondary text such as a divider's label.
     */
    @Composable
    fun body1Subdued(): TextStyle = legacyBody1Regular.copy(color = legacyTextLight)
}
