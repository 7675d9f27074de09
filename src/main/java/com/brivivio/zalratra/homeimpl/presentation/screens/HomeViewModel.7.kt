package com.brivivio.zalratra.homeimpl.presentation.screens

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.coredata.model.FeatureFlag
import com.brivivio.zalratra.coredata.portals.CommunityFilter
import com.brivivio.zalratra.coredomain.usecases.IsFeatureFlagEnabledUseCase
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.home.R
import com.brivivio.zalratra.homeimpl.domain.model.HomeStateUi
import com.brivivio.zalratra.homeimpl.domain.usecase.GetHomeDataUseCase
import com.brivivio.zalratra.homeimpl.domain.usecase.GetPunchSenderEventsUseCase
import com.brivivio.zalratra.homeimpl.domain.usecase.SyncPendingPunchesUseCase
import com.brivivio.zalratra.menu.domain.Claim
import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableUseCase
import com.brivivio.zalratra.monitoring.Trace
import com.brivivio.zalratra.monitoring.monitors.PerformanceMonitor
import com.brivivio.zalratra.monitoring.startAutoclosingTraces
import com.brivivio.zalratra.recognitionandrewards.domain.usecase.CanGiveRecognitionUseCase
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import timber.log.Timber

class HomeViewModel(
    private val getHomeDataUseCase: GetHomeDataUseCase,
    private val isMenuItemAvailableUseCase: IsMenuItemAvailableUseCase,
    private val canGiveRecognitionUseCase: CanGiveRecognitionUseCase,
    private val getPunchSenderEventsUseCase: GetPunchSenderEventsUseCase,
    private val syncPendingPunchesUseCase: SyncPendingPunchesUseCase,
    private val isFeatureFlagEnabledUseCase: IsFeatureFlagEnabledUseCase
) : ViewModel(), UserSessionViewModel, HomeScreenContract {

    private var isRnRAvailable: Boolean = false
    private var canGiveRecognition: Boolean = false

    private val _uiState = MutableStateFlow(UiState())
    private val _uiEvent = UiEventChannel<UiEvent>()

    private fun showCommunityWithFilter(filter: CommunityFilter) {
        launch {
            _uiEvent.send(UiEvent.ShowCommunityWithFilter(filter))
        }
    }

    private fun refreshAllContent(forceRefresh: Boolean = false) {
        PerformanceMonitor.startAutoclosingTraces(this, Trace.Home)
        launch {
            // Both flags are set before the sections load. onGetHomeData reads canGiveRecognition
            // when it builds the recognitions section.
            isRnRAvailable = isMenuItemAvailableUseCase(Claim.RecognitionAndRewards)
            canGiveRecognition = canGiveRecognitionUseCase()
            Timber.d("refreshAllContent")
            // The three loads run at the same time. If any one throws, awaitAll rethrows and the
            // lines below do not run.
            buildList {
                add(async { loadPrimarySection(forceRefresh) })
                add(async { loadSecondarySection() })
                add(async { loadTertiarySection() })
            }.awaitAll()

            // The loading flag is cleared only after all three loads have finished.
            _uiState.update {
                it.copy(isLoading = false)
            }

            PerformanceMonitor.completeTrace(Trace.Home)
        }
    }

    private fun observeHomeData() {
        launch {
            // When newer home data arrives, collectLatest cancels handling of the previous value.
            getHomeDataUseCase().collectLatest { homeData ->
                onGetHomeData(homeData.data, homeData.firstName, homeData.hasError)
            }
        }
    }

    private fun syncPunchData() {
        refreshPunchCard()
        observePunchSenderEvents()
        launch {
            syncPendingPunchesUseCase()
        }
    }

    internal fun onGetHomeData(
        response: HomeStateUi,
        firstName: String,
        hasError: Boolean
    ) {
        _uiState.update { currentUiState ->
            val sections = buildList {
                response.punch?.let {
                    // This runs each time the data has a punch section. It refreshes the punch
                    // card, starts collecting punch sender events and syncs pending punches.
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
                response.latestRecognitions?.let {
                    add(
                        it.copy(
                            canAddRecognitionAndReward = it.canAddRecognitionAndReward && canGiveRecognition
                        )
                    )
                }
                response.w2TaxFiling?.let { add(it) }
                // Promoted content is left out when it is null or has no items.
                response.promotedContent.takeIf { !it?.items.isNullOrEmpty() }?.let { add(it) }
                response.calendar?.let { add(it) }
                response.retirement?.let { add(it) }
                response.myTeam
                    ?.takeIf { isFeatureFlagEnabledUseCase(FeatureFlag.SingleEmployeeRecord) }
                    ?.let { add(it) }
            }

            val title = when {
                // A first name that is empty or only whitespace gets the generic title.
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

            val favorites = buildList {
                response.quickActions?.let { quickActions ->
                    addAll(quickActions.favorite)
                }
            }

            // Without quick actions, favorites stay empty and the plus button is hidden.
            val showPlusButton = response.quickActions?.showPlusButton ?: false

            currentUiState.copy(
                userFirstName = title,
                contentSections = sections.sortedBy { it.order }.toImmutableList(),
                quickActions = favorites.toImmutableList(),
                isRefreshing = false,
                hasError = hasError,
                showPlusButton = showPlusButton,
            )
        }
    }

    private fun observePunchSenderEvents(): Job = launch {
        getPunchSenderEventsUseCase().collect(punchSenderEventCollector())
    }
}
