/*
 * Holds the home screen's state and wires it to the card orchestrator and the activity feed. Three
 * orchestrator flows are collected into a single UiState held in a MutableStateFlow, which the
 * screen reads through uiState. Construction runs in a fixed order: performance traces start, the
 * feed paginator is created and asked for its first page, account switch visibility is resolved,
 * the phase observers start, and finally the first reload is launched.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.accountswitch.usecases.IsAccountSwitchEnabledUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.homeapi.presentation.HomeAnalyticsTracker
import com.brivivio.zalratra.homeimpl.domain.model.HomeScreenItem
import com.brivivio.zalratra.homeimpl.domain.model.PunchUiState
import com.brivivio.zalratra.homeimpl.domain.usecase.RefreshPunchCardUseCase
import com.brivivio.zalratra.monitoring.Trace
import com.brivivio.zalratra.monitoring.monitors.PerformanceMonitor
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.persistentMapOf
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import javax.inject.Inject

/**
 * The constructor is internal and annotated with Inject, so instances come from Hilt. The class
 * also implements HomeScreenContract, which is the type the screen receives it as.
 */
@HiltViewModel
public class HomeViewModel @Inject internal constructor(
    private val cardsOrchestrator: CardsOrchestrator,
    private val paginatedActivityUseCase: PaginatedActivityUseCase,
    private val generateHomeCardListUseCase: GenerateHomeCardListUseCase,
    private val refreshPunchCardUseCase: RefreshPunchCardUseCase,
    private val isAccountSwitchEnabledUseCase: IsAccountSwitchEnabledUseCase,
    private val riffleNotificationsUseCase: RiffleNotificationsUseCase,
    private val pushPermissionUseCase: PushPermissionUseCase,
    private val homeAnalyticsTracker: HomeAnalyticsTracker,
    private val cardTransformer: CardTransformer,
    private val staffTimeUseCase: StaffTimeUseCase,
) : ViewModel(), UserSessionViewModel, HomeScreenContract {
    /**
     * Only this class writes the mutable flow. asStateFlow hands the screen a read-only view of
     * the same value.
     */
    private val _uiState = MutableStateFlow(UiState())
    public val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    private val _uiEvent = UiEventChannel<UiEvent>()
    public val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    /**
     * The paginator starts as null and is assigned in init, so callers reach it through the
     * safe-call operator.
     */
    private var feedPaginator by mutableStateOf<Paginator<Int, FeedItemBO>?>(null)

    private var refreshPunchCardJob: Job? = null

    init {

        // The traces start before any loading begins so they cover the whole initial load.
        PerformanceMonitor.startTraces(
            traces = listOf(Trace.Home.Load, Trace.Home.Paychecks),
            startAsHomeScreenTraces = true,
        )

        // orEmpty turns a null item list from the paginator into an empty list before
        // buildFeedItems sees it.
        feedPaginator = paginatedActivityUseCase.createPaginator(
            scope = viewModelScope,
            onSuccess = { items -> paginatedActivityUseCase.buildFeedItems(items.orEmpty()) },
            onError = { handleFeedLoadError() },
        )

        feedPaginator?.loadNextItems()

        resolveAccountSwitchVisibility()

        observeOrchestratorPhases()

        launch { onReload(isFirstLoad = true) }
    }

    /**
     * On the first load onRefresh is skipped and the orchestrator is created without the reload
     * flag. Later calls refresh first, then reload.
     */
    override fun onReload(isFirstLoad: Boolean) = launch {
        if (!isFirstLoad) onRefresh()
        // For a later call, onReload(false) runs onRefresh and then onCreate(reload = true), in
        // that order inside the same launch block.
        cardsOrchestrator.onCreate(reload = !isFirstLoad)
    }

    private fun observeOrchestratorPhases() {
        // Each collect suspends for as long as its flow keeps emitting, so every source needs its
        // own coroutine to be observed in parallel.
        launch {
            // Each update applies copy to the current value, and MutableStateFlow.update retries
            // if another collector changed the state in between, so the three collectors never
            // drop each other's fields.
            cardsOrchestrator.punchInState.collect { phase ->
                _uiState.update { it.copy(punchInPhase = phase) }
            }
        }
        launch {
            cardsOrchestrator.activityState.collect { phase ->
                _uiState.update { it.copy(activityPhase = phase) }
            }
        }
        launch {
            // Any emission clears isLoading, whether settled is true or false, and this is the
            // only place here where isLoading changes.
            cardsOrchestrator.isSettled.collect { settled ->
                _uiState.update { it.copy(isLoading = false, isSettled = settled) }
            }
        }
    }

    private fun handleFeedLoadError() {
    }


    override fun onFeedItemCardReorder(from: Int, to: Int) {
    }

    /**
     * isLoading starts true and stays true until isSettled first emits. Both card phases start as
     * CardPhase.Loading and homeLayoutPhase starts as null. isAccountSwitchEnabled is a nullable
     * Boolean whose default is false.
     */
    public data class UiState(
        val error: AppError? = null,
        val cardItems: ImmutableList<HomeScreenItem> = persistentListOf(),
        val isLoading: Boolean = true,
        val isRefreshing: Boolean = false,
        val feedItems: ImmutableMap<String, ImmutableList<CardItem>> = persistentMapOf(),
        val feedItemList: ImmutableList<FeedItemBO> = persistentListOf(),
        val isAccountSwitchEnabled: Boolean? = false,
        val isEnablingPushNotifications: Boolean = false,
        val isPushPermissionDenied: Boolean = false,
        val punchInPhase: CardPhase = CardPhase.Loading,
        val activityPhase: CardPhase = CardPhase.Loading,
        val homeLayoutPhase: CardPhase? = null,
        val isSettled: Boolean = false,
    )
}
