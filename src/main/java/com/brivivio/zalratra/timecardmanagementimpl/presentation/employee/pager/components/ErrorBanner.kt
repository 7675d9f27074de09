/*
 * Shows a warning-icon banner in the error colors, sliding it in and out with the animations
 * defined in AnimationUtils. It is visible only while the pager's error banner state is Shown.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.components.PctyBanner
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.EmployeeTimeCardPagerViewModel.UiState

/**
 * The caller passes the current banner state on each recomposition. This composable has no state
 * of its own; whether the banner shows depends only on that argument.
 */
@Composable
internal fun PagerErrorBanner(errorBanner: UiState.ErrorBannerUiState) {
    AnimatedVisibility(
        visible = errorBanner is UiState.ErrorBannerUiState.Shown,
        enter = AnimationUtils.errorBannerEnterTransition,
        exit = AnimationUtils.errorBannerExitTransition
    ) {
        // AnimatedVisibility keeps composing this content while the exit animation plays, and by
        // then the state is no longer Shown. That is why a non-Shown branch is needed at all.
        val messageResource = if (errorBanner is UiState.ErrorBannerUiState.Shown) {
            errorBanner.messageResource
        } else {
            // This fallback gives stringResource a valid resource id while the banner fades out.
            R.string.empty_string
        }
        PctyBanner(
            leadingIcon = painterResource(com.brivivio.zalratra.designsystem.R.drawable.ic_warning_circle),
            message = stringResource(messageResource),
            backgroundColor = MaterialTheme.colors.error,
            contentColor = MaterialTheme.colors.onError
        )
    }
}
