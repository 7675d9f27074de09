package com.brivivio.zalratra.onboardingpresentation.welcometopics

import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.designsystem.legacy.color.LegacyGraphite100

/**
 * Only Loaded is transparent; every other state keeps the graphite placeholder color.
 */
enum class PictureLoadingState(val backgroundColor: Color) {
    Loading(LegacyGraphite100),
    Initial(LegacyGraphite100),
    Error(LegacyGraphite100),
    Loaded(Color.Transparent)
}
