/*
 * Builds the tasks screen. The public composable gets the view model from a Koin scope, collects
 * its state and one-off events while the screen is at least STARTED, and turns a completion result
 * from the employee voice detail screen into a view-model call. It then passes plain state and
 * callbacks to a private composable with no state of its own, which draws the scaffold, top bar
 * and content. When the state is loaded, supervisors get a two-tab pager and everyone else gets
 * only their personal tasks. In the supervisor layout the tab row and the pager share one
 * PagerState, so tapping a tab scrolls the pager and swiping the pager moves the selected tab.
 */
package com.brivivio.zalratra.tasksimpl.presentation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.coredomain.model.AiAssistantLaunchContext
import com.brivivio.zalratra.corepresentation.ScreenLifecycleObserver
import com.brivivio.zalratra.corepresentation.aiassistant.PctyAiAssistantButton
import com.brivivio.zalratra.corepresentation.components.PctyEmergencyModeBanner
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTabIndicator
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.PctyTopBarAction
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostState
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.onNavResultValue
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300
import com.brivivio.zalratra.designsystem.legacy.color.legacyOrange900
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDisabled
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextWhite
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Bold
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.tasks.R
import com.brivivio.zalratra.tasksapi.domain.model.TaskItemAction
import com.brivivio.zalratra.tasksapi.presentation.TasksTestIds
import com.brivivio.zalratra.tasksimpl.presentation.destinations.EmployeeVoiceDetailScreenDestination
import com.brivivio.zalratra.tasksimpl.presentation.model.TabItem
import com.brivivio.zalratra.tasksimpl.presentation.model.TaskErrorBannerState
import com.brivivio.zalratra.tasksimpl.presentation.model.TaskItemUiData
import com.brivivio.zalratra.tasksimpl.presentation.screens.EmployeeVoiceDetailNavigationResult
import com.ramcosta.composedestinations.annotation.RootNavGraph
import com.ramcosta.composedestinations.result.ResultRecipient
import kotlinx.coroutines.launch
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.scope.Scope

/**
 * Each entry's position is also its pager page index: SupervisorContent shows supervisor tasks on
 * page 0 and personal tasks on page 1. A third entry would raise the page count to 3, but that
 * page would show nothing until SupervisorContent gets a branch for it.
 */
private val tabs = listOf(
    TabItem(R.string.tasks_tab_approvals),
    TabItem(R.string.tasks_tab_personal_tasks)
)

/**
 * With the compose-destinations RootNavGraph annotation and start = true, this screen is the start
 * destination of the root navigation graph.
 */
@RootNavGraph(start = true)
@Composable
internal fun TasksScreen(
    navigator: ScreenNavigator,
    employeeVoiceDetailResultRecipient: ResultRecipient<EmployeeVoiceDetailScreenDestination, EmployeeVoiceDetailNavigationResult>,
) {
    // global view models live in the global scope, all others in the user session scope
    val koinScope: Scope = if (TasksViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // collectAsStateWithLifecycle only updates uiState while the lifecycle is at least STARTED, so
    // the screen keeps its last value while it is in the background.
    val viewModel: TasksViewModel = koinViewModel(scope = koinScope)
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val snackbarHostState = LocalSnackbarHostState.current
    val context = LocalContext.current

    // The detail screen sends back the task id and category, and they go to onSheetTaskActionClick
    // as MarkComplete. That is a different entry point from the list's onTaskActionClick, so
    // completing a task from the detail screen goes through the sheet handling.
    employeeVoiceDetailResultRecipient.onNavResultValue { result ->
        viewModel.onSheetTaskActionClick(
            result.taskId,
            result.category,
            TaskItemAction.MarkComplete
        )
    }

    val uiEvent = viewModel.uiEvent
    // The lifecycle is read from the composition so repeatOnLifecycle below follows the host
    // screen's STARTED state.
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Events are collected only while the screen is at least STARTED. Collection stops in the
    // background and restarts on return, so navigation and snackbars never fire for a screen that
    // is not visible.
    LaunchedEffect(uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            collectUiEvents(uiEvent, navigator, context, snackbarHostState)
        }
    }

    // The same handler runs on first entry and on every return, so any reload the view model does
    // on entry also happens when the user comes back from another screen.
    ScreenLifecycleObserver(
        onEnter = viewModel::onScreenEnterOrReenter,
        onReenter = viewModel::onScreenEnterOrReenter,
    )

    // Each remember keyed on navigator or viewModel keeps the same lambda instance across
    // recompositions until that key changes. onTaskAction passes the task's id and the name of its
    // category, not the task object.
    TasksScreen(
        uiState = uiState,
        onBack = remember(navigator) {
            navigator::navigateUp
        },
        onTaskClick = remember(viewModel) { viewModel::onTaskClick },
        onTaskAction = remember(viewModel) {
            { task, action ->
                viewModel.onTaskActionClick(task.id, task.taskCategory.name, action)
            }
        },
        onNavigate = navigator::navigate,
    )
}

@Composable
private fun TasksScreen(
    uiState: TasksViewModel.UiState,
    onBack: () -> Unit,
    onTaskClick: (TaskItemUiData) -> Unit,
    onTaskAction: (TaskItemUiData, TaskItemAction) -> Unit,
    onNavigate: (DestinationTo.AiAssistant.Root) -> Unit,
) {
    // Only the Loading state turns the scaffold's loading flag on. The body below draws content
    // only for Loaded, so any other state leaves the body empty.
    PctyScaffold(
        modifier = Modifier
            .testTag(TasksTestIds.rootView),
        topBar = {
            PctyTopBar(
                backgroundColor = legacyGraphite1300,
                labelContent = {
                    Text(text = stringResource(R.string.tasks_title))
                },
                labelAlignment = Alignment.CenterStart,
                startAction = {
                    PctyTopBarBackButton(onBack, tint = legacyTextWhite)
                },
                endAction = {
                    PctyAiAssistantButton(
                        AiAssistantLaunchContext.Tasks,
                        onNavigate,
                        null,
                        null,
                        color = MaterialTheme.colors.surface,
                    )
                }
            )
        },
        isLoading = uiState is TasksViewModel.UiState.Loading,
    ) {
        // Binding uiState to a local val lets Kotlin smart-cast it to Loaded inside the branch.
        when (val state = uiState) {
            is TasksViewModel.UiState.Loaded -> {
                Box(modifier = Modifier.testTag(TasksTestIds.loadedContent)) {
                    // The supervisor flag chooses the layout: supervisors get the tab row and
                    // pager, and other users get one personal list with no tabs.
                    if (state.isSupervisor) {
                        SupervisorScreenContent(state, onTaskClick, onTaskAction)
                    } else {
                        EmployeeScreenContent(state, onTaskClick, onTaskAction)
                    }
                }
                // The error banner fades and expands in while errorBannerState is Shown, and
                // shrinks and fades out when it changes to anything else.
                AnimatedVisibility(
                    visible = state.errorBannerState is TaskErrorBannerState.Shown,
                    enter = fadeIn() + expandVertically(),
                    exit = fadeOut() + shrinkVertically(),
                ) {
                    PctyBannerTasksError()
                }
            }

            else -> {}
        }
    }
}

@Composable
private fun SupervisorScreenContent(
    uiState: TasksViewModel.UiState.Loaded,
    onTaskClick: (TaskItemUiData) -> Unit,
    onTaskAction: (TaskItemUiData, TaskItemAction) -> Unit,
) {
    // The state is remembered so the selected page survives recomposition. pageCount reads
    // tabs.size, which is 2, and the same state object is passed to both TabLayout and
    // SupervisorContent so they stay in sync.
    val tabsPagerState = rememberPagerState(pageCount = { tabs.size })

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TabLayout(tabsPagerState)
        // In this layout the emergency banner sits between the tabs and the pager and covers both
        // pages. In the employee layout the flag is passed to TasksTabContent as isEmergencyMode
        // instead.
        if (uiState.isInEmergencyMode) PctyEmergencyModeBanner()
        SupervisorContent(
            uiState,
            tabsPagerState,
            onTaskClick,
            onTaskAction
        )
    }
}

@Composable
private fun EmployeeScreenContent(
    uiState: TasksViewModel.UiState.Loaded,
    onTaskClick: (TaskItemUiData) -> Unit,
    onTaskAction: (TaskItemUiData, TaskItemAction) -> Unit,
) {
    // Employees see only personalTasks, with isSupervisor false and the emergency flag passed in.
    TasksTabContent(
        data = uiState.personalTasks,
        onTaskClick = onTaskClick,
        onTaskActionClick = onTaskAction,
        isSupervisor = false,
        isEmergencyMode = uiState.isInEmergencyMode
    )
}

@Composable
private fun TabLayout(tabsPagerState: PagerState) {
    // animateScrollToPage is a suspend function, so tab clicks launch it in this scope, which is
    // cancelled when TabLayout leaves the composition.
    val scope = rememberCoroutineScope()
    // Both the selected index and the indicator read currentPage. Because pageCount equals
    // tabs.size, currentPage always indexes tabPositions within bounds, for example 0 or 1 with
    // the two tabs.
    TabRow(
        modifier = Modifier.fillMaxWidth(),
        selectedTabIndex = tabsPagerState.currentPage,
        backgroundColor = legacyGraphite1300,
        contentColor = legacyOrange900,
        indicator = { tabPositions ->
            PctyTabIndicator(
                currentTabPosition = tabPositions[tabsPagerState.currentPage],
                shape = RectangleShape,
            )
        }
    ) {
        // Clicking tab 1 while on page 0 starts an animated scroll, and the tab's selected state
        // changes only when currentPage reaches 1 during that scroll.
        tabs.forEachIndexed { index, tabData ->
            Tab(
                selected = tabsPagerState.currentPage == index,
                onClick = { scope.launch { tabsPagerState.animateScrollToPage(index) } },
                selectedContentColor = legacyTextWhite,
                unselectedContentColor = legacyTextDisabled,
            ) {
                Text(
                    text = stringResource(id = tabData.title),
                    modifier = Modifier.padding(vertical = spacing.space_xl),
                    style = legacyBody2Bold.copy(fontWeight = FontWeight.W500)
                )
            }
        }
    }
}

@Composable
private fun SupervisorContent(
    uiState: TasksViewModel.UiState.Loaded,
    tabsPagerState: PagerState,
    onTaskClick: (TaskItemUiData) -> Unit,
    onTaskAction: (TaskItemUiData, TaskItemAction) -> Unit,
) {
    // The pager can compose pages next to the current one as well as the visible one, so both tab
    // contents may be built at once.
    HorizontalPager(state = tabsPagerState) { page ->
        when (page) {
            // Page 0 is the approvals tab: supervisorTasks shown with isSupervisor true.
            0 -> TasksTabContent(
                data = uiState.supervisorTasks,
                onTaskClick = onTaskClick,
                onTaskActionClick = onTaskAction,
                isSupervisor = true,
            )

            // Page 1 is the personal tab: the same personalTasks list employees see, with
            // isSupervisor false.
            1 -> TasksTabContent(
                data = uiState.personalTasks,
                onTaskClick = onTaskClick,
                onTaskActionClick = onTaskAction,
                isSupervisor = false,
            )
        }
    }
}
