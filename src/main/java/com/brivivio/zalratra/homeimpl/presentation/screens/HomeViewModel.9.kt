package com.brivivio.zalratra.homeimpl.presentation.screens

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.coredata.portals.CommunityFilter
import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarType
import com.brivivio.zalratra.corepresentation.navigation.impression.ImpressionDetailNavArgs
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.homeimpl.domain.model.CelebrationType

class HomeViewModel : ViewModel(), UserSessionViewModel, HomeScreenContract {

    // One-off events the home screen sends to its UI.
    interface UiEvent : PctyUiEvent {
        /**
         * UiEvent is a plain interface, not sealed, so a `when` over it is never exhaustive and
         * needs an else branch.
         */
        data class ShowSnackBar(val text: UiText, val type: PctyLegacySnackbarType) : UiEvent
        data object ShowChat : UiEvent
        data object ShowProfile : UiEvent
        data object ShowTasks : UiEvent
        data class ShowCommunityWithFilter(val filter: CommunityFilter) : UiEvent
        data object ShowAllImpressions : UiEvent
        data class ShowImpressionDetail(val args: ImpressionDetailNavArgs) : UiEvent
        data class ShowAnnouncementDetail(val id: String) : UiEvent
        data class ShowCelebrationDetail(val id: String, val type: CelebrationType) : UiEvent
        /**
         * Nested sub-interface, so a handler can catch both recent-celebration events with one `is
         * RecentCelebration` check while each still counts as a UiEvent.
         */
        interface RecentCelebration : UiEvent {
            data object ViewAll : RecentCelebration

            data class ShowDetail(val recognitionId: String) : RecentCelebration
        }
        data object RequestTimeOff : UiEvent
        data object ShowPunchErrors: UiEvent
        data object ShowPunchActivity: UiEvent
        /**
         * Each offline-punch outcome is its own data-less object, so the UI can react to each one
         * separately.
         */
        data object ShowOfflinePunchesSuccess: UiEvent
        data object ShowOfflinePunchesFailedRetry: UiEvent
        data object ShowOfflinePunchesFailed: UiEvent
        data object ShowOfflinePunchesSkipped: UiEvent
        data object ShowQuickChipsSettings : UiEvent
        data object ShowAiAssistant : UiEvent
        data object ShowTaxForm :UiEvent
        data object RequestNotificationPermissions : UiEvent
    }

}
