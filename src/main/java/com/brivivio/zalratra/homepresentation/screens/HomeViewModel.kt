/*
 * Drives the home screen by merging home data, connectivity, punch, chat, emergency-mode and
 * tax-banner flows into one UiState held in a MutableStateFlow, and by turning taps into analytics
 * calls plus one-shot UiEvent values sent through a Channel. Construction starts every observer
 * and the first refresh, so the screen only has to collect uiState and uiEvent. Home content
 * arrives through getHomeDataUseCase and onGetHomeData. refreshAllContent only triggers the
 * refresh and notification reload use cases and leaves the observed flows to deliver the results.
 * The flags isRnRAvailable, canGiveRecognition and celebrationSource decide where celebration and
 * recognition taps lead.
 */
package com.brivivio.zalratra.homepresentation.screens

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.chatdomain.usecases.GetUnreadMessageCountUseCase
import com.brivivio.zalratra.coredata.model.Claim
import com.brivivio.zalratra.coredata.model.UserSettingsStorageKeys
import com.brivivio.zalratra.coredata.model.UserSettingsStorageKeysFor
import com.brivivio.zalratra.coredata.portals.CommunityFilter
import com.brivivio.zalratra.coredata.storage.Storage
import com.brivivio.zalratra.coredomain.usecases.GetEmergencyModeStatusUseCase
import com.brivivio.zalratra.coredomain.usecases.GetUserSessionUseCase
import com.brivivio.zalratra.coredomain.usecases.IsMenuItemAvailableUseCase
import com.brivivio.zalratra.coredomain.usecases.IsOnlineUseCase
import com.brivivio.zalratra.coredomain.usecases.rnr.CanGiveRecognitionUseCase
import com.brivivio.zalratra.corepresentation.components.PctySnackbarType
import com.brivivio.zalratra.corepresentation.navigation.Destination
import com.brivivio.zalratra.corepresentation.navigation.UniversalLinkParser
import com.brivivio.zalratra.corepresentation.navigation.impression.ImpressionDetailNavArgs
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiText
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.homedomain.model.EditQuickChipsAnalyticsEvent
import com.brivivio.zalratra.homedomain.model.HomeAnalyticsEvent
import com.brivivio.zalratra.homedomain.model.home.CelebrationSource
import com.brivivio.zalratra.homedomain.model.home.RecognitionAndRewardsItemModel
import com.brivivio.zalratra.homedomain.usecases.GetHomeDataUseCase
import com.brivivio.zalratra.homedomain.usecases.RefreshHomeDataUseCase
import com.brivivio.zalratra.homepresentation.R
import com.brivivio.zalratra.homepresentation.model.AnnouncementItemUiState
import com.brivivio.zalratra.homepresentation.model.CelebrationItemUiState
import com.brivivio.zalratra.homepresentation.model.CelebrationType
import com.brivivio.zalratra.homepresentation.model.HomeScreenItem
import com.brivivio.zalratra.homepresentation.model.HomeStateUi
import com.brivivio.zalratra.homepresentation.model.ImpressionItemUiState
import com.brivivio.zalratra.homepresentation.model.QuickActionItemUiState
import com.brivivio.zalratra.homepresentation.model.W2TaxFillingUiState
import com.brivivio.zalratra.monitoring.Trace
import com.brivivio.zalratra.monitoring.monitors.PerformanceMonitor
import com.brivivio.zalratra.monitoring.startAutoclosingTraces
import com.brivivio.zalratra.notificationsdomain.usecase.ReloadNotificationCountUseCase
import com.brivivio.zalratra.punch.data.repository.OfflinePunchesStatus
import com.brivivio.zalratra.punch.domain.model.PunchState
import com.brivivio.zalratra.punch.domain.usecases.GetOfflinePunchStatusUseCase
import com.brivivio.zalratra.punch.domain.usecases.IsPunchAvailableUseCase
import com.brivivio.zalratra.punch.domain.usecases.IsTlmHealthyUseCase
import com.brivivio.zalratra.punch.domain.usecases.SendPendingPunchesUseCase
import com.brivivio.zalratra.w2api.data.W2Repository
import com.brivivio.zalratra.w2api.domain.W2Entrypoint
import com.zalratra.analyticsdomain.usecases.TrackAnalyticsActionUseCase
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * All collaborators are use cases, one repository and a settings storage; refreshHomeDataUseCase
 * and reloadNotificationCount are internal rather than private, so same-module code can reach
 * them.
 */
@Suppress("LongParameterList")
class HomeViewModel(
    private val getHomeDataUseCase: GetHomeDataUseCase,
    internal val refreshHomeDataUseCase: RefreshHomeDataUseCase,
    private val getUserSessionUseCase: GetUserSessionUseCase,
    private val getUnreadMessageCountUseCase: GetUnreadMessageCountUseCase,
    internal val reloadNotificationCount: ReloadNotificationCountUseCase,
    private val isMenuItemAvailableUseCase: IsMenuItemAvailableUseCase,
    private val isPunchAvailableUseCase: IsPunchAvailableUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val isOnlineUseCase: IsOnlineUseCase,
    private val isTlmHealthyUseCase: IsTlmHealthyUseCase,
    private val getOfflinePunchStatusUseCase: GetOfflinePunchStatusUseCase,
    private val sendPendingPunchesUseCase: SendPendingPunchesUseCase,
    private val getEmergencyModeStatusUseCase: GetEmergencyModeStatusUseCase,
    private val canGiveRecognitionUseCase: CanGiveRecognitionUseCase,
    private val w2Repository: W2Repository,
    private val storage: Storage<UserSettingsStorageKeys>,
) : ViewModel(), UserSessionViewModel {

    /**
     * This is the single source of truth for the screen. Every writer goes through update, which
     * reapplies its lambda if the value changed concurrently, so the many observers below can each
     * change their own fields without losing each other's writes.
     */
    internal val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * A Channel with default capacity is rendezvous, so each send suspends until the screen
     * receives the event. receiveAsFlow hands each event to exactly one collector, and unlike
     * uiState, nothing is replayed to a late collector.
     */
    internal val _uiEvent = Channel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    /**
     * Read by the three celebration handlers. Only the value RecognitionAndRewards, together with
     * isRnRAvailable, sends them to the recognition screens; any other value, including the
     * Unknown default, routes to the community celebrations filter.
     */
    internal var celebrationSource = CelebrationSource.Unknown
    /**
     * Both flags start false and are filled in by the claim-checking coroutine in init, so taps or
     * home data handled before that coroutine finishes see false.
     */
    private var isRnRAvailable: Boolean = false
    private var canGiveRecognition: Boolean = false

    /**
     * Until the combined flow in observeInternetConnection first emits, isPunchCardVisible stays
     * null and screenState stays Loading, whatever home data has arrived.
     */
    init {
        observeHomeData()
        observeInternetConnection()
        trackAnalyticsActionUseCase(HomeAnalyticsEvent.screenPresentation)
        // Only the first value of the punch-availability flow is taken, so the punch card
        // presentation event is tracked once per ViewModel and not on later changes.
        viewModelScope.launch {
            trackAnalyticsActionUseCase(
                HomeAnalyticsEvent.createPunchCardPresentation(isPunchAvailableUseCase().first()),
            )
        }

        // Claims are checked in sequence inside one coroutine. Chat observing and the punch sync
        // start only when their claim is granted, and the two recognition flags are written last,
        // after any sendPendingPunchesUseCase call has returned.
        launch {
            if (isMenuItemAvailableUseCase(Claim.Chat)) {
                showChatIconButton()
                observeUnreadMessagesCount()
            }
            if (isMenuItemAvailableUseCase(Claim.Punch)) {
                observeOfflinePunchStatus()
                sendPendingPunchesUseCase()
            }

            isRnRAvailable = isMenuItemAvailableUseCase(Claim.RecognitionAndRewards)
            canGiveRecognition = canGiveRecognitionUseCase()
        }

        refreshAllContent()

        observeEmergencyMode()

        launch {
            val isNotificationPermissionsRequested = storage.value(
                UserSettingsStorageKeysFor.RequestedNotificationPermissions,
            )
            // The check is != true, so both a missing value (null) and false lead to the request.
            // Only after onNotificationPermissionRequest has stored true does a later init skip
            // it.
            if (isNotificationPermissionsRequested != true) {
                _uiEvent.send(UiEvent.RequestNotificationPermissions)
            }
        }

        observeTaxBannerVisibility()
    }

    /**
     * This refresh does not set isRefreshing first, so no pull-to-refresh indicator is raised; the
     * false written at the end of the refresh leaves the state unchanged.
     */
    fun onScreenReenter() {
        refreshAllContent()
    }

    fun onViewAllTasksButtonClick() {
        trackAnalyticsActionUseCase(HomeAnalyticsEvent.viewAllTasksButtonTapped)
        launch { _uiEvent.send(UiEvent.ShowTasks) }
    }

    fun onTasksCardClick() {
        trackAnalyticsActionUseCase(HomeAnalyticsEvent.tasksCardTapped)
        launch { _uiEvent.send(UiEvent.ShowTasks) }
    }

    fun onProfileButtonClick() {
        trackAnalyticsActionUseCase(HomeAnalyticsEvent.profileButtonTapped)
        launch { _uiEvent.send(UiEvent.ShowProfile) }
    }

    fun onChatButtonClick() {
        trackAnalyticsActionUseCase(HomeAnalyticsEvent.chatButtonTapped)
        launch { _uiEvent.send(UiEvent.ShowChat) }
    }

    fun onEditChipsClick() {
        trackAnalyticsActionUseCase(EditQuickChipsAnalyticsEvent.buttonTapped)
        launch { _uiEvent.send(UiEvent.ShowQuickChipsSettings) }
    }

    /**
     * Analytics is tracked before parsing, so a chip whose universal link UniversalLinkParser
     * cannot parse (a null result) is still counted but sends no Navigate event.
     */
    fun onChipClick(chip: QuickActionItemUiState) {
        trackAnalyticsActionUseCase(HomeAnalyticsEvent.createChipTapped(chip.type))
        UniversalLinkParser.parse(chip.universalLink)?.let {
            launch { _uiEvent.send(UiEvent.Navigate(it)) }
        }
    }

    fun onOtherPunchOptionClick() {
        trackAnalyticsActionUseCase(HomeAnalyticsEvent.otherPunchButtonTapped)
    }

    fun onDefaultPunchOptionClick(punchType: PunchState.PunchTypeCode) {
        trackAnalyticsActionUseCase(HomeAnalyticsEvent.createDefaultPunchButtonTapped(punchType))
    }

    fun onAnnouncementClick(announcementItem: AnnouncementItemUiState) {
        trackAnalyticsActionUseCase(HomeAnalyticsEvent.announcementItemTapped)
        launch { _uiEvent.send(UiEvent.ShowAnnouncementDetail(announcementItem.id)) }
    }

    fun onAnnouncementsCardClick() {
        trackAnalyticsActionUseCase(HomeAnalyticsEvent.announcementsCardTapped)
        showCommunityWithFilter(CommunityFilter.Announcements)
    }

    fun onViewAllAnnouncementsButtonClick() {
        trackAnalyticsActionUseCase(HomeAnalyticsEvent.viewAllAnnouncementsButtonTapped)
        showCommunityWithFilter(CommunityFilter.Announcements)
    }

    /**
     * Same routing rule as onViewAllCelebrationsButtonClick: the recognition list opens only when
     * isRnRAvailable is true and celebrationSource is RecognitionAndRewards; otherwise the
     * community feed opens filtered to celebrations.
     */
    fun onCelebrationCardClick() {
        trackAnalyticsActionUseCase(HomeAnalyticsEvent.celebrationCardTapped)
        if (isRnRAvailable && celebrationSource == CelebrationSource.RecognitionAndRewards) {
            launch { _uiEvent.send(UiEvent.RecentCelebration.ViewAll) }
        } else {
            showCommunityWithFilter(CommunityFilter.Celebrations)
        }
    }

    fun onCelebrationClick(celebrationItem: CelebrationItemUiState) {
        trackAnalyticsActionUseCase(HomeAnalyticsEvent.celebrationItemTapped)

        // Here the routing check runs inside the coroutine, so it reads the flags when the
        // coroutine executes. The RnR branch passes only the id, while the community branch also
        // passes the celebration type.
        launch {
            if (isRnRAvailable && celebrationSource == CelebrationSource.RecognitionAndRewards) {
                _uiEvent.send(UiEvent.RecentCelebration.ShowDetail(celebrationItem.id))
            } else {
                _uiEvent.send(UiEvent.ShowCelebrationDetail(celebrationItem.id, celebrationItem.type))
            }
        }
    }

    fun onViewAllCelebrationsButtonClick() {
        trackAnalyticsActionUseCase(HomeAnalyticsEvent.viewAllCelebrationsButtonTapped)

        if (isRnRAvailable && celebrationSource == CelebrationSource.RecognitionAndRewards) {
            launch { _uiEvent.send(UiEvent.RecentCelebration.ViewAll) }
        } else {
            showCommunityWithFilter(CommunityFilter.Celebrations)
        }
    }

    fun onShowAllGroupsClick() {
        trackAnalyticsActionUseCase(HomeAnalyticsEvent.viewAllGroupPostsButtonTapped)
        showCommunityWithFilter(CommunityFilter.MyGroups)
    }

    fun onViewPunchErrorsButtonClick() {
        trackAnalyticsActionUseCase(HomeAnalyticsEvent.viewPunchErrorsButtonTapped)
        launch { _uiEvent.send(UiEvent.ShowPunchErrors) }
    }

    fun onViewPunchActivityButtonClick() {
        trackAnalyticsActionUseCase(HomeAnalyticsEvent.viewPunchActivityButtonTapped)
        launch { _uiEvent.send(UiEvent.ShowPunchActivity) }
    }

    fun onRetryConnectionButtonClick() {
        trackAnalyticsActionUseCase(HomeAnalyticsEvent.retryConnectionButtonTapped)
    }

    fun onGiveImpressionClick() {
        trackAnalyticsActionUseCase(HomeAnalyticsEvent.recognizeCoworkerTapped)
        launch { _uiEvent.send(UiEvent.GiveImpression) }
    }

    fun onShowAllImpressionsClick() {
        trackAnalyticsActionUseCase(HomeAnalyticsEvent.viewAllRecognitionsTapped)
        launch { _uiEvent.send(UiEvent.ShowAllImpressions) }
    }

    fun onShowImpressionDetailClick(data: ImpressionItemUiState) {
        trackAnalyticsActionUseCase(HomeAnalyticsEvent.recognitionItemTapped)
        launch {
            _uiEvent.send(
                UiEvent.ShowImpressionDetail(
                    ImpressionDetailNavArgs(data.impressionId, data.postId),
                ),
            )
        }
    }

    /**
     * Retry reruns the same refresh as screen re-entry. isError is cleared only when onGetHomeData
     * next receives data without an error.
     */
    fun onRetryButtonClick() {
        trackAnalyticsActionUseCase(HomeAnalyticsEvent.retryButtonTapped)
        refreshAllContent()
    }

    /**
     * isRefreshing is set before the refresh starts and is reset to false by refreshAllContent
     * once both refresh calls have returned.
     */
    fun onPullToRefresh() {
        trackAnalyticsActionUseCase(HomeAnalyticsEvent.pulledToRefresh)
        _uiState.update { currentState ->
            currentState.copy(isRefreshing = true)
        }
        refreshAllContent()
    }

    fun onLatestRecognitionDetailClick(item: RecognitionAndRewardsItemModel) {
        trackAnalyticsActionUseCase(HomeAnalyticsEvent.individualRecognitionItemTapped)
        launch { _uiEvent.send(UiEvent.LatestRecognition.ShowDetail(item.id)) }
    }

    fun onLatestRecognitionsGiveClick() {
        trackAnalyticsActionUseCase(HomeAnalyticsEvent.giveRecognitionTapped)
        launch { _uiEvent.send(UiEvent.LatestRecognition.Give) }
    }

    fun onLatestRecognitionsShowAllClick() {
        trackAnalyticsActionUseCase(HomeAnalyticsEvent.viewAllRecognitionsTapped)
        launch { _uiEvent.send(UiEvent.LatestRecognition.ViewAll) }
    }

    fun onGoToTaxFormClick() {
        trackAnalyticsActionUseCase(HomeAnalyticsEvent.TaxFormsBannerEvent.takeMeThereButtonTapped)

        // The banner is removed and the reject request awaited before ShowTaxForm is sent. The
        // form is shown whatever the result, and on failure the banner is put back with no extra
        // callback.
        launch {
            rejectTaxForm()
            _uiEvent.send(UiEvent.ShowTaxForm)
        }
    }

    /**
     * Closing uses the same reject path but passes showErrorMessage as the failure callback, which
     * runs before the original cards are restored.
     */
    fun onTaxBannerCloseClick() {
        trackAnalyticsActionUseCase(HomeAnalyticsEvent.TaxFormsBannerEvent.closeButtonTapped)
        launch { rejectTaxForm(onFailure = ::showErrorMessage) }
    }

    /**
     * Yields the first card that is a W2TaxFillingUiState, or null when the list holds none. It is
     * used both to decide tracking and, by equality, to detect banner changes.
     */
    private val UiState.w2TaxBanner: HomeScreenItem?
        get() = cardItems.firstOrNull { it is W2TaxFillingUiState }

    /**
     * uiState gives its current value to this collector first, then distinctUntilChangedBy passes
     * only states whose banner item differs by equality from the previous one. Changes to other
     * fields are dropped, so each distinct banner is tracked once.
     */
    private fun observeTaxBannerVisibility() {
        uiState
            .distinctUntilChangedBy { uiState -> uiState.w2TaxBanner }
            .onEach {
                // A change from a banner to no banner also passes the distinct filter, so this
                // null check keeps a removal from being tracked as a presentation.
                if (it.w2TaxBanner != null) {
                    trackAnalyticsActionUseCase(HomeAnalyticsEvent.TaxFormsBannerEvent.screenPresentation)
                }
            }
            .launchIn(viewModelScope)
    }

    // Hides the banner right away and puts the original cards back if the request fails.
    private suspend fun rejectTaxForm(onFailure: suspend () -> Unit = {}) {
        // The snapshot is taken before hiding, and restoring writes it back whole. On failure, any
        // cardItems delivered by onGetHomeData while the request was in flight are therefore
        // replaced by this snapshot.
        val originalItems = uiState.value.cardItems
        _uiState.update {
            it.copy(cardItems = originalItems.filter { cardItem -> cardItem !is W2TaxFillingUiState })
        }
        // Only isFailure is read from the result; on success the banner stays hidden in local
        // state.
        val result = w2Repository.rejectTaxPrompt(W2Entrypoint.Banner)
        if (result.isFailure) {
            onFailure()
            _uiState.update { state ->
                state.copy(cardItems = originalItems)
            }
        }
    }

    private fun showErrorMessage() {
    }

    /**
     * combine emits only after each of the three flows has produced a value, and then on any later
     * change. Until then isOnline and isPunchCardVisible keep their null defaults, which
     * screenState reads as not yet known.
     */
    private fun observeInternetConnection() {
        combine(
            isOnlineUseCase(),
            isTlmHealthyUseCase(),
            isPunchAvailableUseCase(),
        ) { isOnline, isTlmHealthy, isPunchCardVisible ->
            _uiState.update { currentState ->
                currentState.copy(
                    isPunchCardVisible = isPunchCardVisible,
                    isOnline = isOnline,
                    isTlmHealthy = isTlmHealthy,
                )
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Defines one-shot commands for the screen, sent through _uiEvent. The nested
     * RecentCelebration and LatestRecognition groups let the screen handle recognition navigation
     * by family.
     */
    interface UiEvent : PctyUiEvent {
        data object ShowProfile : UiEvent
        data object ShowTasks : UiEvent
        data object ShowChat : UiEvent
        data class ShowAnnouncementDetail(val id: String) : UiEvent
        data class ShowCelebrationDetail(val id: String, val type: CelebrationType) : UiEvent
        data class ShowCommunityWithFilter(val filter: CommunityFilter) : UiEvent
        data object ShowPunchErrors : UiEvent
        data object ShowPunchActivity : UiEvent
        data object GiveImpression : UiEvent
        data object ShowAllImpressions : UiEvent
        data object ShowOfflinePunchesSuccess : UiEvent
        data object ShowOfflinePunchesFailedRetry : UiEvent
        data object ShowOfflinePunchesFailed : UiEvent
        data object ShowOfflinePunchesSkipped : UiEvent
        data object RequestNotificationPermissions : UiEvent
        data object ShowTaxForm : UiEvent
        data object ShowQuickChipsSettings : UiEvent
        data class ShowImpressionDetail(val args: ImpressionDetailNavArgs) : UiEvent
        data class Navigate(val destination: Destination) : UiEvent
        data class ShowSnackBar(val text: UiText, val type: PctySnackbarType) : UiEvent

        /**
         * Sent by the celebration handlers only on the RnR route; ShowDetail carries the
         * celebration item's id as recognitionId.
         */
        interface RecentCelebration : UiEvent {
            data object ViewAll : RecentCelebration
            data class ShowDetail(val recognitionId: String) : RecentCelebration
        }

        interface LatestRecognition : UiEvent {
            data object ViewAll : LatestRecognition
            data class ShowDetail(val recognitionId: String) : LatestRecognition
            data object Give : LatestRecognition
        }
    }

    /**
     * Does not write home content into UiState itself. It triggers the refresh and notification
     * reload and relies on observeHomeData and the other observers to deliver the results.
     */
    @Suppress("LongMethod")
    private fun refreshAllContent() {
        startAutoclosingTraces(
            PerformanceMonitor,
            Trace.Home,
        )
        launch {
            Timber.d("refreshAllContent")
            // Both use cases run concurrently as async children, and awaitAll waits for both. The
            // list is typed Deferred<Any?> so their differing result types can share it.
            listOf<Deferred<Any?>>(
                async { refreshHomeDataUseCase() },
                async { reloadNotificationCount() },
            ).awaitAll()
            // Runs only after both calls return, then closes the Home trace. This is the only
            // place in this class that clears isRefreshing.
            _uiState.update { it.copy(isRefreshing = false) }
            PerformanceMonitor.completeTrace(Trace.Home)
        }
    }

    /**
     * Holds an immutable screen snapshot. The defaults describe the first frame: loading, with
     * online status and punch availability unknown and no cards.
     */
    data class UiState(
        val welcomeTitle: UiText = UiText.Default,
        val unreadMessageCount: Int = 0,
        val cardItems: List<HomeScreenItem> = emptyList(),
        val homePageChips: List<QuickActionItemUiState> = emptyList(),
        val isTermsAndConditionsAccepted: Boolean = true,
        val isPunchCardVisible: Boolean? = null,
        val isChatVisible: Boolean = false,
        val isOnline: Boolean? = null,
        val isTlmHealthy: Boolean = true,
        val isLoading: Boolean = true,
        val isError: Boolean = false,
        val isRefreshing: Boolean = false,
        val canEditChips: Boolean = false,
        val isInEmergencyMode: Boolean = false,
    ) {
        enum class ScreenState {
            Loaded,
            Loading,
            Error,
        }

        /**
         * Computed in the class body, so copy recomputes it but equals ignores it. Trace:
         * isLoading=true with isOnline=null gives Loading. isLoading=true, isOnline=false,
         * isPunchCardVisible=false and no cards gives Error, because being offline skips the
         * loading clause. Having cards or a visible punch card avoids Error. A null
         * isPunchCardVisible always gives Loading.
         */
        val screenState: ScreenState = when {
            (isLoading && isOnline != false) || isPunchCardVisible == null -> ScreenState.Loading
            (isError || isOnline == false) && cardItems.isEmpty() && isPunchCardVisible != true -> ScreenState.Error
            else -> ScreenState.Loaded
        }

        /**
         * The skeleton shows only in the Error state while online with no cards. For example,
         * isLoading=false, isError=true, isOnline=true, isPunchCardVisible=false and empty cards
         * shows it. An offline error never does.
         */
        val isSkeletonLoadingVisible = screenState == ScreenState.Error &&
            isOnline == true &&
            cardItems.isEmpty()

        /**
         * The cutout needs all three conditions: no Error state, healthy TLM, and emergency mode
         * off.
         */
        val includeBottomCutout = screenState != ScreenState.Error &&
            isTlmHealthy &&
            !isInEmergencyMode
    }

    private fun showChatIconButton() {
        _uiState.update { currentState ->
            currentState.copy(
                isChatVisible = true,
            )
        }
    }

    private fun showCommunityWithFilter(filter: CommunityFilter) {
        launch { _uiEvent.send(UiEvent.ShowCommunityWithFilter(filter)) }
    }

    private fun observeHomeData() {
        launch {
            // collectLatest cancels handling of a previous emission when a new one arrives. Each
            // emission is destructured into three parts, and only whether the third part is
            // non-null is passed on.
            getHomeDataUseCase()
                .collectLatest { (response, firstName, error) ->
                    onGetHomeData(response, firstName, error != null)
                }
        }
    }

    /**
     * Rebuilds the whole card list, chips and title from each emission rather than merging, so a
     * section missing from response disappears from the screen. It also ends the initial loading
     * state and overwrites isError.
     */
    internal fun onGetHomeData(response: HomeStateUi, firstName: String, hasError: Boolean) {
        _uiState.update { currentState ->
            val cardItems = buildList {
                response.tasks?.let { add(it) }
                response.announcements?.let { add(it) }
                response.celebrations?.let { add(it) }
                response.groupPosts?.let { add(it) }
                response.impressions?.let { add(it) }
                // The add button needs both the response flag and canGiveRecognition; for example,
                // true from the response and false locally gives false. canGiveRecognition is read
                // at this emission, so a later change to it shows only on the next emission.
                response.latestRecognitions?.let {
                    add(
                        it.copy(
                            canAddRecognitionAndReward = it.canAddRecognitionAndReward && canGiveRecognition,
                        ),
                    )
                }
                response.w2TaxFiling?.let { add(it) }
            }
            // A blank name, including one that is only whitespace, picks the generic title instead
            // of the personalized one.
            val welcomeTitle = if (firstName.isNotBlank()) {
                UiText.StringResource(R.string.home_personalized_welcome_title, firstName)
            } else {
                UiText.StringResource(R.string.home_welcome_title)
            }
            val homePageChips = mutableListOf<QuickActionItemUiState>()
            // With no quickActions the chips are empty and editing is off. Otherwise the favorites
            // become the chips, and showPlusButton decides canEditChips.
            val canEditChips = response.quickActions?.let { quickActions ->
                homePageChips.addAll(quickActions.favorite)
                quickActions.showPlusButton
            } ?: false
            currentState.copy(
                welcomeTitle = welcomeTitle,
                cardItems = cardItems.sortedBy { it.order },
                homePageChips = homePageChips,
                isLoading = false,
                isError = hasError,
                canEditChips = canEditChips,
            )
        }
    }

    /**
     * Started only when the Chat claim is granted, so unreadMessageCount stays 0 for users without
     * it.
     */
    private fun observeUnreadMessagesCount() {
        launch {
            getUnreadMessageCountUseCase()
                .collectLatest { count ->
                    _uiState.update { currentState ->
                        currentState.copy(
                            unreadMessageCount = count,
                        )
                    }
                }
        }
    }

    private fun observeOfflinePunchStatus() {
        // Re-runs whenever either the status or the user session emits, so an unchanged status can
        // send its event again after a session change. An event is sent only when the current
        // employeeId is in affectedEmployeeIdList, and other status types send nothing. send
        // suspends this combine until the screen receives the event.
        combine(
            getOfflinePunchStatusUseCase(),
            getUserSessionUseCase.userSessionFlow.filterNotNull(),
        ) { offlinePunchesStatus, userSession ->
            if (offlinePunchesStatus.affectedEmployeeIdList.contains(userSession.employeeId)) {
                when (offlinePunchesStatus) {
                    is OfflinePunchesStatus.Success -> _uiEvent.send(UiEvent.ShowOfflinePunchesSuccess)
                    is OfflinePunchesStatus.FailedRetry -> _uiEvent.send(UiEvent.ShowOfflinePunchesFailedRetry)
                    is OfflinePunchesStatus.Failed -> _uiEvent.send(UiEvent.ShowOfflinePunchesFailed)
                    is OfflinePunchesStatus.Skipped -> _uiEvent.send(UiEvent.ShowOfflinePunchesSkipped)
                    else -> Unit
                }
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Mirrors the emergency flag into UiState, where it also turns off includeBottomCutout.
     */
    private fun observeEmergencyMode() {
        getEmergencyModeStatusUseCase.invoke()
            .onEach { emergencyMode ->
                _uiState.update { currentState ->
                    currentState.copy(isInEmergencyMode = emergencyMode)
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Storing true makes the init check skip the permission request in later ViewModel instances.
     */
    fun onNotificationPermissionRequest() {
        launch {
            storage.store(
                key = UserSettingsStorageKeysFor.RequestedNotificationPermissions,
                value = true,
            )
        }
    }

    /**
     * A failed result sends nothing; only a success shows the success snackbar.
     */
    fun onGiveRecognitionResultReceived(isSuccess: Boolean) {
        if (isSuccess) {
            launch {
                _uiEvent.send(
                    UiEvent.ShowSnackBar(
                        UiText.StringResource(
                            R.string.home_recognition_card_give_recognition_success,
                        ),
                        PctySnackbarType.Success,
                    ),
                )
            }
        }
    }
}
