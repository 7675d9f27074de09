package com.brivivio.zalratra.peoplefinder.navigation

import androidx.annotation.StringRes
import androidx.compose.runtime.Stable

/**
 * Configuration data class containing string resource IDs for People Finder strings.
 */
@Stable
data class PeopleFinderStringsConfig(
    @StringRes val headerId: Int,
    @StringRes val defaultState: Int,
    @StringRes val bannerId: Int?,
    @StringRes val labelButtonId: Int
)
