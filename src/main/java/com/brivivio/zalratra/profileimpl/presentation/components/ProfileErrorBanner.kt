/*
 * Picks which banner to show for a profile fetch error: a data fetch failure gets a warning banner
 * with a retry action, a network failure gets a disconnected banner wired to the close callback,
 * and an exceeded retry count gets an error banner.
 */
package com.brivivio.zalratra.profileimpl.presentation.components

import androidx.compose.runtime.Composable

import com.brivivio.zalratra.corepresentation.components.PctyDisconnectedBanner
import com.brivivio.zalratra.profile.presentation.model.ProfileApiFetchError
import com.brivivio.zalratra.profileimpl.presentation.screens.profilehome.ProfileDataErrorBanner
import com.brivivio.zalratra.profileimpl.presentation.screens.profilehome.ProfileDataWarningBanner

@Composable
fun ProfileErrorBanner(
    profileFetchError: ProfileApiFetchError,
    onRetryButtonClick: () -> Unit,
    onBannerCloseButtonClick: () -> Unit
) {
    when (profileFetchError) {
        is ProfileApiFetchError.DataFetchFailure -> {
            ProfileDataWarningBanner(onRetryButtonClick = onRetryButtonClick)
        }

        is ProfileApiFetchError.NetworkFailure -> {
            PctyDisconnectedBanner(onBannerCloseButtonClick)
        }

        is ProfileApiFetchError.RetryCountExceedFailure -> {
            // Neither callback is passed here, so once retries are exhausted this banner offers no
            // retry or close action.
            ProfileDataErrorBanner()
        }
    }
}
