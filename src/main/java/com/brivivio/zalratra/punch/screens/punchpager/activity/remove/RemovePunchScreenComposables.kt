/*
 * Holds composable lambdas for the remove-punch screen: a preview rendering built from fixed
 * sample state, and a slot that shows submission errors as a banner.
 */
package com.brivivio.zalratra.punch.screens.punchpager.activity.remove

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.components.BannerType
import com.brivivio.zalratra.corepresentation.components.PctyTopBanner
import com.brivivio.zalratra.punch.R
import com.brivivio.zalratra.punch.domain.model.PunchState

object RemovePunchScreenComposables {
    /**
     * The fixed sample values and no-op callbacks let the screen render without a view model.
     */
    val previewContent = @Composable {
        RemovePunchScreen(
            uiState = RemovePunchViewModel.UiState(
                punchType = PunchState.PunchTypeCode.ClockOut,
                date = "1.1.1970",
                time = "00:00",
                comment = "Very comment much request",
                canRemove = false,
                removeSuccess = false,
            ),
            onRemoveClick = {},
            onBackClick = {},
            onDismissErrors = {},
        )
    }

    /**
     * This lambda runs as an extension of AnimatedVisibilityScope, so the caller's animated
     * visibility controls when it appears. A null topBannerMessage falls back to the generic
     * form-submission error string.
     */
    val errorBannerSlot: @Composable AnimatedVisibilityScope.(RemovePunchViewModel.UiState.Errors) -> Unit =
        { errors ->
            PctyTopBanner(
                message = errors.topBannerMessage ?: stringResource(R.string.punch_form_submission_generic_error),
                type = BannerType.Error,
                shape = RectangleShape,
            )
        }
}
