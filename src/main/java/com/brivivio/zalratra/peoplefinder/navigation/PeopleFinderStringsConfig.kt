package com.brivivio.zalratra.peoplefinder.navigation

import androidx.annotation.StringRes
import androidx.compose.runtime.Stable

/**
 * Configuration data class containing string resource IDs for People Finder strings.
 */
@Stable
data class PeopleFinderStringsConfig(
    @StringRes val header: Int,
    @StringRes val screenDefaultTitle: Int,
    @StringRes val selectionRequiredErrorMessage: Int?,
    @StringRes val continueButton: Int
)
