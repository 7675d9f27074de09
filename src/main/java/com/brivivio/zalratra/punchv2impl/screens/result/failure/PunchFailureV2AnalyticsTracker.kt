/*
 * Records analytics events for the punch failure screen: when it is presented, taps on OK and
 * close, and deep-link openings. It wraps a TrackAnalyticsActionUseCase and also implements that
 * interface by delegation, so track calls made without a receiver reach the same instance. The
 * source labels come from the constants in PunchFailureV2AnalyticsTrackerKt.
 */
package com.brivivio.zalratra.punchv2impl.screens.result.failure

import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.analytics.domain.usecases.track
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo.Punch.Root.NavigationOrigin
import com.brivivio.zalratra.punchv2.presentation.screens.PunchFailureV2NavArgs
import com.brivivio.zalratra.punchv2impl.domain.model.analytics.PunchRejection
import com.brivivio.zalratra.punchv2impl.screens.result.failure.PunchFailureV2ViewModel.UiState

class PunchFailureV2AnalyticsTracker(
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
) : TrackAnalyticsActionUseCase by trackAnalyticsActionUseCase {
    fun trackScreenPresentation(
        uiState: UiState,
        policyViolationReason: String?,
    ) {
        // Only a loaded state is reported; any other state returns without tracking.
        val state = uiState as? UiState.Loaded ?: return
        // A title or message counts as present only when it differs from the view model's fallback
        // value, so a screen showing the defaults reports both flags as false.
        val hasCustomTitle = state.title != PunchFailureV2ViewModel.fallbackTitle
        val hasCustomMessage = state.message != PunchFailureV2ViewModel.fallbackMessage
        // A missing policy violation reason is sent as the literal "Unknown".
        trackAnalyticsActionUseCase.track(
            PunchRejection.RejectionDetail.ScreenPresentation(
                hasTitle = hasCustomTitle,
                hasMessage = hasCustomMessage,
                reasonCode = policyViolationReason ?: "Unknown",
            ),
        )
    }

    fun trackOkTapped() {
        trackAnalyticsActionUseCase.track(PunchRejection.RejectionDetail.OkTapped)
    }

    fun trackCloseTapped() {
        trackAnalyticsActionUseCase.track(PunchRejection.RejectionDetail.CloseTapped)
    }

    fun trackDeepLinkOpened(
        origin: PunchFailureV2NavArgs.RejectedPunchId.Origin,
        rejectionId: String?,
    ) {
        // The exhaustive when maps each origin to its source label, so adding an Origin value
        // forces a new branch here.
        val source = when (origin) {
            PunchFailureV2NavArgs.RejectedPunchId.Origin.ExternalLink -> PARAM_SOURCE_EXTERNAL_LINK
            PunchFailureV2NavArgs.RejectedPunchId.Origin.PushNotification -> PARAM_SOURCE_PUSH_NOTIFICATION
        }
        track(
            PunchRejection.RejectionDeepLink.Opened(
                source = source,
                rejectionIdPresent = rejectionId != null,
            ),
        )
    }

    fun trackDeepLinkOpened(origin: NavigationOrigin) {
        // Only e-mail deep links are tracked
        if (origin is NavigationOrigin.PunchRejection.FromEmail) {
            track(
                PunchRejection.RejectionDeepLink.Opened(
                    source = PARAM_SOURCE_EXTERNAL_LINK,
                    rejectionIdPresent = origin.rejectionId != null,
                ),
            )
        }
    }
}
