/*
 * Drives the home screen by merging several flows into one UiState and turning user taps into
 * analytics calls and one-off UiEvents. The flows cover home data, connectivity, emergency-mode
 * status, chat availability with unread counts, AI assistant state and the update badge. The init
 * block starts these observers, adds analytics trackers that watch slices of uiState, and calls
 * refreshAllContent with forceRefresh. That call loads three sections in parallel and then clears
 * isLoading. onGetHomeData rebuilds and sorts the card list from each HomeStateUi and starts punch
 * syncing whenever a punch card is present. Several helper objects are built with this ViewModel
 * passed in, which is why the state, event channel and some use cases are internal rather than
 * private.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens

import androidx.annotation.Keep
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.accountswitch.usecases.IsAccountSwitchEnabledUseCase
import com.brivivio.zalratra.aiassistant.domain.AiAssistantState
import com.brivivio.zalratra.aiassistant.domain.GetAiAssistantStateUseCase
import com.brivivio.zalratra.analytics.domain.extensions.asEventPropertyValue
import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.base.extensions.getLocalDate
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.chat.domain.GetUnreadMessageCountUseCase
import com.brivivio.zalratra.coredata.model.FeatureFlag
import com.brivivio.zalratra.coredata.portals.CommunityFilter
import com.brivivio.zalratra.coredata.portals.PortalPath
import com.brivivio.zalratra.coredata.portals.PortalRoute
import com.brivivio.zalratra.coredata.repository.UserSettingsRepository
import com.brivivio.zalratra.coredomain.usecases.GetEmergencyModeStatusUseCase
import com.brivivio.zalratra.coredomain.usecases.IsFeatureFlagEnabledUseCase
import com.brivivio.zalratra.coredomain.usecases.IsOnlineUseCase
import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarType
import com.brivivio.zalratra.corepresentation.navigation.Destination
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.UniversalLinkParser
import com.brivivio.zalratra.corepresentation.navigation.impression.ImpressionDetailNavArgs
import com.brivivio.zalratra.corepresentation.utils.LocalDateNavArgs
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.forceupgradeapi.IsInAppUpdateBadgeVisibleUseCase
import com.brivivio.zalratra.home.R
import com.brivivio.zalratra.homeapi.domain.usecase.RefreshHomeDataUseCase
import com.brivivio.zalratra.homeapi.presentation.HomeAnalyticsTracker
import com.brivivio.zalratra.homeapi.presentation.QuickActionItemUiState
import com.brivivio.zalratra.homeimpl.domain.model.AnnouncementItemUiState
import com.brivivio.zalratra.homeimpl.domain.model.CalendarUiState
import com.brivivio.zalratra.homeimpl.domain.model.CelebrationItemUiState
import com.brivivio.zalratra.homeimpl.domain.model.CelebrationSource
import com.brivivio.zalratra.homeimpl.domain.model.CelebrationType
import com.brivivio.zalratra.homeimpl.domain.model.HomeDataModel
import com.brivivio.zalratra.homeimpl.domain.model.HomeScreenItem
import com.brivivio.zalratra.homeimpl.domain.model.HomeStateUi
import com.brivivio.zalratra.homeimpl.domain.model.ImpressionItemUiState
import com.brivivio.zalratra.homeimpl.domain.model.MyTeamMemberUiState
import com.brivivio.zalratra.homeimpl.domain.model.PromotedContentItemUiState
import com.brivivio.zalratra.homeimpl.domain.model.PromotedContentUiState
import com.brivivio.zalratra.homeimpl.domain.model.PunchUiState
import com.brivivio.zalratra.homeimpl.domain.model.RecognitionAndRewardsItemModel
import com.brivivio.zalratra.homeimpl.domain.model.TimeOffUiState
import com.brivivio.zalratra.homeimpl.domain.model.W2TaxFilingUiState
import com.brivivio.zalratra.homeimpl.domain.usecase.GetHomeDataUseCase
import com.brivivio.zalratra.homeimpl.domain.usecase.GetPunchSenderEventsUseCase
import com.brivivio.zalratra.homeimpl.domain.usecase.IsTlmHealthyUseCase
import com.brivivio.zalratra.homeimpl.domain.usecase.RefreshPunchCardUseCase
import com.brivivio.zalratra.homeimpl.domain.usecase.SyncPendingPunchesUseCase
import com.brivivio.zalratra.homeimpl.presentation.models.CalendarItemUiState
import com.brivivio.zalratra.homeimpl.presentation.models.CalendarSelectedDay
import com.brivivio.zalratra.menu.domain.Claim
import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableFlowUseCase
import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableUseCase
import com.brivivio.zalratra.monitoring.Trace
import com.brivivio.zalratra.monitoring.monitors.PerformanceMonitor
import com.brivivio.zalratra.monitoring.startAutoclosingTraces
import com.brivivio.zalratra.notifications.domain.usecase.ReloadNotificationCountUseCase
import com.brivivio.zalratra.punch.domain.model.LocationRangeInfo
import com.brivivio.zalratra.punchv2.domain.model.PunchResult
import com.brivivio.zalratra.punchv2.domain.usecase.GetPunchResultEventsUseCase
import com.brivivio.zalratra.punchv2.domain.usecase.IsAsyncPunchEnabledUseCase
import com.brivivio.zalratra.punchv2.presentation.screens.PunchResultToSnackbarMapper
import com.brivivio.zalratra.recognitionandrewards.domain.usecase.CanGiveRecognitionUseCase
import com.brivivio.zalratra.w2api.data.W2Repository
import com.brivivio.zalratra.w2api.domain.W2Entrypoint
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.persistentMapOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.plus
import timber.log.Timber


/**
 * Implements the HomeScreenContract callbacks. getPunchResultEventsUseCase is a plain constructor
 * parameter, used only once to obtain punchResultEvent.
 */
@Suppress("TooManyFunctions")
internal class HomeViewModel @Suppress("LongParameterList") constructor(
    private val getHomeDataUseCase: GetHomeDataUseCase,
    internal val refreshHomeDataUseCase: RefreshHomeDataUseCase,
    internal val getUnreadMessageCountUseCase: GetUnreadMessageCountUseCase,
    internal val reloadNotificationCountUseCase: ReloadNotificationCountUseCase,
    private val isMenuItemAvailableUseCase: IsMenuItemAvailableUseCase,
    private val isMenuItemAvailableFlowUseCase: IsMenuItemAvailableFlowUseCase,
    private val homeAnalyticsTracker: HomeAnalyticsTracker,
    private val isOnlineUseCase: IsOnlineUseCase,
    private val isTlmHealthyUseCase: IsTlmHealthyUseCase,
    private val getEmergencyModeStatusUseCase: GetEmergencyModeStatusUseCase,
    private val canGiveRecognitionUseCase: CanGiveRecognitionUseCase,
    private val getPunchSenderEventsUseCase: GetPunchSenderEventsUseCase,
    private val syncPendingPunchesUseCase: SyncPendingPunchesUseCase,
    internal val refreshPunchCardUseCase: RefreshPunchCardUseCase,
    private val w2Repository: W2Repository,
    private val userSettingsRepository: UserSettingsRepository,
    private val isInAppUpdateBadgeVisibleUseCase: IsInAppUpdateBadgeVisibleUseCase,
    private val isAsyncPunchEnabledUseCase: IsAsyncPunchEnabledUseCase,
    private val isAccountSwitchEnabledUseCase: IsAccountSwitchEnabledUseCase,
    private val getAiAssistantStateUseCase: GetAiAssistantStateUseCase,
    private val punchResultToSnackbarMapper: PunchResultToSnackbarMapper,
    private val isFeatureFlagEnabledUseCase: IsFeatureFlagEnabledUseCase,
    private val timeProvider: TimeProvider,
    getPunchResultEventsUseCase: GetPunchResultEventsUseCase,
) : ViewModel(), HomeScreenContract, UserSessionViewModel {

    // Set at the start of every refreshAllContent. While it is still false, onGetHomeData builds
    // any latest-recognitions card with canAddRecognitionAndReward set to false, whatever the
    // server sent.
    private var canGiveRecognition = false
    // Set with canGiveRecognition in refreshAllContent. The celebration click handlers send
    // RecentCelebration events only when this is true and celebrationSource is
    // RecognitionAndRewards.
    private var isRnRAvailable = false
    // Held so that refreshPunchCard can cancel a fetch that is still running before it starts a
    // new one. Only the most recent refresh therefore runs to completion.
    private var refreshPunchCardJob: Job? = null
    // Held so that syncPunchData starts the punch sender-event collector only when no earlier
    // collector is still active.
    private var punchSenderEventsJob: Job? = null

    // Written by many coroutines at once. Most writers use update with copy on the current value,
    // so each one changes only its own fields.
    internal val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    // Every send below happens inside a coroutine, either through launch or inside a flow
    // operator. Navigation, snackbars and permission requests travel here instead of living in
    // UiState.
    internal val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    // Obtained once at construction. This class never collects it. onPunchResultEventReceived
    // handles each result that is passed back in.
    val punchResultEvent: SharedFlow<PunchResult> = getPunchResultEventsUseCase()

    // Starts as Unknown. The celebration click handlers read it together with isRnRAvailable to
    // choose between the recognition and community routes.
    internal var celebrationSource: CelebrationSource = CelebrationSource.Unknown

    // Unlike init and the retry handlers, this refresh passes forceRefresh as false.
    fun onScreenReenter() {
        resolveAccountSwitchVisibility()
        refreshAllContent()
    }

    // Three filters run in order before any snackbar is sent: async punch must be enabled, the
    // result must not be Rejected, and the mapper must produce both a type and a message.
    fun onPunchResultEventReceived(event: PunchResult) {
        launch {
            if (!isAsyncPunchEnabledUseCase()) return@launch

            // Rejected punches get no snackbar here.
            if (event is PunchResult.Rejected) return@launch

            // If either mapper call returns null, the whole event is dropped. A type with no
            // message never shows a half-built snackbar.
            val snackbarType = punchResultToSnackbarMapper.mapPunchResultToSnackbarType(event) ?: return@launch
            val snackbarMessage =
                punchResultToSnackbarMapper.mapPunchResultToSnackbarMessage(event)
                    ?: return@launch

            _uiEvent.send(
                UiEvent.ShowSnackBar(
                    snackbarMessage,
                    snackbarType
                )
            )
        }
    }

    // Observers and analytics trackers are registered before the forced refresh. The notification
    // permission prompt is sent only while the repository says it was never requested.
    init {
        observeHomeData()
        observeInternetConnection()

        homeAnalyticsTracker.trackScreenPresentation()
        // The presentation event records whether the Punch claim is available. That check runs
        // inside a coroutine, so the event is logged slightly after trackScreenPresentation.
        viewModelScope.launch {
            homeAnalyticsTracker.trackPunchCardPresentation(isMenuItemAvailableUseCase(Claim.Punch))
        }
        trackTimeOffCardPresentation()
        trackPromotedContentPresentation()
        trackCalendarCardPresentation()
        resolveAccountSwitchVisibility()

        refreshAllContent(forceRefresh = true)
        observeEmergencyMode()

        launch {
            // onNotificationPermissionRequest sets this flag. After that, later constructions skip
            // the prompt.
            if (!userSettingsRepository.isNotificationPermissionRequested()) {
                _uiEvent.send(UiEvent.RequestNotificationPermissions)
            }
        }

        observeTaxBannerVisibility()
        observeInAppUpdateBadgeVisibility()
        observeAiAssistantState()
        observeChatState()
        observePromotedContentAnimationState()
    }

    override fun onEditChipsClick() {
        homeAnalyticsTracker.trackEditQuickChipsButtonTapped()
        launch {
            _uiEvent.send(UiEvent.ShowQuickChipsSettings)
        }
    }

    // The chip tap is tracked even when its universal link cannot be parsed. In that case no
    // navigation event is sent.
    override fun onChipClick(chip: QuickActionItemUiState) {
        homeAnalyticsTracker.trackChipTapped(chip.type)
        UniversalLinkParser.parse(chip.universalLink)?.let {
            launch { _uiEvent.send(UiEvent.Navigate(it)) }
        }
    }

    override fun onPunchOtherOptionTrackRequest() {
        homeAnalyticsTracker.trackOtherPunchButtonTapped()
    }

    // Unlike onChipClick, the tap is tracked only when the link parses to a destination.
    override fun onPromotedContentItemClick(item: PromotedContentItemUiState) {
        UniversalLinkParser.parse(item.link)?.let {
            homeAnalyticsTracker.trackPromotedContentCardTapped()
            launch { _uiEvent.send(UiEvent.Navigate(it)) }
        }
    }

    override fun onPunchDefaultOptionTrackRequest(punchTypePropertyValue: String) {
        homeAnalyticsTracker.trackDefaultPunchButtonTapped(punchTypePropertyValue)
    }

    override fun onPunchNotAvailableTrackRequest() {
        homeAnalyticsTracker.trackPunchNotAvailableButtonTapped()
    }

    override fun onAnnouncementClick(announcementItem: AnnouncementItemUiState) {
        homeAnalyticsTracker.trackAnnouncementItemTapped()
        launch { _uiEvent.send(UiEvent.ShowAnnouncementDetail(announcementItem.id)) }
    }

    override fun onViewAllAnnouncementsButtonClick() {
        homeAnalyticsTracker.trackViewAllAnnoucementsButtonTapped()
        showCommunityWithFilter(CommunityFilter.Announcements)
    }

    // The tap is always tracked. The destination depends on isRnRAvailable and celebrationSource
    // at the moment of the click, so the route can change after a refresh.
    override fun onCelebrationClick(celebrationItem: CelebrationItemUiState) {
        homeAnalyticsTracker.trackCelebrationItemTapped()
        launch {
            // For example, with RnR available but a source of Unknown, the item opens the generic
            // celebration detail, which takes the id and the celebration type.
            if (isRnRAvailable && celebrationSource == CelebrationSource.RecognitionAndRewards) {
                _uiEvent.send(UiEvent.RecentCelebration.ShowDetail(celebrationItem.id))
            } else {
                _uiEvent.send(UiEvent.ShowCelebrationDetail(celebrationItem.id, celebrationItem.type))
            }
        }
    }

    override fun onViewAllCelebrationsButtonClick() {
        homeAnalyticsTracker.trackViewAllCelebrationsButtonTapped()
        // Follows the same rule as onCelebrationClick. When the condition fails, the community
        // screen opens filtered to celebrations.
        if (isRnRAvailable && celebrationSource == CelebrationSource.RecognitionAndRewards) {
            launch { _uiEvent.send(UiEvent.RecentCelebration.ViewAll) }
        } else {
            showCommunityWithFilter(CommunityFilter.Celebrations)
        }
    }

    override fun onShowAllGroupsClick() {
        homeAnalyticsTracker.trackViewAllGroupPostsButtonTapped()
        showCommunityWithFilter(CommunityFilter.MyGroups)
    }

    override fun onViewPunchErrorsButtonClick() {
        homeAnalyticsTracker.trackViewPunchErrorsButtonTapped()
        launch {
            _uiEvent.send(UiEvent.ShowPunchErrors)
        }
    }

    override fun onViewPunchActivityButtonClick() {
        homeAnalyticsTracker.trackViewPunchActivityButtonTapped()
        launch {
            _uiEvent.send(UiEvent.ShowPunchActivity)
        }
    }

    override fun onRetryConnectionButtonClick() {
        homeAnalyticsTracker.trackRetryConnectionButtonTapped()
    }

    override fun onGiveImpressionClick() {
        homeAnalyticsTracker.trackRecoginizeCoworkerTapped()
        launch {
            _uiEvent.send(UiEvent.GiveImpression)
        }
    }

    override fun onShowAllImpressionsClick() {
        homeAnalyticsTracker.trackViewAllRecognitionsTapped()
        launch {
            _uiEvent.send(UiEvent.ShowAllImpressions)
        }
    }

    override fun onImpressionDetailClick(data: ImpressionItemUiState) {
        homeAnalyticsTracker.trackRecognitionItemTapped()
        launch {
            // Hands the tapped item and this ViewModel to ImpressionDetailClickAction and runs it
            // inside the coroutine.
            ImpressionDetailClickAction(data, model = this@HomeViewModel)()
        }
    }

    override fun onRetryButtonClick() {
        homeAnalyticsTracker.trackRetryButtonTapped()
        refreshAllContent(true)
    }

    // isRefreshing stays true until onGetHomeData next writes state, which always resets it to
    // false.
    override fun onPullToRefresh() {
        homeAnalyticsTracker.trackPullToRefresh()
        _uiState.update {
            it.copy(isRefreshing = true)
        }
        refreshAllContent(true)
    }

    override fun onRecognitionAndRewardsDetailClick(item: RecognitionAndRewardsItemModel) {
        homeAnalyticsTracker.trackRecognitionAndRewardsDetailItemTapped()
        launch { _uiEvent.send(UiEvent.LatestRecognition.ShowDetail(item.id)) }
    }

    override fun onRecognitionAndRewardsGiveClick() {
        homeAnalyticsTracker.trackGiveRecognitionTapped()
        launch { _uiEvent.send(UiEvent.LatestRecognition.Give) }
    }

    override fun onRecognitionAndRewardsShowAllClick() {
        homeAnalyticsTracker.trackViewAllRecognitionsTapped()
        launch { _uiEvent.send(UiEvent.LatestRecognition.ViewAll) }
    }

    // rejectTaxForm suspends until the repository answers, so ShowTaxForm is sent only after that.
    // The default onFailure does nothing, so navigation still happens when the rejection fails.
    override fun onGoToTaxFormClick() {
        homeAnalyticsTracker.trackTakeMeThereButtonTapped()
        launch {
            rejectTaxForm()
            _uiEvent.send(UiEvent.ShowTaxForm)
        }
    }

    // On failure, TaxBannerCloseAction runs first, and only then are the saved cards restored.
    override fun onTaxBannerCloseClick() {
        homeAnalyticsTracker.trackTaxBannerCloseButtonTapped()
        launch { rejectTaxForm(onFailure = { TaxBannerCloseAction(this@HomeViewModel)() }) }
    }

    override fun onNoGpsLocationTrackRequest() {
        homeAnalyticsTracker.trackLocationForecastingNullGpsLocationEvent()
    }

    override fun onLocationInfoUpdatedTrackRequest(rangeInfoPropertyValue: String) {
        homeAnalyticsTracker.trackLocationForecastingRangeUpdatedEvent(
            rangeInfoPropertyValue,
        )
        // Leaving the allowed range also counts as the forecasting screen being presented
        if (rangeInfoPropertyValue == LocationRangeInfo.OutRange.asEventPropertyValue) {
            // Any other range value records only the range update.
            homeAnalyticsTracker.trackLocationForecastingScreenPresentation()
        }
    }

    override fun onLocationForecastClickTrackRequest() {
        homeAnalyticsTracker.trackLocationForecastingTappedEvent()
    }

    override fun onAccountSwitchCardClick() {
        homeAnalyticsTracker.trackAccountSwitchCardTappedEvent()
    }

    override fun onOpenMyTeamClick() {
        launch { _uiEvent.send(UiEvent.MyTeam.OpenMyTeam) }
    }

    //region **User actions
    override fun onCalendarItemClick(item: CalendarItemUiState, selectedTab: String) {
        homeAnalyticsTracker.trackCalendarCardEventLinkTapped(selectedTab, item.type.name)
    }

    override fun onCalendarTabClick(selectedDay: CalendarSelectedDay) {
        homeAnalyticsTracker.trackCalendarCardTabTapped(selectedDay.name)
    }

    // The destination is resolved inside the coroutine. The native calendar opens on the selected
    // day, and the portal fallback ignores selectedDay.
    override fun onViewFullCalendarButtonClick(selectedDay: CalendarSelectedDay) {
        homeAnalyticsTracker.trackCalendarCardViewFullCalendarLinkTapped()

        launch {
            // The date comes from timeProvider, so tests can fix what Today means.
            val destination: Destination = if (isMenuItemAvailableUseCase(Claim.CalendarNative)) {
                var scheduledDate = timeProvider.getLocalDate()
                when (selectedDay) {
                    CalendarSelectedDay.Today -> Unit
                    // kotlinx-datetime plus works on calendar days. For example, the last day of a
                    // month plus one day gives the first day of the next month.
                    CalendarSelectedDay.Tomorrow -> scheduledDate = scheduledDate.plus(value = 1, unit = DateTimeUnit.DAY)
                }
                DestinationTo.CalendarNative(LocalDateNavArgs(scheduledDate))
            } else {
                // The portal route always points at PortalPath.Calendar, with no date.
                DestinationTo.Portals.Screen(PortalRoute(PortalPath.Calendar))
            }
            _uiEvent.send(UiEvent.Navigate(destination = destination))
        }
    }

    override fun onGiveRecognitionClick(myTeamMember: MyTeamMemberUiState) {
        // The event is built before launch, so it captures the member's ids as they are at the
        // moment of the tap.
        val event = UiEvent.MyTeam.GiveRecognition(employeeId = myTeamMember.employeeId, companyId = myTeamMember.companyId, fullName = myTeamMember.name)
        launch { _uiEvent.send(event) }
    }

    override fun onOpenSingleEmployeeRecordClick(myTeamMember: MyTeamMemberUiState) {
        val event = UiEvent.MyTeam.OpenSingleEmployeeRecord(personId = myTeamMember.personId, employeeId = myTeamMember.employeeId, companyId = myTeamMember.companyId)
        launch { _uiEvent.send(event) }
    }
    //endregion  **User Actions

    // The W-2 tax filing card among the shown cards, or null when there is none
    private val UiState.w2TaxBanner: HomeScreenItem?
        get() = cardItems.find { it is W2TaxFilingUiState }

    // Keying distinctUntilChangedBy on the banner item means unrelated state changes do not
    // re-fire the event. Tracking happens when the banner appears or changes. Its removal yields
    // null and tracks nothing.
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

    // mapNotNull drops states without a time-off card, and distinctUntilChanged compares each card
    // with the last one seen. A card that vanishes and then returns equal to before is therefore
    // not tracked again.
    private fun trackTimeOffCardPresentation() {
        uiState
            .mapNotNull { state -> state.cardItems.find { it is TimeOffUiState } }
            .distinctUntilChanged()
            .onEach { item ->
                val descriptions = ((item as? TimeOffUiState)?.items ?: emptyList()).map { it.description }
                homeAnalyticsTracker.trackTimeOffCardPresentation(descriptions)
            }
            .launchIn(viewModelScope)
    }

    // Reports the item count each time the promoted-content card changes. onGetHomeData adds this
    // card only when it has at least one item.
    private fun trackPromotedContentPresentation() {
        uiState
            .mapNotNull { state -> state.cardItems.find { it is PromotedContentUiState } }
            .distinctUntilChanged()
            .onEach { item ->
                homeAnalyticsTracker.trackPromotedContentScreenPresentation(
                    (item as? PromotedContentUiState)?.items?.size ?: 0
                )
            }
            .launchIn(viewModelScope)
    }

    // Only the Empty and Content calendar states produce events. Any other subtype passes through
    // silently.
    private fun trackCalendarCardPresentation() {
        uiState
            .mapNotNull { state -> state.cardItems.find { it is CalendarUiState } }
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

    // Mirrors every emission from the badge use case straight into isProfileBadgeVisible.
    private fun observeInAppUpdateBadgeVisibility() {
        isInAppUpdateBadgeVisibleUseCase()
            .onEach { isVisible ->
                _uiState.update { it.copy(isProfileBadgeVisible = isVisible) }
            }
            .launchIn(viewModelScope)
    }

    // There is no distinct filter here. Every Visible emission is tracked, even a repeat, while
    // every state, including Hidden, is stored.
    private fun observeAiAssistantState() {
        getAiAssistantStateUseCase()
            .onEach { state ->
                if (state is AiAssistantState.Visible) {
                    homeAnalyticsTracker.trackAiAssistantButtonPresentation(
                        isEnabled = state.isEnabled,
                    )
                }
                _uiState.update { it.copy(aiAssistantState = state) }
            }
            .launchIn(viewModelScope)
    }

    // transformLatest cancels the unread-count collection as soon as availability changes. For
    // example, when Chat goes from true to false, counting stops and the state becomes not visible
    // with a count of 0.
    private fun observeChatState() {
        launch {
            isMenuItemAvailableFlowUseCase(Claim.Chat)
                .transformLatest { isAvailable ->
                    when (isAvailable) {
                        true -> {
                            emitAll(getUnreadMessageCountUseCase().map { count -> true to count })
                        }
                        false -> {
                            emit(false to 0)
                        }
                    }
                }
                .collectLatest { (isVisible, count) ->
                    _uiState.update { it.copy(isChatVisible = isVisible, unreadMessageCount = count) }
                }
        }
    }

    // Plays the promoted content animation once, when promoted items are first shown.
    private fun observePromotedContentAnimationState() {
        // combine re-runs when either the promoted card or the stored flag changes. Once the
        // repository flow reports true, promotedCount > 0 no longer triggers the animation.
        combine(
            uiState
                .map { state -> state.cardItems.firstOrNull { it is PromotedContentUiState } }
                .distinctUntilChanged(),
            userSettingsRepository.getPromotedContentAnimationShown()
                .distinctUntilChanged(),
        ) { promotedContent, animationShown ->
            val promotedCount =
                (promotedContent as? PromotedContentUiState)
                    ?.items
                    ?.size
                    ?: 0

            // The event is sent before the flag is saved. Both steps run in the combine lambda for
            // the same pair of values.
            if (promotedCount > 0 && !animationShown) {
                _uiEvent.send(UiEvent.AnimatePromotedContent)
                userSettingsRepository.setPromotedContentAnimationShown(true)
            }
        }.launchIn(viewModelScope)
    }

    // Hides the W2 card right away and puts the previous cards back if the rejection fails.
    private suspend fun rejectTaxForm(onFailure: suspend () -> Unit = {}) {
        // The snapshot is taken before hiding the card. The failure path writes this whole list
        // back, W2 card included, over whatever cardItems holds by then.
        val currentState = uiState.value

        _uiState.update {
            it.copy(cardItems = currentState.cardItems
                .filterNot { item -> item is W2TaxFilingUiState }
                .toImmutableList()
            )
        }

        // The failure branch runs the caller's onFailure first and then restores the cards. On
        // success the card simply stays hidden.
        w2Repository.rejectTaxPrompt(W2Entrypoint.Banner)
            .onFailure {
                onFailure()
                _uiState.update { it.copy(cardItems = currentState.cardItems) }
            }
    }

    // isOnline stays null until the first emission. screenState treats null the same as online.
    private fun observeInternetConnection() {
        isOnlineUseCase()
            .onEach {
                _uiState.update { state -> state.copy(isOnline = it) }
            }
            .launchIn(viewModelScope)
    }

    private fun showCommunityWithFilter(filter: CommunityFilter) {
        launch {
            _uiEvent.send(UiEvent.ShowCommunityWithFilter(filter))
        }
    }

    // The Home trace starts synchronously and is completed only after all three sections return.
    // If any section throws, awaitAll rethrows, and isLoading and the trace completion are
    // skipped.
    private fun refreshAllContent(forceRefresh: Boolean = false) {
        PerformanceMonitor.startAutoclosingTraces(this, Trace.Home)
        launch {
            // These two checks run in order, before the sections start. Every section and any card
            // built afterwards therefore sees the fresh values.
            isRnRAvailable = isMenuItemAvailableUseCase(Claim.RecognitionAndRewards)
            canGiveRecognition = canGiveRecognitionUseCase()
            Timber.d("refreshAllContent")
            // Each async runs in the launched coroutine's scope, so the three sections load
            // concurrently.
            buildList {
                add(async { loadPrimarySection(forceRefresh) })
                add(async { loadSecondarySection() })
                add(async { loadTertiarySection() })
            }.awaitAll()

            _uiState.update {
                it.copy(isLoading = false)
            }

            PerformanceMonitor.completeTrace(Trace.Home)
        }
    }

    // The three sections refreshAllContent loads side by side: the home data, the notification
    // count and the punch card.
    private suspend fun loadPrimarySection(forceRefresh: Boolean) = RefreshHomeDataAction(this, forceRefresh)()

    private suspend fun loadSecondarySection() = ReloadNotificationCountAction(this)()

    // This is not a suspend call. It only starts refreshPunchCard's job and returns, so awaitAll
    // does not wait for the punch card fetch itself.
    private fun loadTertiarySection() = refreshPunchCard()

    private fun observeHomeData() {
        launch {
            // collectLatest cancels an update still in progress when newer home data arrives.
            // HomeDataStateUpdate is built once and its update handles each value.
            getHomeDataUseCase().collectLatest(HomeDataStateUpdate(this@HomeViewModel)::update)
        }
    }

    // Called from onGetHomeData whenever the response has a punch card. Each call refreshes the
    // card and starts a pending-punch sync. It also starts the sender-event observer, but only if
    // none is active.
    private fun syncPunchData() {
        refreshPunchCard()
        if (punchSenderEventsJob?.isActive != true) {
            punchSenderEventsJob = observePunchSenderEvents()
        }
        launch {
            syncPendingPunchesUseCase()
        }
    }

    // Builds only the sections present in the response. The setErrorModeIfOngoing value is written
    // straight into isError.
    internal fun onGetHomeData(
        response: HomeStateUi,
        firstName: String,
        setErrorModeIfOngoing: Boolean,
    ) {
        // The lambda is not a suspend block, so everything inside, including the feature-flag
        // check, runs as an ordinary call.
        _uiState.update { currentUiState ->
            val sections = buildList {
                response.punch?.let {
                    syncPunchData()
                    add(it)
                }
                response.tasks?.let {
                    add(it)
                }
                response.timeOff?.let { add(it) }
                response.socialCarousel?.let { add(it) }
                response.announcements?.let { add(it) }
                response.celebrations?.let { add(it) }
                response.groupPosts?.let { add(it) }
                response.impressions?.let { add(it) }
                // The give button requires both the server flag and this user's
                // canGiveRecognition. For example, server true with local false yields false.
                response.latestRecognitions?.let {
                    add(
                        it.copy(
                            canAddRecognitionAndReward = it.canAddRecognitionAndReward && canGiveRecognition
                        )
                    )
                }
                response.w2TaxFiling?.let { add(it) }
                // takeIf on a null promotedContent sees null items, so isNullOrEmpty is true. A
                // missing card and a card with no items are dropped alike.
                response.promotedContent.takeIf { !it?.items.isNullOrEmpty() }?.let { add(it) }
                response.calendar?.let { add(it) }
                response.retirement?.let { add(it) }
                // myTeam is added only while the SingleEmployeeRecord flag is enabled at the time
                // of this update.
                response.myTeam
                    ?.takeIf { isFeatureFlagEnabledUseCase(FeatureFlag.SingleEmployeeRecord) }
                    ?.let { add(it) }
            }

            // isNotBlank treats a name of only spaces as blank, so such a name gets the generic
            // welcome title.
            val title = when {
                firstName.isNotBlank() -> {
                    UiText.StringResource(
                        R.string.home_personalized_welcome_title,
                        firstName
                    )
                }

                else -> {
                    UiText.StringResource(R.string.home_welcome_title)
                }
            }

            // When quickActions is null, both the chips and the plus button are empty or off.
            val favorites = buildList {
                response.quickActions?.let { quickActions ->
                    addAll(quickActions.favorite)
                }
            }

            val showPlusButton = response.quickActions?.showPlusButton ?: false

            // HomeItemOrderComparator decides the display order, so the order of the add calls
            // above does not affect it.
            currentUiState.copy(
                welcomeTitle = title,
                cardItems = sections.sortedWith(HomeItemOrderComparator()).toImmutableList(),
                homePageChips = favorites.toImmutableList(),
                isRefreshing = false,
                isError = setErrorModeIfOngoing,
                canEditChips = showPlusButton,
            )
        }
    }

    // Returns the Job so that syncPunchData can check whether this collector is still active.
    private fun observePunchSenderEvents(): Job = launch {
        getPunchSenderEventsUseCase().collect(PunchSenderEventCollector(this@HomeViewModel))
    }

    private fun observeEmergencyMode() {
        launch {
            // combine waits until both flows have emitted once, then re-evaluates whenever either
            // one changes. EmergencyModeCollector receives each combined result.
            combine(getEmergencyModeStatusUseCase(), isTlmHealthyUseCase()) { status, isTlmHealthy ->
                EmergencyModeCombine().combine(status, isTlmHealthy)
            }.collect(EmergencyModeCollector(this@HomeViewModel))
        }
    }

    fun onNotificationPermissionRequest() {
        launch {
            userSettingsRepository.setNotificationPermissionRequested(true)
        }
    }

    // A failed recognition sends nothing, and only success shows a snackbar.
    fun onGiveRecognitionResultReceived(isSuccess: Boolean) {
        if (isSuccess) {
            launch {
                _uiEvent.send(
                    UiEvent.ShowSnackBar(
                        text = UiText.StringResource(R.string.home_recognition_card_give_recognition_success),
                        type = PctyLegacySnackbarType.Success,
                    ),
                )
            }
        }
    }

    // Prefers the source on the celebrations section and falls back to the social carousel's
    // celebrations, then to Unknown.
    internal fun HomeDataModel.celebrationSourceOrUnknown(): CelebrationSource =
        celebrations?.source ?: socialCarousel?.celebrations?.source ?: CelebrationSource.Unknown

    // Cancelling the previous job before launching means that rapid calls leave only the newest
    // fetch running.
    internal fun refreshPunchCard() {
        refreshPunchCardJob?.cancel()
        refreshPunchCardJob = launch {
            // Nothing to refresh while no punch card is shown.
            if (uiState.value.cardItems.none { it is PunchUiState }) return@launch

            // The trace is nested under Trace.Home, which refreshAllContent started.
            val trace = Trace.Home.FetchPunchCard
            PerformanceMonitor.startTraces(trace, true, parent = Trace.Home)
            // Any exception, including the CancellationException thrown when the next call cancels
            // this job, cancels the trace and is rethrown. Only a fetch that finishes completes
            // the trace.
            try {
                refreshPunchCardUseCase()
            } catch (e: Exception) {
                PerformanceMonitor.cancelTrace(trace)
                throw e
            }
            PerformanceMonitor.completeTrace(trace)
        }
    }

    // Re-evaluated at construction and on every onScreenReenter. No flow is observed here.
    private fun resolveAccountSwitchVisibility() {
        launch {
            _uiState.update {
                it.copy(isAccountSwitchVisible = isAccountSwitchEnabledUseCase())
            }
        }
    }

    // Like the other simple handlers below, it tracks the tap and then sends one event.
    override fun onViewAllTasksButtonClick() {
        homeAnalyticsTracker.trackAllTasksButtonTapped()
        launch { _uiEvent.send(UiEvent.ShowTasks) }
    }

    override fun onRequestTimeOffClick() {
        homeAnalyticsTracker.trackTimeOffTapped()
        launch { _uiEvent.send(UiEvent.RequestTimeOff) }
    }

    override fun onViewMoreTimeOffClick() {
        homeAnalyticsTracker.trackViewMoreTapped()
        launch { _uiEvent.send(UiEvent.ShowTimeOffBalance) }
    }

    override fun onProfileButtonClick() {
        homeAnalyticsTracker.trackProfileButtonTapped()
        launch { _uiEvent.send(UiEvent.ShowProfile) }
    }

    override fun onChatButtonClick() {
        homeAnalyticsTracker.trackChatButtonTapped()
        launch { _uiEvent.send(UiEvent.ShowChat) }
    }

    override fun onAiAssistantButtonClick() {
        homeAnalyticsTracker.trackAiAssistantButtonTapped()
        launch { _uiEvent.send(UiEvent.ShowAiAssistant) }
    }

    // One-off events the home screen sends to its UI.
    sealed interface UiEvent : PctyUiEvent {
        data class Navigate(val destination: Destination) : UiEvent
        data object GiveImpression : UiEvent
        sealed interface MyTeam : UiEvent {
            @Keep
            data class GiveRecognition(
                val employeeId: String,
                val companyId: String,
                val fullName: String,
            ) : MyTeam

            @Keep
            data class OpenSingleEmployeeRecord(
                val personId: String,
                val employeeId: String,
                val companyId: String,
            ) : MyTeam

            data object OpenMyTeam : MyTeam
        }

        sealed interface LatestRecognition : UiEvent {
            data object ViewAll : LatestRecognition
            data object Give : LatestRecognition

            @Keep
            data class ShowDetail(val recognitionId: String) : LatestRecognition
        }

        data object AnimatePromotedContent : UiEvent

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
         * This interface is not sealed, unlike its siblings, so a when over RecentCelebration
         * needs an else branch.
         */
        interface RecentCelebration : UiEvent {
            data object ViewAll : RecentCelebration

            data class ShowDetail(val recognitionId: String) : RecentCelebration
        }
        data object RequestTimeOff : UiEvent
        data object ShowTimeOffBalance : UiEvent
        data object ShowPunchErrors: UiEvent
        data object ShowPunchActivity: UiEvent
        data object ShowOfflinePunchesSuccess: UiEvent
        data object ShowOfflinePunchesFailedRetry: UiEvent
        data object ShowOfflinePunchesFailed: UiEvent
        data object ShowOfflinePunchesSkipped: UiEvent
        data object ShowQuickChipsSettings : UiEvent
        data object ShowAiAssistant : UiEvent
        data object ShowTaxForm :UiEvent
        data object RequestNotificationPermissions : UiEvent
    }

    // The defaults, with isLoading true and isOnline null, make the first screenState Loading.
    data class UiState(
        val welcomeTitle: UiText = UiText.DynamicString(""),
        val unreadMessageCount: Int = 0,
        val cardItems: ImmutableList<HomeScreenItem> = persistentListOf(),
        val homePageChips: ImmutableList<QuickActionItemUiState> = persistentListOf(),
        val isAccountSwitchVisible: Boolean = false,
        val isTermsAndConditionsAccepted: Boolean = true,
        val isChatVisible: Boolean = false,
        val aiAssistantState: AiAssistantState = AiAssistantState.Hidden,
        val isOnline: Boolean? = null,
        val isLoading: Boolean = true,
        val isError: Boolean = false,
        val isRefreshing: Boolean = false,
        val canEditChips: Boolean = false,
        val isInEmergencyMode: Boolean = false,
        val isProfileBadgeVisible: Boolean = false,
    ) {
        /**
         * screenState and the values below are computed in the class body, so they are not part of
         * equals or copy parameters. Each copy recomputes them.
         */
        enum class ScreenState { Loaded, Loading, Error }

        // Loading only while online or unknown; cached cards keep the screen loaded even when offline or failed
        val screenState: ScreenState = when {
            (isLoading && isOnline != false) -> ScreenState.Loading
            (!isError && isOnline != false) || cardItems.isNotEmpty() -> ScreenState.Loaded
            else -> ScreenState.Error
        }

        /**
         * For example, with isLoading false, isError true, isOnline true and no cards, the state
         * is Error and the skeleton shows. The same values with isOnline false give Error with no
         * skeleton.
         */
        val isSkeletonLoadingVisible = screenState == ScreenState.Error && isOnline == true && cardItems.isEmpty()

        /**
         * For example, a Loaded screen in emergency mode also gets no cutout.
         */
        val includeBottomCutout = screenState != ScreenState.Error && !isInEmergencyMode // error screen has no cutout
    }
}
