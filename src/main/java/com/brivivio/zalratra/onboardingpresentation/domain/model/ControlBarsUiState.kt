package com.brivivio.zalratra.onboardingpresentation.domain.model

import androidx.annotation.StringRes

/**
 * The texts of a form screen's control bars: the top bar's title and the bottom bar's button.
 */
data class ControlBarsUiState(
    @StringRes val titleResId: Int,
    @StringRes val bottomButtonTextResId: Int,
)
