/*
 * Holds two composable lambdas for the remove-punch screen. The first renders an error banner from
 * an Errors state. The second renders the whole screen with fixed sample values and empty
 * callbacks.
 */
package com.brivivio.zalratra.punchimpl.screens.punchpager.activity.remove

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.corepresentation.components.BannerType
import com.brivivio.zalratra.corepresentation.components.PctyTopBanner
import com.brivivio.zalratra.punch.R
import com.brivivio.zalratra.punch.domain.model.PunchType

object `ComposableSingletons$RemovePunchScreenKt` {
    /**
     * The lambda's receiver is AnimatedVisibilityScope, so it fits where animated content is
     * expected. The text is topBannerMessage, or the generic submission error string when that
     * message is null.
     */
    internal val errorTopBannerLambda:
        @Composable() AnimatedVisibilityScope.(RemovePunchViewModel.UiState.Errors) -> Unit =
        @Composable() { it: RemovePunchViewModel.UiState.Errors ->
            PctyTopBanner(
                message = it.topBannerMessage ?: stringResource(R.string.punch_form_submission_generic_error),
                bannerType = BannerType.Error,
                shape = RectangleShape,
            )
        }

    internal val removePunchScreenLambda:
        @Composable() () -> Unit =
        @Composable() {
            // The state shows a clock-out punch that is not loading and not submitted. Each
            // callback is kept in remember, so the same empty lambda is reused on every
            // recomposition.
            RemovePunchScreen(
                uiState = RemovePunchViewModel.UiState(
                    punchType = (PunchType.ClockOut),
                    punchDate =  "1.1.1970",
                    punchTime = "00:00",
                    punchComment = "Very comment much request",
                    isLoading = false,
                    isPunchRequestSubmitted =false,
                ),
                onBackClick = remember { {} },
                onSubmitClick = remember { {} },
                onCommentInputChange = remember { {} },
            )
        }
}
