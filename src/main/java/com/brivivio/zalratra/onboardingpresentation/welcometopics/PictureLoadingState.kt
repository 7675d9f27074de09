/*
 * Gives each picture loading phase a background colour: a graphite fill in every phase until the
 * picture has loaded, then transparent.
 */
package com.brivivio.zalratra.onboardingpresentation.welcometopics

import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite100

enum class PictureLoadingState(val backgroundColor: Color) {
    Loading(legacyGraphite100),
    Initial(legacyGraphite100),
    Error(legacyGraphite100),
    Loaded(Color.Transparent)
}
