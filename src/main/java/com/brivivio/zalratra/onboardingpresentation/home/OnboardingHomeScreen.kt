/*
 * Draws the onboarding home screen: it gets an OnboardingHomeViewModel from Koin, renders its
 * UiState, and sends every user action back to the model through method references. State moves
 * one way, from model.uiState through Content and then EventTasksTower or the next-steps view,
 * down to the row composables, while clicks travel back up as callbacks. One-off events from
 * model.uiEvent go to EventObservingCollector, which shares the screen's snackbar host state and
 * notification permission state. The screen also calls onPullToRefresh each time its lifecycle
 * reaches STARTED, and it submits the event when the nearly-done screen returns true.
 */
package com.brivivio.zalratra.onboardingpresentation.home

import android.Manifest
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberPermissionState
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostState
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostStateProvider
import com.brivivio.zalratra.corepresentation.components.PctyErrorPage
import com.brivivio.zalratra.corepresentation.components.PctyFakeBottomSheetScaffold
import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarHost
import com.brivivio.zalratra.corepresentation.components.PctyLoadingContent
import com.brivivio.zalratra.corepresentation.components.PctyProfileTopBarActionIcon
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTag
import com.brivivio.zalratra.corepresentation.components.PctyTagType
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.dialog.PctyAlertDialog
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1100
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite400
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite500
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingWarningMedium
import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorMediumRed
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextWhite
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Bold
import com.brivivio.zalratra.designsystem.legacy.theme.legacyCaptionListItem
import com.brivivio.zalratra.designsystem.legacy.theme.legacySubtitle1ListItem
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.onboardingpresentation.R
import com.brivivio.zalratra.onboardingpresentation.components.InProgressTag
import com.brivivio.zalratra.onboardingpresentation.components.countdown.CountdownBanner
import com.brivivio.zalratra.onboardingpresentation.components.progressindicator.CircularProgressIndicatorState
import com.brivivio.zalratra.onboardingpresentation.components.progressindicator.OnboardingCircularProgressIndicator
import com.brivivio.zalratra.onboardingpresentation.destinations.BlockedTaskHelpScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.OnboardingNearlyDoneScreenDestination
import com.brivivio.zalratra.onboardingpresentation.domain.model.formatted
import com.brivivio.zalratra.onboardingpresentation.domain.model.textColor
import com.brivivio.zalratra.onboardingpresentation.home.OnboardingHomeViewModel.UiState
import com.brivivio.zalratra.onboardingpresentation.home.OnboardingHomeViewModel.UiState.LoadedEventTasksTower.WelcomeTopicsItemUiState
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import com.brivivio.zalratra.onboardingpresentation.uimodels.OnboardingTaskUi
import com.brivivio.zalratra.onboardingpresentation.uimodels.TaskStatusUi
import com.brivivio.zalratra.onboardingpresentation.uimodels.TrailingIcon
import com.ramcosta.composedestinations.annotation.RootNavGraph
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultRecipient
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import org.koin.androidx.compose.koinViewModel

@OptIn(ExperimentalPermissionsApi::class)
@RootNavGraph(start = true)
@Composable
@Suppress("LongMethod", "CyclomaticComplexMethod")
fun OnboardingHomeScreen(
    navigator: OnboardingScreenNavigator,
    resultRecipient: ResultRecipient<OnboardingNearlyDoneScreenDestination, Boolean>,
) {
    // Read here, during composition, because the event collector launched further down runs
    // outside composition and cannot read a CompositionLocal itself.
    val context = LocalContext.current
    // Global view models live in the global scope, all others in the user session scope
    val parentScope = if (OnboardingHomeViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // checkNotNull throws IllegalStateException with this message when no owner is provided, so
    // the screen fails at once instead of creating a view model with no store.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Tying the view model to this store owner keeps the same instance across recompositions and
    // configuration changes, and parentScope decides which Koin scope resolves its dependencies.
    val model = koinViewModel<OnboardingHomeViewModel>(
        viewModelStoreOwner = viewModelStoreOwner,
        scope = parentScope,
    )
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and each
    // new UiState triggers a recomposition that reads viewState.
    val viewState by model.uiState.collectAsStateWithLifecycle()

    // The nearly-done screen returns a Boolean. A back press yields Canceled, which is treated as
    // false, so only an explicit true value submits the event; for example, returning Value(false)
    // does nothing.
    resultRecipient.onNavResult { result ->
        val isSubmitEventClick = when (result) {
            is NavResult.Canceled -> false
            is NavResult.Value -> result.value
        }

        if (isSubmitEventClick) {
            model.onSubmitEventClick()
        }
    }

    // The provider supplies one snackbar host state, which is read just below and passed to both
    // the visible snackbar host and the event collector, so snackbars raised by events show up in
    // this screen's host.
    LocalSnackbarHostStateProvider {
        val snackbarHostState = LocalSnackbarHostState.current
        // The greeting title is added under the top bar only for Loaded states, and the scaffold
        // is told the screen is loading only for UiState.Loading.
        PctyScaffold(
            topBar = {
                Column {
                    PctyTopBar(
                        backgroundColor = legacyGraphite1300,
                        endAction = {
                            PctyProfileTopBarActionIcon(
                                onClick = model::onProfileClick,
                                enabled = true,
                                modifier = Modifier.testTag(OnboardingHomeTestIds.profileIcon),
                                isProfileBadgeVisible = viewState.isProfileBadgeVisible,
                            )
                        },
                    )
                    (viewState as? UiState.Loaded)
                        ?.let { state ->
                            HomeTitle(stringResource(R.string.onboarding_greetings, state.firstName))
                        }
                }
            },
            isLoading = viewState is UiState.Loading,
        ) {
            // The Loading branch draws nothing here because loading is signalled to PctyScaffold
            // through isLoading. The error page's retry reuses onPullToRefresh, so recovering from
            // an error is the same reload as a pull.
            PctyFakeBottomSheetScaffold(
                content = {
                    when (val state = viewState) {
                        is UiState.Loading -> Unit
                        is UiState.Loaded -> Content(
                            uiState = state,
                            onPullToRefresh = model::onPullToRefresh,
                            onTaskItemClick = { task -> model.onTaskItemClick(task) },
                            onWelcomeItemClick = model::onWelcomeTopicsItemClick,
                            onSubmitEventClick = model::onSubmitEventClick,
                            onEnterNextSteps = model::onEnterNextSteps,
                        )

                        is UiState.Error -> PctyErrorPage(onRetryButtonClick = model::onPullToRefresh)
                    }
                },
            )
            // Modifier.align means this content lambda runs in a box scope, so the snackbar host
            // is pinned to the bottom centre and drawn above the sheet content composed before it.
            PctyLegacySnackbarHost(
                snackbarHostState = snackbarHostState,
                modifier = Modifier.align(Alignment.BottomCenter),
            )
        }

        // The permission state is created on every composition so the
        // RequestNotificationPermissions event has a launcher ready when it arrives.
        val notificationsPermissionState = rememberPermissionState(
            Manifest.permission.POST_NOTIFICATIONS,
        )

        // The lifecycle is read during composition so that flowWithLifecycle can stop and restart
        // collection as the screen moves below and back to STARTED.
        val lifecycle = LocalLifecycleOwner.current.lifecycle
        // Keyed on the flow instance, so collection restarts only if the model exposes a different
        // uiEvent flow, not on every recomposition.
        LaunchedEffect(model.uiEvent) {
            // flowWithLifecycle collects only while the lifecycle is at least STARTED. The
            // collector receives this coroutine scope so it can launch work, such as showing
            // snackbars, that is cancelled together with the effect.
            model.uiEvent.flowWithLifecycle(lifecycle)
                .collect(
                    EventObservingCollector(
                        scope = this,
                        snackbarHostState = snackbarHostState,
                        context = context,
                        navigator = navigator,
                        notificationPermission = notificationsPermissionState,
                        viewModel = model,
                    )
                )
        }

        // The owner is captured in composition because repeatOnLifecycle must run against the
        // owner's lifecycle from inside the effect.
        val owner = LocalLifecycleOwner.current

        // Force a refresh
        LaunchedEffect(model) {
            // repeatOnLifecycle runs the block each time the lifecycle enters STARTED. The model
            // therefore reloads on first display and again whenever the user returns to the
            // screen, for example after coming back from a task detail screen.
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                model.onPullToRefresh()
            }
        }
    }
}

/**
 * Internal extension that wraps the blocking task's name into the blocked-help destination, so
 * callers in this module need not build the destination themselves.
 */
internal fun OnboardingScreenNavigator.navigateToBlocked(blockingTasksName: String) {
    navigate(BlockedTaskHelpScreenDestination(blockingTasksName))
}

/**
 * Wraps either the task tower or the submitted-event view in pull-to-refresh. The modifier
 * parameter applies only to the inner Column, not to the Box that owns the gesture.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun Content(
    uiState: UiState.Loaded,
    onPullToRefresh: () -> Unit,
    onTaskItemClick: (item: OnboardingTaskUi) -> Unit,
    onWelcomeItemClick: (item: WelcomeTopicsItemUiState.Loaded) -> Unit,
    onSubmitEventClick: () -> Unit,
    onEnterNextSteps: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The refresh state's refreshing flag comes from uiState.isRefreshing, so the spinner follows
    // the model rather than local state; onRefresh only asks the model to reload.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = uiState.isRefreshing,
        onRefresh = onPullToRefresh,
    )
    // pullRefresh works through nested scroll, so the drag gesture reaches this Box only from a
    // scrollable child such as the LazyColumn or the verticalScroll column below.
    Box(modifier = Modifier.pullRefresh(pullRefreshState)) {
        Column(
            modifier = modifier
                .fillMaxSize()
                .background(color = MaterialTheme.colors.background),
        ) {
            // Each Loaded subtype gets its own body: the task tower before submission, or the
            // next-steps view after the event is submitted.
            when (uiState) {
                is UiState.LoadedEventTasksTower -> EventTasksTower(
                    tower = uiState,
                    onSubmitEventClick = onSubmitEventClick,
                    onWelcomeItemClick = onWelcomeItemClick,
                    onTaskItemClick = onTaskItemClick,
                )

                is UiState.LoadedSubmittedEvent -> {
                    // verticalScroll makes this column a nested-scroll source, so the pull gesture
                    // still reaches the enclosing pullRefresh Box even when the next-steps content
                    // is short.
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .verticalScroll(rememberScrollState()),
                    ) {
                        OnboardingHomeNextStepsView(
                            onEnter = onEnterNextSteps,
                            modifier = Modifier
                                .testTag(OnboardingHomeTestIds.nextStepsContainer)
                                .padding(
                                    horizontal = spacing.space_xl,
                                    vertical = spacing.space_2xl,
                                ),
                        )
                    }
                }
            }
        }
        // Composed after the Column so it draws on top of the content, centred at the top edge.
        PullRefreshIndicator(
            refreshing = uiState.isRefreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
        )
    }
}

/**
 * ColumnScope receiver: the countdown banner sits above the LazyColumn, and the list takes the
 * remaining space. Sections appear in a fixed order (welcome card, to complete, completed, pending
 * approval, view only), and each task section is emitted only when its list is non-empty.
 */
@Composable
private fun ColumnScope.EventTasksTower(
    tower: UiState.LoadedEventTasksTower,
    onSubmitEventClick: () -> Unit,
    onWelcomeItemClick: (item: WelcomeTopicsItemUiState.Loaded) -> Unit,
    onTaskItemClick: (item: OnboardingTaskUi) -> Unit,
) {
    // The banner shows its submit button only when tower.allTasksCompleted is true, and a tap on
    // it goes to the same submit callback as the nearly-done result.
    CountdownBanner(
        countdownUiState = tower.countdownUiState,
        showSubmitButton = tower.allTasksCompleted,
        onSubmitButtonClick = onSubmitEventClick,
    )

    // Extra bottom content padding lets the last row scroll clear of the bottom edge; the top
    // padding spaces the first item from the banner.
    LazyColumn(
        modifier = Modifier.testTag(OnboardingHomeTestIds.scrollableContainer),
        contentPadding = PaddingValues(
            top = spacing.space_2xl,
            bottom = 88.dp,
        ),
    ) {
        // The welcome slot is always emitted as a list item, so AnimatedVisibility can animate the
        // card in or out when the state switches between Empty and Loaded.
        item {
            val welcomeItemUiState = tower.welcomeTopicsItemUiState

            AnimatedVisibility(
                visible = when (welcomeItemUiState) {
                    is WelcomeTopicsItemUiState.Empty -> false
                    is WelcomeTopicsItemUiState.Loaded -> true
                },
            ) {
                // The inner when repeats the type check so that Loaded is smart-cast and
                // unreadCount can be read.
                when (welcomeItemUiState) {
                    is WelcomeTopicsItemUiState.Empty -> Unit
                    is WelcomeTopicsItemUiState.Loaded -> WelcomeItem(
                        unreadMessagesCount = welcomeItemUiState.unreadCount,
                        onItemClick = {
                            onWelcomeItemClick(welcomeItemUiState)
                        },
                    )
                }
            }
        }

        // To Complete
        if (tower.incompleteTasks.isNotEmpty()) {
            // The header shows progress as completed over total, for example 2 of 5 when two of
            // five tasks are done.
            item {
                ProgressItem(
                    title = stringResource(R.string.onboarding_tasks_to_complete_title),
                    current = tower.completeTasksCount,
                    total = tower.tasksCount,
                    modifier = Modifier
                        .testTag(OnboardingHomeTestIds.tasksToCompleteSectionHeader),
                )
            }

            // Keys must be unique across the whole LazyColumn, including the other sections,
            // because Compose rejects a key that is already used; a task id in two lists at once
            // would throw. Stable keys also keep row state when a task moves.
            itemsIndexed(
                tower.incompleteTasks,
                key = { _, item -> item.id },
            ) { _, item ->
                when (val status = item.status) {
                    // Tasks with unfinished prerequisites stay in the to-complete section but are
                    // drawn as blocked. Their caption names the blocking task when that text is
                    // present.
                    is TaskStatusUi.Blocked -> {
                        ItemBlocked(
                            item = item,
                            stringResId = OnboardingHomeTestIds.TaskSection.ToComplete,
                            onClick = { onTaskItemClick(it) },
                            blockedByTask = status.blockedByName,
                        )
                    }
                    else -> {
                        // Any non-blocked status in the to-complete list is drawn as a normal
                        // card.
                        Item(
                            item = item,
                            stringResId = OnboardingHomeTestIds.TaskSection.ToComplete,
                            onClick = {
                                onTaskItemClick(it)
                            },
                        )
                    }
                }
            }
        }

        // Completed
        if (tower.completeTasks.isNotEmpty()) {
            item {
                // With every task done, the completed header becomes a progress row (for example 5
                // of 5) in place of the plain text header; otherwise a text header is shown.
                if (tower.allTasksCompleted) {
                    ProgressItem(
                        title = stringResource(R.string.onboarding_completed_tasks),
                        current = tower.completeTasksCount,
                        total = tower.tasksCount,
                        modifier = Modifier
                            .testTag(OnboardingHomeTestIds.completedTasksSectionHeader),
                    )
                } else {
                    Header(
                        text = stringResource(R.string.onboarding_completed_tasks),
                        modifier = Modifier
                            .testTag(OnboardingHomeTestIds.completedTasksSectionHeader),
                    )
                }
            }

            // Rows in this list are split by isCompleted. Finished tasks draw as cards, and any
            // other item draws as blocked.
            itemsIndexed(
                tower.completeTasks,
                key = { _, task -> task.id },
            ) { _, item ->

                when {
                    // Completed Task
                    item.isCompleted -> {
                        Item(
                            item = item,
                            stringResId = OnboardingHomeTestIds.TaskSection.Completed,
                            onClick = { onTaskItemClick(it) },
                        )
                    }

                    // Blocked
                    else -> {
                        // No blockedByTask is passed here, so the caption always falls back to the
                        // generic blocked string.
                        ItemBlocked(
                            item = item,
                            stringResId = OnboardingHomeTestIds.TaskSection.Completed,
                            onClick = { onTaskItemClick(it) },
                        )
                    }
                }
            }
        }

        // Pending-approval tasks have no header. A small spacer separates them from the completed
        // list, and they reuse the Completed test tag section.
        if (tower.pendingApprovalTasks.isNotEmpty()) {
            item {
                Spacing()
            }

            itemsIndexed(
                items = tower.pendingApprovalTasks,
                key = { _, task -> task.id },
            ) { _, item ->
                Item(
                    item = item,
                    stringResId = OnboardingHomeTestIds.TaskSection.Completed,
                    onClick = { onTaskItemClick(it) },
                )
            }
        }

        // The header string gets the view-only task count as its argument, for example 3 when
        // three tasks are view only. These rows use the ToComplete test tag section.
        if (tower.viewOnlyTasks.isNotEmpty()) {
            item {
                Header(
                    text = stringResource(
                        R.string.onboarding_view_only_tasks,
                        tower.viewOnlyTasks.size,
                    ),
                    modifier = Modifier
                        .testTag(OnboardingHomeTestIds.viewOnlyTasksSectionHeader),
                )
            }

            itemsIndexed(
                items = tower.viewOnlyTasks,
                key = { _, task -> task.id },
            ) { _, item ->
                Item(
                    item = item,
                    stringResId = OnboardingHomeTestIds.TaskSection.ToComplete,
                    onClick = { onTaskItemClick(it) },
                )
            }
        }
    }

    // Shown for as long as the model reports a submit in progress, and it disappears on the next
    // state where isSubmitTasksLoading is false.
    if (tower.isSubmitTasksLoading) {
        PctyAlertDialog(
            width = 220.dp,
            content = { PctyLoadingContent() },
        )
    }
}

/**
 * fillParentMaxWidth takes the LazyColumn's full width before the padding is applied, so the text
 * is inset by the horizontal padding and spaced vertically from its neighbours.
 */
@Composable
private fun LazyItemScope.Header(
    text: String,
    modifier: Modifier = Modifier,
) {
    Text(
        modifier = modifier
            .fillParentMaxWidth()
            .padding(horizontal = spacing.space_xl)
            .padding(
                top = spacing.space_2xl,
                bottom = spacing.space_xl,
            ),
        text = text,
        style = MaterialTheme.typography.subtitle1.copy(
            fontWeight = FontWeight.W500,
        ),
        color = legacyTextDark,
    )
}

/**
 * Fixed-height card row for one task. The test tag combines the task type, the section and the
 * name, so a test can find the same task in different sections. Icon and tint come from the task
 * and its status.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun LazyItemScope.Item(
    item: OnboardingTaskUi,
    stringResId: OnboardingHomeTestIds.TaskSection,
    onClick: (item: OnboardingTaskUi) -> Unit,
) {
    Card(
        modifier = Modifier
            .height(64.dp)
            .fillParentMaxWidth()
            .padding(horizontal = spacing.space_xl)
            .testTag(
                OnboardingHomeTestIds.getTaskDetailItem(
                    item.type,
                    stringResId,
                    item.name,
                ),
            ),
        shape = MaterialTheme.shapes.medium,
        onClick = {
            onClick(item)
        },
    ) {
        Row(
            modifier = Modifier
                .padding(horizontal = spacing.space_xl),
            horizontalArrangement = Arrangement.spacedBy(spacing.space_lg),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                modifier = Modifier.size(PctyIconSize.Lg.value),
                painter = painterResource(item.getIcon()),
                tint = item.status.getIconTint(),
                contentDescription = null,
            )

            // weight(1f) gives the text column all width left over after the leading and trailing
            // icons, and long names are cut to one line with an ellipsis.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.SpaceEvenly,
            ) {
                Text(
                    text = item.name,
                    style = legacySubtitle1ListItem,
                    color = legacyTextDark,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )

                Row(
                    modifier = Modifier
                        .padding(top = spacing.space_xs),
                    horizontalArrangement = Arrangement.spacedBy(spacing.space_xs),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The due-date text and its colour both come from dueDays and are shown only
                    // when the task asks for them.
                    if (item.shouldShowDueDate) {
                        Text(
                            text = item.dueDays.formatted,
                            color = item.dueDays.textColor,
                            style = legacyCaptionListItem,
                        )
                    }
                    // A waived task shows only the waived tag, even if showInProgressTag is also
                    // true; the in-progress tag appears only for tasks that are not waived.
                    if (item.isWaived) {
                        PctyTag(
                            title = stringResource(R.string.onboarding_state_waived),
                            type = PctyTagType.NeutralLight,
                            modifier = Modifier
                                .testTag(OnboardingHomeTestIds.optedOutTaskTag),
                        )
                    } else if (item.showInProgressTag) {
                        InProgressTag()
                    }
                }
            }

            // The trailing slot is chosen by trailingIcon: Locked draws a lock in a grey circle,
            // Declined draws a warning icon, and None leaves the slot empty.
            when (item.trailingIcon) {
                TrailingIcon.Locked -> {
                    Icon(
                        painter = painterResource(
                            id = com.brivivio.zalratra.designsystem.R.drawable.ic_lock_solid,
                        ),
                        modifier = Modifier
                            .size(PctyIconSize.Xl.value)
                            .background(
                                color = legacyGraphite400,
                                shape = CircleShape,
                            )
                            .padding(spacing.space_sm)
                            .testTag(OnboardingHomeTestIds.lockedTaskIcon),
                        tint = legacyGraphite1100,
                        contentDescription = null,
                    )
                }

                TrailingIcon.Declined -> {
                    Icon(
                        modifier = Modifier
                            .size(PctyIconSize.Lg.value),
                        painter = painterResource(
                            id = com.brivivio.zalratra.designsystem.R.drawable.ic_warning,
                        ),
                        tint = legacyMessagingWarningMedium,
                        contentDescription = null,
                    )
                }

                TrailingIcon.None -> {
                    // No-op
                }
            }
        }
    }
}

/**
 * Card that opens the welcome topics. It has a minimum height but can grow, unlike the
 * fixed-height task rows.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun LazyItemScope.WelcomeItem(
    unreadMessagesCount: Int,
    onItemClick: () -> Unit,
) {
    Card(
        modifier = Modifier
            .testTag(OnboardingHomeTestIds.welcomeMessagesCard)
            .heightIn(min = 52.dp)
            .fillParentMaxWidth()
            .padding(horizontal = spacing.space_xl),
        shape = MaterialTheme.shapes.medium,
        onClick = { onItemClick() },
    ) {
        Row(
            modifier = Modifier
                .padding(horizontal = spacing.space_xl),
            horizontalArrangement = Arrangement.spacedBy(spacing.space_lg),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                modifier = Modifier.size(PctyIconSize.Lg.value),
                painter = painterResource(
                    id = com.brivivio.zalratra.designsystem.R.drawable.ic_welcome_topics,
                ),
                contentDescription = null,
                tint = legacyTextDark,
            )

            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.SpaceEvenly,
            ) {
                Text(
                    text = stringResource(R.string.onboarding_task_welcome_topics),
                    style = legacySubtitle1ListItem,
                    color = legacyTextDark,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }

            // The badge appears only for a positive count; for example, 3 shows a red circle
            // reading 3, while 0 shows no badge.
            if (unreadMessagesCount > 0) {
                Box(
                    modifier = Modifier
                        .testTag(OnboardingHomeTestIds.unreadWelcomeMessagesCountBadge)
                        .size(PctyIconSize.Lg.value)
                        .background(color = legacyErrorMediumRed, shape = CircleShape),
                ) {
                    Text(
                        modifier = Modifier.align(Alignment.Center),
                        text = unreadMessagesCount.toString(),
                        style = legacyBody2Bold,
                        color = MaterialTheme.colors.onPrimary,
                    )
                }
            }
        }
    }
}

/**
 * Draws a blocked task as a greyed, clickable row instead of a Card, using lighter text colours
 * than a normal task.
 */
@Composable
private fun LazyItemScope.ItemBlocked(
    item: OnboardingTaskUi,
    stringResId: OnboardingHomeTestIds.TaskSection,
    onClick: (item: OnboardingTaskUi) -> Unit,
    blockedByTask: String? = null,
) {
    // A non-blank blockedByTask name fills the dependent caption. A null, empty or blank name
    // falls back to the generic blocked caption.
    val text = when {
        !blockedByTask.isNullOrBlank() -> {
            stringResource(
                R.string.onboarding_state_blocked_dependent,
                blockedByTask,
            )
        }

        else -> stringResource(
            R.string.onboarding_state_blocked,
        )
    }

    // Modifier order matters here. The first padding leaves an unpainted outer gap, background and
    // clip share the rounded shape, clickable after clip keeps the ripple inside the rounded
    // corners, and the second padding insets the content.
    Row(
        modifier = Modifier
            .height(64.dp)
            .fillParentMaxWidth()
            .padding(horizontal = spacing.space_xl)
            .background(
                color = legacyGraphite400,
                shape = MaterialTheme.shapes.medium,
            )
            .clip(MaterialTheme.shapes.medium)
            .clickable { onClick(item) }
            .padding(horizontal = spacing.space_xl)
            .testTag(
                OnboardingHomeTestIds.getTaskDetailItem(
                    item.type,
                    stringResId,
                    item.name,
                ),
            ),
        horizontalArrangement = Arrangement.spacedBy(spacing.space_lg),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            modifier = Modifier.size(PctyIconSize.Lg.value),
            painter = painterResource(item.getIcon()),
            tint = item.status.getIconTint(),
            contentDescription = null,
        )

        Column(
            modifier = Modifier
                .weight(1f),
        ) {
            Text(
                text = item.name,
                style = legacySubtitle1ListItem,
                color = legacyTextLight,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            Text(
                text = text,
                style = legacyCaptionListItem,
                color = legacyTextLight,
            )
        }

        // The lock badge is added only when the item reports itself as completed; other blocked
        // rows end after their text.
        if (item.isCompleted) {
            Icon(
                modifier = Modifier
                    .size(PctyIconSize.Lg.value)
                    .background(
                        color = legacyGraphite500,
                        shape = CircleShape,
                    )
                    .padding(spacing.space_sm),
                painter = painterResource(
                    id = com.brivivio.zalratra.designsystem.R.drawable.ic_lock_solid,
                ),
                tint = legacyGraphite1100,
                contentDescription = null,
            )
        }
    }
}

/**
 * Fixed-height, full-width gap used to separate the pending-approval rows from the list above
 * them.
 */
@Composable
private fun LazyItemScope.Spacing() {
    Spacer(
        modifier = Modifier
            .fillParentMaxWidth()
            .height(spacing.space_md),
    )
}

/**
 * Section header with the title on the left and a circular progress indicator on the right. Its
 * width is set by the caller's modifier because, unlike the other rows, it has no LazyItemScope
 * receiver.
 */
@Composable
private fun ProgressItem(
    title: String,
    current: Int,
    total: Int,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .padding(horizontal = spacing.space_xl, vertical = spacing.space_lg),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.subtitle1.copy(
                fontWeight = FontWeight.W500,
            ),
        )

        // The indicator state is built fresh from the counts on each composition, for example
        // total 7 and current 3 for three of seven tasks.
        OnboardingCircularProgressIndicator(
            modifier = Modifier.testTag(OnboardingHomeTestIds.taskCountIndicator),
            state = CircularProgressIndicatorState(
                totalProgressSteps = total,
                currentProgressStep = current,
            ),
        )
    }
}

/**
 * Uses the same background colour as the top bar, so the centred greeting reads as part of the
 * bar, with bottom padding separating it from the content.
 */
@Composable
private fun HomeTitle(text: String) {
    Text(
        modifier = Modifier
            .fillMaxWidth()
            .background(legacyGraphite1300)
            .padding(bottom = spacing.space_xl),
        style = MaterialTheme.typography.h6.copy(
            color = legacyTextWhite,
            fontWeight = FontWeight.W500,
        ),
        textAlign = TextAlign.Center,
        text = text,
    )
}

@Preview
@Composable
private fun ContentPreview() {
    LegacyBrivivioTheme {
    }
}

@Preview
@Composable
private fun ContentNextStepsPreview() {
    LegacyBrivivioTheme {
    }
}
