package com.brivivio.zalratra.homeimpl.presentation.screens

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.base.extensions.getLocalDate
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.coredata.portals.PortalPath
import com.brivivio.zalratra.coredata.portals.PortalRoute
import com.brivivio.zalratra.corepresentation.navigation.Destination
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.utils.LocalDateNavArgs
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.homeapi.presentation.HomeAnalyticsTracker
import com.brivivio.zalratra.homeimpl.domain.model.CalendarUiState
import com.brivivio.zalratra.homeimpl.domain.model.HomeScreenItem
import com.brivivio.zalratra.homeimpl.domain.model.MyTeamMemberUiState
import com.brivivio.zalratra.homeimpl.domain.model.PromotedContentUiState
import com.brivivio.zalratra.homeimpl.domain.model.TimeOffUiState
import com.brivivio.zalratra.homeimpl.domain.model.W2TaxFilingUiState
import com.brivivio.zalratra.homeimpl.presentation.models.CalendarItemUiState
import com.brivivio.zalratra.homeimpl.presentation.models.CalendarSelectedDay
import com.brivivio.zalratra.menu.domain.Claim
import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableUseCase
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.plus

internal class HomeViewModel(
    private val isMenuItemAvailableUseCase: IsMenuItemAvailableUseCase,
    private val homeAnalyticsTracker: HomeAnalyticsTracker,
    private val timeProvider: TimeProvider,
    private val uiState: StateFlow<UiState>,
) : ViewModel(),
    UserSessionViewModel,
    HomeScreenContract {

    private val _uiEvent = UiEventChannel<UiEvent>()

    //region **User actions
    override fun onCalendarItemClick(item: CalendarItemUiState, selectedTab: String) {
        homeAnalyticsTracker.trackCalendarCardEventLinkTapped(selectedTab, item.type.name)
    }

    override fun onCalendarTabClick(selectedDay: CalendarSelectedDay) {
        homeAnalyticsTracker.trackCalendarCardTabTapped(selectedDay.name)
    }

    /**
     * Analytics is recorded before the claim check, so the tap is tracked whichever destination is
     * chosen.
     */
    override fun onViewFullCalendarButtonClick(selectedDay: CalendarSelectedDay) {
        homeAnalyticsTracker.trackCalendarCardViewFullCalendarLinkTapped()

        launch {
            // The selected day only affects the native calendar. Without the CalendarNative claim,
            // the portal calendar opens with no date.
            val destination: Destination = if (isMenuItemAvailableUseCase(Claim.CalendarNative)) {
                var scheduledDate = timeProvider.getLocalDate()
                when (selectedDay) {
                    CalendarSelectedDay.Today -> Unit
                    // Calendar-aware day arithmetic, so the last day of a month rolls into the
                    // first day of the next.
                    CalendarSelectedDay.Tomorrow -> scheduledDate = scheduledDate.plus(value = 1, unit = DateTimeUnit.DAY)
                }
                DestinationTo.CalendarNative(LocalDateNavArgs(scheduledDate))
            } else {
                DestinationTo.Portals.Screen(PortalRoute(PortalPath.Calendar))
            }
            // Sent from a coroutine because sending a UI event may suspend.
            _uiEvent.send(UiEvent.Navigate(destination = destination))
        }
    }

    /**
     * Events are built on the caller's thread, and only the send is launched.
     */
    override fun onGiveRecognitionClick(myTeamMember: MyTeamMemberUiState) {
        val event = UiEvent.MyTeam.GiveRecognition(employeeId = myTeamMember.employeeId, companyId = myTeamMember.companyId, name = myTeamMember.name)
        launch { _uiEvent.send(event) }
    }

    override fun onOpenSingleEmployeeRecordClick(myTeamMember: MyTeamMemberUiState) {
        val event = UiEvent.MyTeam.OpenSingleEmployeeRecord(personId = myTeamMember.personId, employeeId = myTeamMember.employeeId, companyId = myTeamMember.companyId)
        launch { _uiEvent.send(event) }
    }
    //endregion  **User Actions

    // The W-2 tax filing card among the shown cards, or null when there is none
    private val UiState.w2TaxBanner: HomeScreenItem?
        get() = getCardItems().find { it is W2TaxFilingUiState }

    /**
     * Distinct by the banner item itself, including null, so hiding the banner and showing it
     * again tracks another presentation. Emissions where the banner is unchanged are not tracked.
     */
    private fun observeTaxBannerVisibility() {
        uiState
            .distinctUntilChangedBy { uiState -> uiState.w2TaxBanner }
            .onEach { state ->
                if (state.w2TaxBanner != null) {
                    homeAnalyticsTracker.trackTaxFormBannerScreenPresentation()
                }
            }
            .launchIn(viewModelScope)
    }

    private fun trackTimeOffCardPresentation() {
        // Unlike the tax banner, states without the card are dropped before the distinct check. A
        // card that disappears and returns equal to its last tracked value is not tracked again.
        uiState
            .mapNotNull { state -> state.getCardItems().find { it is TimeOffUiState } }
            .distinctUntilChanged()
            .onEach { item ->
                val descriptions = ((item as? TimeOffUiState)?.items ?: emptyList()).map { it.description }
                homeAnalyticsTracker.trackTimeOffCardPresentation(descriptions)
            }
            .launchIn(viewModelScope)
    }

    private fun trackPromotedContentPresentation() {
        uiState
            .mapNotNull { state -> state.getCardItems().find { it is PromotedContentUiState } }
            .distinctUntilChanged()
            .onEach { item ->
                homeAnalyticsTracker.trackPromotedContentScreenPresentation(
                    (item as? PromotedContentUiState)?.items?.size ?: 0
                )
            }
            .launchIn(viewModelScope)
    }

    private fun trackCalendarCardPresentation() {
        uiState
            .mapNotNull { state -> state.getCardItems().find { it is CalendarUiState } }
            .distinctUntilChanged()
            .onEach { item ->
                when (item) {
                    is CalendarUiState.Empty -> homeAnalyticsTracker.trackCalendarCardNoEventsScreenPresentation()
                    is CalendarUiState.Content -> homeAnalyticsTracker.trackCalendarCardScreenPresentation()
                    else -> Unit
                }
            }
            .launchIn(viewModelScope)
    }

}
