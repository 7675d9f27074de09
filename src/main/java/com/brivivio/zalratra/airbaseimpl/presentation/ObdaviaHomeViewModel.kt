/*
 * Builds the home screen state by merging six flows (connectivity, update badge, emergency mode,
 * home data, a refresh flag and an account switch flag) into one UiState, and turns user taps into
 * analytics calls plus one-shot navigation events. The combine block maps each emission to
 * Loading, Error or Loaded, and stateInWhileSubscribed exposes the result with a Loading state
 * without a badge as the initial value. The only state the view model writes itself is the two
 * private MutableStateFlows. init fills the account switch flag and starts a forced data refresh.
 * Events go out through a channel that the screen reads as uiEvent.
 */
package com.brivivio.zalratra.airbaseimpl.presentation

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.accountswitch.usecases.IsAccountSwitchEnabledUseCase
import com.brivivio.zalratra.airbaseimpl.domain.model.ObdaviaHomeData
import com.brivivio.zalratra.airbaseimpl.domain.model.ObdaviaHomeModel
import com.brivivio.zalratra.airbaseimpl.domain.usecase.GetObdaviaHomeDataUseCase
import com.brivivio.zalratra.airbaseimpl.presentation.model.TasksUiState
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.coredomain.usecases.GetEmergencyModeStatusUseCase
import com.brivivio.zalratra.coredomain.usecases.IsOnlineUseCase
import com.brivivio.zalratra.corepresentation.navigation.Destination
import com.brivivio.zalratra.corepresentation.navigation.UniversalLinkParser
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.forceupgradeapi.IsInAppUpdateBadgeVisibleUseCase
import com.brivivio.zalratra.homeapi.domain.HomeTasks
import com.brivivio.zalratra.homeapi.domain.QuickAction
import com.brivivio.zalratra.homeapi.domain.usecase.RefreshHomeDataUseCase
import com.brivivio.zalratra.homeapi.presentation.HomeAnalyticsTracker
import com.brivivio.zalratra.homeapi.presentation.QuickActionItemUiState
import com.brivivio.zalratra.homeapi.presentation.TaskCardUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine

internal class ObdaviaHomeViewModel(
    isOnlineUseCase: IsOnlineUseCase,
    getEmergencyModeStatusUseCase: GetEmergencyModeStatusUseCase,
    isInAppUpdateBadgeVisibleUseCase: IsInAppUpdateBadgeVisibleUseCase,
    private val isAccountSwitchEnabledUseCase: IsAccountSwitchEnabledUseCase,
    getObdaviaHomeDataUseCase: GetObdaviaHomeDataUseCase,
    private val refreshHomeDataUseCase: RefreshHomeDataUseCase,
    private val homeAnalyticsTracker: HomeAnalyticsTracker
) : ViewModel(), UserSessionViewModel {
    /**
     * True from the moment refresh() starts until refreshHomeDataState returns. It feeds the
     * combine block, so Loaded and Error show the indicator. The refresh started in init does not
     * set it.
     */
    private val isRefreshing = MutableStateFlow(false)
    /**
     * Stays false until the use case launched in init returns, so the first Loaded states hide the
     * account switch card.
     */
    private val isAccountSwitchEnabled = MutableStateFlow(false)

    /**
     * Each send runs inside launch, so click handlers return at once and never suspend the caller.
     */
    private val _uiEvent: UiEventChannel<ObdaviaHomeViewModel.UiEvent> = UiEventChannel()
    val uiEvent: Flow<ObdaviaHomeViewModel.UiEvent> = _uiEvent.receiveAsFlow()

    /**
     * With six sources, combine hands over the latest values as one untyped array and only emits
     * after every source has emitted at least once. Until then subscribers see the initial Loading
     * value.
     */
    val uiState: StateFlow<UiState> = stateInWhileSubscribed(
        combine(
            isOnlineUseCase(),
            isInAppUpdateBadgeVisibleUseCase(),
            getEmergencyModeStatusUseCase(),
            getObdaviaHomeDataUseCase(),
            isRefreshing,
            isAccountSwitchEnabled
        ) { values ->
            val isOnline = values[0] as Boolean
            // Each index matches the position of its flow in the combine call, so reordering the
            // sources without updating these casts throws ClassCastException.
            val isInAppUpdateBadgeVisible = values[1] as Boolean
            val isInEmergencyMode = values[2] as Boolean
            val homeData = values[3] as ObdaviaHomeData
            val isRefreshing = values[4] as Boolean
            val isAccountSwitchVisible = values[5] as Boolean

            val uiState: UiState = when {
                // Being offline takes priority over any home data, so even cached content gives
                // way to an Error with isOnline set to false.
                !isOnline -> UiState.Error(
                    isInEmergencyMode = isInEmergencyMode,
                    isProfileBadgeVisible = isInAppUpdateBadgeVisible,
                    isRefreshing = isRefreshing,
                    isOnline = false
                )

                else -> when (homeData) {
                    is ObdaviaHomeData.NoData -> UiState.Loading(isInAppUpdateBadgeVisible)

                    is ObdaviaHomeData.ErrorNoData -> UiState.Error(
                        isInEmergencyMode = isInEmergencyMode,
                        isProfileBadgeVisible = isInAppUpdateBadgeVisible,
                        isRefreshing = isRefreshing,
                        isOnline = isOnline
                    )

                    is ObdaviaHomeData.ErrorWithData -> homeData.model.let {
                        // A failed load that still has a model shows content only when it holds
                        // tasks. For example, an ErrorWithData whose tasks is null falls through
                        // to Error with isOnline set to true.
                        when {
                            it.tasks != null -> it.toUiState(
                                isRefreshing = isRefreshing,
                                isInAppUpdateBadgeVisible = isInAppUpdateBadgeVisible,
                                isAccountSwitchVisible = isAccountSwitchVisible,
                                isInEmergencyMode = isInEmergencyMode
                            )

                            else -> UiState.Error(
                                isInEmergencyMode = isInEmergencyMode,
                                isProfileBadgeVisible = isInAppUpdateBadgeVisible,
                                isRefreshing = isRefreshing,
                                isOnline = true
                            )
                        }
                    }

                    is ObdaviaHomeData.Success -> {
                        // A success always maps to Loaded. Tasks may still be null, which leaves
                        // taskCardUiState null.
                        homeData.model.toUiState(
                            isRefreshing = isRefreshing,
                            isInAppUpdateBadgeVisible = isInAppUpdateBadgeVisible,
                            isAccountSwitchVisible = isAccountSwitchVisible,
                            isInEmergencyMode = isInEmergencyMode
                        )
                    }
                }
            }
            uiState
        },
        UiState.Loading(isProfileBadgeVisible = false)
    )

    /**
     * Analytics is tracked once per view model instance. The two launches run independently, so
     * the refresh does not wait for the account switch check.
     */
    init {
        homeAnalyticsTracker.trackScreenPresentation()
        launch { isAccountSwitchEnabled.value = isAccountSwitchEnabledUseCase() }
        // Passes true, so the first load always forces a refresh.
        launch { refreshHomeDataUseCase.refreshHomeDataState(true) }
    }

    /**
     * Only the favorite quick actions become chips. isSupervisor controls whether the task card
     * lists tasks to approve.
     */
    private fun ObdaviaHomeModel.toUiState(
        isRefreshing: Boolean,
        isInAppUpdateBadgeVisible: Boolean,
        isAccountSwitchVisible: Boolean,
        isInEmergencyMode: Boolean
    ) = UiState.Loaded(
        welcomeTitle = toWelcomeTitle(firstName),
        isProfileBadgeVisible = isInAppUpdateBadgeVisible,
        isRefreshing = isRefreshing,
        isAccountSwitchVisible = isAccountSwitchVisible,
        homePageChips = quickActionsChips.favorite.map { it.toUiState() },
        canEditChips = quickActionsChips.showPlusButton,
        taskCardUiState = tasks?.let { it.toUiState(isSupervisor) },
        isInEmergencyMode = isInEmergencyMode
    )

    /**
     * A blank name, either empty or whitespace only, picks the generic title. Any other name is
     * passed as the format argument of the personalized title.
     */
    private fun toWelcomeTitle(firstName: String): UiText = when {
        firstName.isNotBlank() -> {
            UiText.StringResource(com.brivivio.zalratra.home.R.string.home_personalized_welcome_title, firstName)
        }

        else -> UiText.StringResource(com.brivivio.zalratra.home.R.string.home_welcome_title)
    }

    private fun QuickAction.toUiState() = QuickActionItemUiState(
        title = title,
        universalLink = link,
        type = type
    )

    /**
     * Copies the task counts as they are. Visibility of the approval section is decided by the
     * caller.
     */
    private fun HomeTasks.toUiState(areTasksToApproveVisible: Boolean) = TasksUiState(
        order = order,
        count = count,
        tasksToApprove = toApprove,
        tasksDueSoon = dueSoon,
        tasksOverdue = overdue,
        areTasksToApproveVisible = areTasksToApproveVisible
    )

    fun onProfileButtonClick() {
        homeAnalyticsTracker.trackProfileButtonTapped()
        launch { _uiEvent.send(UiEvent.ShowProfile) }
    }

    fun onPullToRefresh() {
        homeAnalyticsTracker.trackPullToRefresh()
        refresh(true)
    }

    /**
     * The flag is set synchronously before launching, so the indicator appears in the same frame
     * as the tap. It is cleared only after refreshHomeDataState returns.
     */
    private fun refresh(forceRefresh: Boolean) {
        isRefreshing.value = true
        launch {
            refreshHomeDataUseCase.refreshHomeDataState(forceRefresh)
            isRefreshing.value = false
        }
    }

    fun onRetryConnectionButtonClick() {
        homeAnalyticsTracker.trackRetryConnectionButtonTapped()
    }

    fun onRetryButtonClick() {
        homeAnalyticsTracker.trackRetryButtonTapped()
        refresh(true)
    }

    fun onEditChipsClick() {
        homeAnalyticsTracker.trackEditQuickChipsButtonTapped()
        launch { _uiEvent.send(UiEvent.ShowQuickChipsSettings) }
    }

    /**
     * The chip type is tracked even when the link cannot be parsed. In that case parse yields null
     * and no Navigate event is sent.
     */
    fun onChipClick(quickActionItemUiState: QuickActionItemUiState) {
        homeAnalyticsTracker.trackChipTapped(quickActionItemUiState.type)

        UniversalLinkParser.parse(quickActionItemUiState.universalLink)?.let {
            launch { _uiEvent.send(UiEvent.Navigate(it)) }
        }
    }

    fun onViewAllTasksButtonClick() {
        homeAnalyticsTracker.trackAllTasksButtonTapped()
        launch { _uiEvent.send(UiEvent.ShowTasks) }
    }

    fun onAccountSwitchCardClick() {
        homeAnalyticsTracker.trackAccountSwitchCardTappedEvent()
    }

    /**
     * Every state carries isProfileBadgeVisible, so the profile badge can be drawn whether the
     * screen is loading, failed or loaded.
     */
    sealed interface UiState {
        val isProfileBadgeVisible: Boolean

        data class Loaded(
            val welcomeTitle: UiText,
            override val isProfileBadgeVisible: Boolean,
            val isRefreshing: Boolean,
            val isAccountSwitchVisible: Boolean,
            val homePageChips: List<QuickActionItemUiState>,
            val canEditChips: Boolean,
            val taskCardUiState: TaskCardUiState?,
            val isInEmergencyMode: Boolean
        ) : UiState

        data class Loading(override val isProfileBadgeVisible: Boolean) : UiState

        /**
         * isOnline is false only in the offline branch of the combine block. The other branches
         * set it to true.
         */
        data class Error(
            val isInEmergencyMode: Boolean,
            val isOnline: Boolean?,
            val isRefreshing: Boolean,
            override val isProfileBadgeVisible: Boolean
        ) : UiState
    }

    /**
     * One-shot requests for the screen to navigate. They are delivered through the channel rather
     * than kept in UiState, so they are not replayed to later subscribers.
     */
    sealed interface UiEvent : PctyUiEvent {
        data object ShowProfile : UiEvent

        data object ShowQuickChipsSettings : UiEvent

        data class Navigate(val destination: Destination) : UiEvent

        data object ShowTasks : UiEvent
    }
}
