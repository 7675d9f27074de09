/*
 * Drives the onboarding home screen by loading the active onboarding event, then loading that
 * event's tasks and welcome topics in parallel. These results are merged with refresh flags,
 * submit flags, welcome-topic flows and badge visibility into a single uiState stream. One-off
 * actions such as navigation, snackbars, prompts and the nearly-done sheet go out through the
 * uiEvent flow, each sent from a launched coroutine. dataState and tasksState are loaded by
 * updateInternal, whose isRefreshingFlow check drops a second call while a loader-showing update
 * runs. onSubmitEventClick can also switch dataState to the submitted state. Two observers of
 * uiState report analytics and decide when to show the nearly-done sheet, keeping a persisted
 * shown flag in step with task completion.
 */
package com.brivivio.zalratra.onboardingpresentation.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.brivivio.zalratra.analytics.domain.model.toAnalyticsEvent
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.repository.UserSettingsRepository
import com.brivivio.zalratra.corepresentation.R as CoreR
import com.brivivio.zalratra.corepresentation.navigation.OnboardingDestination
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.forceupgradeapi.IsInAppUpdateBadgeVisibleUseCase
import com.brivivio.zalratra.monitoring.startAutoclosingTraces
import com.brivivio.zalratra.monitoring.Trace
import com.brivivio.zalratra.monitoring.monitors.PerformanceMonitor
import com.brivivio.zalratra.onboardingdata.models.data.TaskType
import com.brivivio.zalratra.onboardingpresentation.R
import com.brivivio.zalratra.onboardingpresentation.analytics.CustomFieldsAnalytics
import com.brivivio.zalratra.onboardingpresentation.analytics.DirectDepositAnalytics
import com.brivivio.zalratra.onboardingpresentation.analytics.EmergencyContactsAnalyticsEvent
import com.brivivio.zalratra.onboardingpresentation.analytics.EmploymentEligibilityAnalyticsEvent
import com.brivivio.zalratra.onboardingpresentation.analytics.FillableFormsAnalyticsEvent
import com.brivivio.zalratra.onboardingpresentation.analytics.GoPaperlessAnalyticsEvent
import com.brivivio.zalratra.onboardingpresentation.analytics.HomeAnalytics
import com.brivivio.zalratra.onboardingpresentation.analytics.I9AttachmentsAnalytics
import com.brivivio.zalratra.onboardingpresentation.analytics.I9VerificationAnalytics
import com.brivivio.zalratra.onboardingpresentation.analytics.Onboarding
import com.brivivio.zalratra.onboardingpresentation.analytics.PersonalInformationAnalyticsEvent
import com.brivivio.zalratra.onboardingpresentation.analytics.SelfServiceProfileAnalytics
import com.brivivio.zalratra.onboardingpresentation.analytics.SkillsAnalyticsEvent
import com.brivivio.zalratra.onboardingpresentation.analytics.StartFromScratchAnalytics
import com.brivivio.zalratra.onboardingpresentation.analytics.analyticsWelcomeTopicsHomeClick
import com.brivivio.zalratra.onboardingpresentation.analytics.WithholdingFormsAnalyticsEvent
import com.brivivio.zalratra.onboardingpresentation.components.countdown.CountdownUiState
import com.brivivio.zalratra.onboardingpresentation.domain.model.OnboardingData
import com.brivivio.zalratra.onboardingpresentation.domain.model.TaskDueDays
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.FetchOnboardingDataUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.FetchOnboardingTasksUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.FetchWelcomeTopicsUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetNearlyDoneScreenShownUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetWelcomeTopicsUnreadCountUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetWelcomeTopicsUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.SaveNearlyDoneScreenShownUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.SubmitEventUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.WelcomeTopicsUiState
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingDestinationTo
import com.brivivio.zalratra.onboardingpresentation.uimodels.OnboardingTaskUi
import com.brivivio.zalratra.onboardingpresentation.uimodels.TaskStatusUi
import com.brivivio.zalratra.onboardingpresentation.uimodels.toUi

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update

/**
 * The last three constructor parameters are not kept as properties; they are only used once, to
 * build the uiState combine below.
 */
class OnboardingHomeViewModel(
    private val fetchOnboardingDataUseCase: FetchOnboardingDataUseCase,
    private val fetchOnboardingTasksUseCase: FetchOnboardingTasksUseCase,
    private val fetchWelcomeTopicsUseCase: FetchWelcomeTopicsUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val getNearlyDoneScreenShownUseCase: GetNearlyDoneScreenShownUseCase,
    private val saveNearlyDoneScreenShownUseCase: SaveNearlyDoneScreenShownUseCase,
    private val submitEventUseCase: SubmitEventUseCase,
    private val userSettingsRepository: UserSettingsRepository,
    isInAppUpdateBadgeVisibleUseCase: IsInAppUpdateBadgeVisibleUseCase,
    getWelcomeTopicsUseCase: GetWelcomeTopicsUseCase,
    getWelcomeTopicsUnreadCountUseCase: GetWelcomeTopicsUnreadCountUseCase,
) : ViewModel(), UserSessionViewModel {

    /**
     * Carries one-off actions that must not be replayed as state; the screen collects uiEvent and
     * reacts to each event it receives.
     */
    private val _uiEvent: UiEventChannel<UiEvent> = UiEventChannel()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    /**
     * Null means either that nothing has loaded yet or that the last fetch failed; the uiState
     * mapping uses isRefreshingFlow to tell those two cases apart.
     */
    private val dataState = MutableStateFlow<OnboardingData?>(null)
    /**
     * Stays null until the first successful task fetch; a failed fetch later leaves the previous
     * list in place rather than clearing it.
     */
    private val tasksState = MutableStateFlow<List<OnboardingTaskUi>?>(null)
    /**
     * Drives the pull-to-refresh indicator and also works as the re-entry guard in updateInternal,
     * so it is set only when the loader is requested.
     */
    private val isRefreshingFlow = MutableStateFlow(false)
    private val isSubmitTasksLoadingFlow = MutableStateFlow(value = false)
    /**
     * combine over seven flows uses the array form, so the lambda reads values by position and
     * casts them. combine emits only after every source has emitted once. For that reason the
     * welcome-topic and unread-count flows are seeded with Empty and 0 through onStart. Until the
     * badge flow emits, subscribers see the initial Loading(false).
     */
    val uiState: StateFlow<UiState> = stateInWhileSubscribed(
        combine(
            dataState,
            tasksState,
            getWelcomeTopicsUseCase
                .invoke()
                .onStart { emit(WelcomeTopicsUiState.Empty) },
            getWelcomeTopicsUnreadCountUseCase
                .invoke()
                .onStart { emit(0) },
            isRefreshingFlow,
            isSubmitTasksLoadingFlow,
            isInAppUpdateBadgeVisibleUseCase.invoke()
        ) { values ->
            // Values arrive in the order of the flows above
            val data = values[0] as OnboardingData?
            @Suppress("UNCHECKED_CAST")
            val tasks = values[1] as List<OnboardingTaskUi>?
            val welcomeTopics = values[2] as WelcomeTopicsUiState
            val unreadCount = values[3] as Int
            val isRefreshing = values[4] as Boolean
            val isSubmitTasksLoading = values[5] as Boolean
            val isProfileBadgeVisible = values[6] as Boolean
            // Example for the first load: init sets isRefreshing to true and data is still null,
            // so the screen shows Loading. If the event fetch fails, data stays null and
            // isRefreshing becomes false, so the screen shows Error. If the event loads but tasks
            // are still null, the screen keeps showing Loading.
            when (data) {
                is OnboardingData.EventActive -> if (tasks == null) {
                    UiState.Loading(isProfileBadgeVisible)
                } else {
                    UiState.LoadedEventTasksTower(
                        data,
                        tasks,
                        isRefreshing,
                        welcomeTopics.toWelcomeTopicsItemUiState(unreadCount),
                        isSubmitTasksLoading,
                        isProfileBadgeVisible
                    )
                }
                is OnboardingData.EventSubmitted ->
                    UiState.LoadedSubmittedEvent(data.userDisplayName, isRefreshing, isProfileBadgeVisible)
                null -> if (isRefreshing) UiState.Loading(isProfileBadgeVisible) else UiState.Error(isProfileBadgeVisible)
            }
        },
        UiState.Loading(isProfileBadgeVisible = false)
    )

    init {
        // The first load is forced and shows the loader, so it also opens the performance traces
        // in updateInternal.
        launch { updateInternal(Force = true, ShowLoader = true) }
        // Starts collecting uiState inside viewModelScope for the lifetime of this ViewModel.
        observeAllTasksCompleted()
        launch {
            // The prompt is sent only until onNotificationPermissionRequest stores the requested
            // flag.
            if (!userSettingsRepository.isNotificationPermissionRequested()) {
                _uiEvent.send(UiEvent.RequestNotificationPermissions)
            }
        }
        // Waits for the first fully loaded, non-refreshing task state and then reports it once.
        trackScreenPresentationAnalytics()
    }

    /**
     * Behaves like the initial load. If a loader-showing update is already running, this call
     * returns without doing anything.
     */
    fun onPullToRefresh() {
        launch { updateInternal(Force = true, ShowLoader = true) }
    }

    /**
     * A silent update that passes Force=false to the use cases, skips the performance traces and
     * leaves the refresh indicator off.
     */
    fun onResume() {
        launch { updateInternal(Force = false, ShowLoader = false) }
    }

    fun onWelcomeTopicsItemClick(
        uiState: UiState.LoadedEventTasksTower.WelcomeTopicsItemUiState.Loaded
    ) {
        launch {
            // Analytics is tracked before the navigation event, in the same coroutine, so the two
            // always happen in that order.
            trackAnalyticsActionUseCase(
                analyticsWelcomeTopicsHomeClick(uiState.unreadCount)
            )
            _uiEvent.send(UiEvent.NavigateToWelcomeMessages)
        }
    }

    fun onTaskItemClick(task: OnboardingTaskUi) {
        // A blocked task never opens its screen; the screen receives the name of the blocking task
        // instead.
        if (task.status is TaskStatusUi.Blocked) {
            launch {
                _uiEvent.send(
                    UiEvent.NavigateToBlocked(blockingTasksName = task.status.blockedByName)
                )
            }
            return
        }

        onAvailableTaskItemClick(task)
    }

    private fun onAvailableTaskItemClick(task: OnboardingTaskUi) {
        // The when is used as an expression with no else, so it must cover every TaskType. Each
        // branch starts navigation and yields the analytics event for that task. The navigation
        // send runs in its own launched coroutine, while the analytics call below runs right away.
        val analyticsAction = when (task.type) {
            // Both direct deposit variants share one destination, and the task type is passed
            // along so the destination can tell them apart.
            TaskType.DirectDeposit, TaskType.DirectDepositV2 -> {
                val directDepositDestination = OnboardingDestinationTo.Tasks.DirectDeposit(task.type, task.id)
                navigateToDestination(directDepositDestination, needsSecurityContainer = true)
                DirectDepositAnalytics.analyticsDirectDepositHomeClick
            }
            TaskType.I9DocumentAttachments -> {
                navigateToDestination(OnboardingDestinationTo.Tasks.I9Attachment.Root, needsSecurityContainer = true)
                I9AttachmentsAnalytics.i9AttachmentsHomeTapped
            }
            TaskType.PersonalInformation -> {
                navigateToDestination(
                    OnboardingDestinationTo.Tasks.PersonalInformation(task.id),
                    needsSecurityContainer = true
                )
                PersonalInformationAnalyticsEvent.personalInfoHomeTapped
            }
            TaskType.EmergencyContacts -> {
                navigateToDestination(OnboardingDestinationTo.Tasks.EmergencyContactsList)
                EmergencyContactsAnalyticsEvent.analyticsEmergencyContactHomeTapped
            }
            TaskType.StartFromScratch -> {
                val startFromScratchDestination = OnboardingDestinationTo.Tasks.StartFromScratch(task.id)
                navigateToDestination(startFromScratchDestination)
                StartFromScratchAnalytics.analyticsStartFromScratchHomeTapped
            }
            TaskType.WithholdingForms -> {
                navigateToDestination(OnboardingDestinationTo.Tasks.WithholdingForms)
                WithholdingFormsAnalyticsEvent.withholdingFormsHomeTapped
            }
            TaskType.GoPaperless -> {
                navigateToDestination(OnboardingDestinationTo.Tasks.GoPaperless)
                GoPaperlessAnalyticsEvent.goPaperlessHomeTapped
            }
            TaskType.FillableForms -> {
                val fillableFormsDestination = OnboardingDestinationTo.Tasks.FillableForms(task.id)
                navigateToDestination(fillableFormsDestination)
                FillableFormsAnalyticsEvent.fillableFormsHomeTapped
            }
            TaskType.SelfServiceProfile -> {
                navigateToDestination(OnboardingDestinationTo.Tasks.SelfServiceProfile)
                SelfServiceProfileAnalytics.analyticsSelfServiceProfileHomeTapped
            }
            TaskType.Skills -> {
                navigateToDestination(OnboardingDestinationTo.Tasks.Skills(task.id))
                SkillsAnalyticsEvent.skillsHomeTapped
            }
            TaskType.EmploymentEligibility -> {
                navigateToDestination(OnboardingDestinationTo.Tasks.EmploymentEligibility)
                EmploymentEligibilityAnalyticsEvent.employmentEligibilityHomeTapped
            }
            TaskType.CustomFields -> {
                navigateToDestination(OnboardingDestinationTo.Tasks.CustomFields(task.id))
                CustomFieldsAnalytics.customFieldsHomeTapped
            }
            TaskType.I9EmploymentVerification -> {
                navigateToDestination(OnboardingDestinationTo.Tasks.I9EmploymentVerification(task.id))
                I9VerificationAnalytics.i9VerificationCardTapped
            }
            TaskType.AssetManagement -> {
                navigateToDestination(OnboardingDestinationTo.Tasks.AssetManagement(task.id))
                Onboarding.HomeAssetManagementTask.ButtonTapped.toAnalyticsEvent()
            }
            // An unmapped type shows a prompt and yields null, so no tap analytics is sent for it.
            TaskType.Unknown -> {
                showTaskUnavailableMessage(task)
                null
            }
        }
        analyticsAction?.let {
            trackAnalyticsActionUseCase(it)
        }
    }

    /**
     * @param needsSecurityContainer whether the destination has to be opened within the Security Container
     */
    private fun navigateToDestination(
        destination: OnboardingDestination,
        needsSecurityContainer: Boolean = false
    ) {
        // The flag only selects which event type is sent; the screen decides how each event type
        // is opened.
        launch {
            if (needsSecurityContainer) {
                _uiEvent.send(UiEvent.NavigateWithSecurityContainer(destination))
            } else {
                _uiEvent.send(UiEvent.NavigateToDestination(destination))
            }
        }
    }

    private fun showTaskUnavailableMessage(task: OnboardingTaskUi) {
        launch {
            // The user sees a generic prompt, while the log keeps the task name and id for
            // diagnosis.
            _uiEvent.send(
                UiEvent.ShowInfoPrompt(
                    UiText.StringResource(R.string.onboarding_task_not_mapped_warning)
                )
            )
            val warningMessage =
                "Unsupported task type: ${task.name}: OnboardingHomeViewModel#onAvailableTaskItemClick:" +
                    " Task is not mapped ${task.name}, id: ${task.id}"
            Logger.warning(warningMessage, LogCategory.Onboarding)
        }
    }

    fun onEnterNextSteps() {
        trackAnalyticsActionUseCase(HomeAnalytics.nextStepsScreenPresentation)
    }

    /**
     * coroutineScope makes this function return only after both async fetches below have finished,
     * so the final flag reset and trace completion happen after all results are in.
     */
    private suspend fun updateInternal(Force: Boolean, ShowLoader: Boolean) {
        coroutineScope {
            // Only a loader-showing update sets the flag to true. A silent update leaves it false,
            // so it does not block another update from starting at the same time.
            if (isRefreshingFlow.value) return@coroutineScope
            isRefreshingFlow.value = ShowLoader
            // Auto-closing trace covering the whole home update.
            if (Force) {
                // Only forced updates open the root Home trace, which is completed near the end of
                // this function. traceHomeRequest hangs its child traces under this root.
                PerformanceMonitor.startAutoclosingTraces(
                    this@OnboardingHomeViewModel,
                    Trace.Onboarding.Home
                )
            }

            // getOrNull turns a failed result into null, which the uiState mapping shows as Error
            // once refreshing stops.
            val onboardingData = traceHomeRequest(Trace.Onboarding.Home.FetchEvent, Force) {
                fetchOnboardingDataUseCase.invoke(Force).getOrNull()
            }
            // The event is published before its tasks are fetched. On the first load, tasks are
            // still null, so the screen stays on Loading. On later loads, the old tasks stay
            // visible until the new ones arrive.
            dataState.value = onboardingData

            when (onboardingData) {
                is OnboardingData.EventActive -> {
                    // map writes tasksState as a side effect and yields Unit. After getOrNull,
                    // success becomes a non-null Unit and failure becomes null, which is what the
                    // count below relies on.
                    val tasksDataTask = async {
                        fetchOnboardingTasksUseCase(onboardingData.eventId, onboardingData.eventDueDates, Force)
                            .map { tasks -> tasksState.value = tasks.map { it.toUi() } }
                            .getOrNull()
                    }
                    // Only the success or failure of this result is used here.
                    val welcomeTopicsData = async {
                        fetchWelcomeTopicsUseCase(onboardingData.eventId, Force).getOrNull()
                    }
                    // Example: if the tasks load but the welcome topics fail, the count is 1. The
                    // user gets one snackbar, and that is also true when both fail.
                    val failedTasks = listOf(tasksDataTask, welcomeTopicsData).awaitAll().count { it == null }
                    if (failedTasks > 0) {
                        _uiEvent.send(UiEvent.ShowErrorSnackbar(UiText.StringResource(CoreR.string.general_error)))
                    }
                }
                is OnboardingData.EventSubmitted -> { /* no-op */
                }
                // A missing event both shows a snackbar and, through dataState being null, leads
                // the screen to the Error state.
                null -> {
                    _uiEvent.send(UiEvent.ShowErrorSnackbar(UiText.StringResource(CoreR.string.general_error)))
                }
            }

            if (Force) {
                PerformanceMonitor.completeTrace(Trace.Onboarding.Home)
            }
            // Clearing the flag ends the refresh indicator and lets the next update pass the
            // guard.
            isRefreshingFlow.value = false
        }
    }

    /**
     * When forceRefresh is true, the block runs inside a child trace of Home. The trace is
     * completed on a normal return, and cancelled and the exception rethrown if the block throws.
     * When forceRefresh is false, the block runs with no tracing.
     */
    private inline fun <R> traceHomeRequest(trace: Trace, forceRefresh: Boolean, block: () -> R): R {
        return if (forceRefresh) {
            PerformanceMonitor.startTraces(trace, true, parent = Trace.Onboarding.Home)
            val result = try {
                block()
            } catch (e: Exception) {
                PerformanceMonitor.cancelTrace(trace)
                throw e
            }
            PerformanceMonitor.completeTrace(trace)
            result
        } else {
            block()
        }
    }

    fun onSubmitEventClick() {
        // Submission is only possible from an active event; in any other state the tap is ignored
        // without analytics.
        val eventActiveData = dataState.value as? OnboardingData.EventActive
        if (eventActiveData == null) {
            return
        }
        trackAnalyticsActionUseCase(HomeAnalytics.homeSubmitEventButtonTapped)
        launch {
            // The loader flag feeds LoadedEventTasksTower through uiState, and both the success
            // and failure branches reset it.
            isSubmitTasksLoadingFlow.value = true
            val result = submitEventUseCase(eventActiveData.eventId).onSuccess {
                isSubmitTasksLoadingFlow.value = false
                // The submitted state is set locally from the active event's display name, so the
                // screen switches to LoadedSubmittedEvent without fetching again.
                dataState.update { OnboardingData.EventSubmitted(eventActiveData.userDisplayName) }
            }
            result.onFailure {
                isSubmitTasksLoadingFlow.value = false
                _uiEvent.send(UiEvent.ShowErrorSnackbar(message = UiText.StringResource(CoreR.string.general_error)))
            }
        }
    }

    fun onNotificationPermissionRequest() {
        launch {
            // Stores the requested flag so the init block stops sending the permission prompt on
            // later launches.
            userSettingsRepository.setNotificationPermissionRequested(true)
        }
    }

    /**
     * Error and Loading with no cached topic data map to Empty, and with cached data they map to
     * Loaded(count). Success always maps to Loaded, even when count is 0. Example: Loading with
     * two cached topics and count 1 gives Loaded(1).
     */
    private fun WelcomeTopicsUiState.toWelcomeTopicsItemUiState(
        count: Int
    ): UiState.LoadedEventTasksTower.WelcomeTopicsItemUiState = when (this) {
        is WelcomeTopicsUiState.Empty -> UiState.LoadedEventTasksTower.WelcomeTopicsItemUiState.Empty
        is WelcomeTopicsUiState.Error -> if (welcomeTopicData.isEmpty()) {
            UiState.LoadedEventTasksTower.WelcomeTopicsItemUiState.Empty
        } else {
            UiState.LoadedEventTasksTower.WelcomeTopicsItemUiState.Loaded(count)
        }
        is WelcomeTopicsUiState.Loading -> if (welcomeTopicData.isEmpty()) {
            UiState.LoadedEventTasksTower.WelcomeTopicsItemUiState.Empty
        } else {
            UiState.LoadedEventTasksTower.WelcomeTopicsItemUiState.Loaded(count)
        }
        is WelcomeTopicsUiState.Success -> UiState.LoadedEventTasksTower.WelcomeTopicsItemUiState.Loaded(count)
    }

    /**
     * distinctUntilChanged makes the body run only when allTasksCompleted changes value, starting
     * with the first loaded task state. Example: the flag is stored as true and the first state is
     * incomplete, so the flag is reset to false. Later all tasks complete, so the flag is saved as
     * true and the sheet is shown once.
     */
    private fun observeAllTasksCompleted() {
        uiState
            .filterIsInstance<UiState.LoadedEventTasksTower>()
            .map { it.allTasksCompleted }
            .distinctUntilChanged()
            .onEach { allTasksCompleted ->

                if (allTasksCompleted) {
                    // This analytics event is sent each time completion turns true, whether or not
                    // the sheet is shown.
                    trackAnalyticsActionUseCase(
                        HomeAnalytics.allTasksCompleteScreenPresentation
                    )
                }

                val isBottomSheetAlreadyShown = getNearlyDoneScreenShownUseCase()
                if (allTasksCompleted && !isBottomSheetAlreadyShown) {
                    saveNearlyDoneScreenShownUseCase(true)
                    _uiEvent.send(UiEvent.ShowNearlyDoneBottomSheet)
                } else if (isBottomSheetAlreadyShown && !allTasksCompleted) {
                    // Reset the flag so the sheet is shown again once all tasks are completed again
                    saveNearlyDoneScreenShownUseCase(false)
                }
            }
            .launchIn(viewModelScope)
    }

    fun onProfileClick() {
        trackAnalyticsActionUseCase(HomeAnalytics.onProfileButtonTapped)
        launch {
            _uiEvent.send(UiEvent.NavigateToProfile)
        }
    }

    private fun trackScreenPresentationAnalytics() {
        launch {
            // first suspends until a loaded task state that is not refreshing appears, then stops
            // collecting, so this report is sent at most once per ViewModel. If the event is
            // already submitted, no such state arrives and the coroutine simply waits.
            val loadedUiState = uiState
                .filterIsInstance<UiState.LoadedEventTasksTower>()
                .first { !it.isRefreshing }

            val completed = loadedUiState.completeTasks
            val eventDueDate = loadedUiState.eventDueDate
            // Any welcome-topic state other than Loaded counts as zero unread topics.
            val unreadCount = (loadedUiState.welcomeTopicsItemUiState as? UiState.LoadedEventTasksTower.WelcomeTopicsItemUiState.Loaded)?.unreadCount ?: 0
            val newWelcomeTopics = unreadCount > 0
            val pending = loadedUiState.incompleteTasks
            val pendingAdminApproval = loadedUiState.pendingApprovalTasks
            val viewOnly = loadedUiState.viewOnlyTasks

            trackAnalyticsActionUseCase(
                HomeAnalytics.homeScreenPresentation(
                    eventDueDate,
                    newWelcomeTopics,
                    pending,
                    completed,
                    pendingAdminApproval,
                    viewOnly
                )
            )

            // The asset management presentation event is sent only when such a task is in the
            // list, and its status is reported through toString.
            loadedUiState.tasks
                .firstOrNull { it.type == TaskType.AssetManagement }
                ?.let { assetTask ->
                    trackAnalyticsActionUseCase(
                        Onboarding.HomeAssetManagementTask
                            .ScreenPresentation(assetTask.status.toString())
                            .toAnalyticsEvent()
                    )
                }
        }
    }

    /**
     * One-off actions for the screen; each navigation variant carries only what the screen needs
     * to open its target.
     */
    sealed interface UiEvent : PctyUiEvent {
        data object NavigateToProfile : UiEvent

        data object RequestNotificationPermissions : UiEvent

        data class NavigateToBlocked(val blockingTasksName: String) : UiEvent

        data class ShowInfoPrompt(val infoText: UiText) : UiEvent

        data class ShowErrorSnackbar(val message: UiText) : UiEvent

        data class NavigateToDestination(val destination: OnboardingDestination) : UiEvent

        /**
         * Navigate to a destination that has to be opened within the Security Container
         */
        data class NavigateWithSecurityContainer(val destination: OnboardingDestination) : UiEvent

        data object NavigateToWelcomeMessages : UiEvent

        data object ShowNearlyDoneBottomSheet : UiEvent
    }

    /**
     * Every state exposes isProfileBadgeVisible, so the profile badge can be shown even while
     * loading or after an error.
     */
    sealed interface UiState {
        val isProfileBadgeVisible: Boolean

        data class Loading(override val isProfileBadgeVisible: Boolean) : UiState

        data class Error(override val isProfileBadgeVisible: Boolean) : UiState

        /**
         * Shared by both loaded states; firstName is filled from the event's userDisplayName.
         */
        sealed interface Loaded : UiState {
            val firstName: String
            val isRefreshing: Boolean
        }

        data class LoadedSubmittedEvent(
            override val firstName: String,
            override val isRefreshing: Boolean,
            override val isProfileBadgeVisible: Boolean
        ) : Loaded

        /**
         * Active event with its tasks.
         */
        data class LoadedEventTasksTower(
            override val firstName: String,
            val companyName: String,
            val dueDateFormatted: String,
            val eventDueDate: TaskDueDays,
            val tasks: List<OnboardingTaskUi> = listOf(),
            val countdownUiState: CountdownUiState,
            val welcomeTopicsItemUiState: WelcomeTopicsItemUiState,
            override val isProfileBadgeVisible: Boolean,
            override val isRefreshing: Boolean = false,
            val isSubmitTasksLoading: Boolean = false,
        ) : Loaded {

            /**
             * These values are computed once when each instance is built. All of them except
             * viewOnlyTasks leave out view-only tasks.
             */
            val incompleteTasks = tasks.filter { it.isIncomplete && !it.isViewOnly }
            val completeTasks = tasks.filter { it.isCompleted && !it.isViewOnly }
            val pendingApprovalTasks = tasks.filter { it.isPendingApproval && !it.isViewOnly }
            /**
             * Any view-only task makes this false; an empty task list makes it true.
             */
            val isCompleted = tasks.all { it.isCompleted && !it.isViewOnly }
            val viewOnlyTasks = tasks.filter { it.isViewOnly }
            val tasksCount = tasks.size - viewOnlyTasks.size
            /**
             * Tasks waiting for admin approval count as done here, and this count does not filter
             * out view-only tasks. Example: five tasks, one of them view-only, three completed and
             * one PendingAdminApproval gives tasksCount 4 and completeTasksCount 4.
             */
            val completeTasksCount = completeTasks.size + tasks.count { it.status == TaskStatusUi.PendingAdminApproval }
            /**
             * With that example, the result is true. An empty task list also gives 0 == 0 and
             * therefore true.
             */
            val allTasksCompleted = completeTasksCount == tasksCount

            sealed interface WelcomeTopicsItemUiState {
                data object Empty : WelcomeTopicsItemUiState

                data class Loaded(val unreadCount: Int) : WelcomeTopicsItemUiState
            }

            /**
             * Flattens an active event into the primary constructor, mapping userDisplayName to
             * firstName and eventDueDates to eventDueDate.
             */
            constructor(
                data: OnboardingData.EventActive,
                tasks: List<OnboardingTaskUi>,
                isRefreshing: Boolean,
                welcomeTopicsItemUiState: WelcomeTopicsItemUiState,
                isSubmitTasksLoading: Boolean,
                isProfileBadgeVisible: Boolean
            ) : this(
                data.userDisplayName,
                data.companyName,
                data.dueDateFormatted,
                data.eventDueDates,
                tasks,
                data.countdownUiState,
                welcomeTopicsItemUiState,
                isProfileBadgeVisible,
                isRefreshing,
                isSubmitTasksLoading
            )
        }
    }
}
