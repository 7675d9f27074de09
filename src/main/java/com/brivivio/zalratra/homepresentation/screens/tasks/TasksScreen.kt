/*
 * Renders the tasks screen from a TasksViewModel's state and sends user actions back to it. The
 * public TasksScreen registers a factory for the view model with the injector if it has none yet,
 * obtains the view model through Koin in a chosen scope, and collects its state and one-off
 * events. It then passes the state and callbacks to the internal stateless TasksScreen. Once
 * loaded, that overload picks either a supervisor layout, where two tabs and a pager share one
 * PagerState, or an employee layout showing only personal tasks. The previews render the stateless
 * overload with fixed states.
 */
package com.brivivio.zalratra.homepresentation.screens.tasks

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Tab
import androidx.compose.material.TabPosition
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InjectorModuleDefinition
import com.brivivio.zalratra.base.injector.containsDefinition
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.corepresentation.ScreenLifecycleObserver
import com.brivivio.zalratra.corepresentation.components.PctyBanner
import com.brivivio.zalratra.corepresentation.components.PctyEmergencyModeBanner
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTabIndicator
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.localSnackbarHostState
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.theme.BrivivioTheme
import com.brivivio.zalratra.corepresentation.theme.graphite1300
import com.brivivio.zalratra.corepresentation.theme.orange900
import com.brivivio.zalratra.corepresentation.theme.textDisabled
import com.brivivio.zalratra.corepresentation.theme.textWhite
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.homedata.model.TaskItemAction
import com.brivivio.zalratra.homepresentation.R
import com.brivivio.zalratra.homepresentation.model.TabItem
import com.brivivio.zalratra.homepresentation.model.TaskErrorBannerState
import com.brivivio.zalratra.homepresentation.model.TaskItemData
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import org.koin.core.module.dsl.new

/**
 * Tab order matters: SupervisorContent maps index 0 to supervisor tasks and index 1 to personal
 * tasks, and tabs.size sets the pager's page count, so adding or reordering entries needs matching
 * changes there.
 */
private val tabs = listOf(
    TabItem(R.string.tasks_tab_approvals),
    TabItem(R.string.tasks_tab_personal_tasks)
)

/**
 * TasksScreen is a screen that shows a list of tasks that the user has to do.
 */
@Composable
fun TasksScreen(
    navigator: ScreenNavigator,
    injector: Injector
) {
    // Registers the view model factory on first use
    if (!injector.koinApp.koin.containsDefinition(TasksViewModel::class)) {
        // This body runs on every recomposition, so the containsDefinition guard above loads the
        // module only the first time; as a factory, Koin builds a new TasksViewModel per request,
        // with constructor arguments resolved by new.
        injector.modules(
            module {
                InjectorModuleDefinition(module.factory { new(::TasksViewModel) })
            }
        )
    }
    val scope = if (TasksViewModel::class is GlobalViewModel) {
        injector.globalScope
    } else {
        injector.userSessionScope
    }

    // koinViewModel keeps the instance in the current ViewModelStoreOwner, so recompositions get
    // the same view model rather than a fresh factory product.
    val viewModel: TasksViewModel = koinViewModel(
        scope = scope
    )
    // Collection pauses while the lifecycle is below STARTED, and each new state value recomposes
    // the screen.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    val snackbarHostState = localSnackbarHostState.current
    val context = LocalContext.current

    val uiEvent = viewModel.uiEvent
    // Keyed on the uiEvent object, so the collector starts once, restarts only if the view model
    // exposes a different flow instance, and is cancelled when TasksScreen leaves composition.
    LaunchedEffect(uiEvent) {
        uiEvent.collect { event ->
            when (event) {
                is TasksViewModel.UiEvent.NavigateTo -> navigator.navigate(event.destination)
                is TasksViewModel.UiEvent.ShowSnackbar -> launch {
                    // This runs in its own child coroutine because showSnackbar suspends until the
                    // snackbar is dismissed; running it inline would stall handling of later
                    // events such as NavigateTo.
                    snackbarHostState.showSnackbar(context.getString(event.messageRes))
                }
            }
        }
    }

    // Start and resume both call the same handler, so onScreenEnterOrReenter must tolerate being
    // invoked by either hook.
    ScreenLifecycleObserver(
        onStart = viewModel::onScreenEnterOrReenter,
        onResume = viewModel::onScreenEnterOrReenter
    )

    // Hands off to the stateless overload through method references, so the UI below can be
    // previewed or tested without Koin.
    TasksScreen(
        onNavigateBack = navigator::popBackStack,
        state = uiState,
        onTaskClick = viewModel::onTaskClick,
        onTaskActionClick = viewModel::onTaskActionClick
    )
}

/**
 * Draws only from state and reports clicks through the lambdas; it holds no view model or
 * injector.
 */
@Composable
internal fun TasksScreen(
    state: TasksViewModel.UiState,
    onNavigateBack: () -> Unit,
    onTaskClick: (taskId: TaskItemData) -> Unit,
    onTaskActionClick: (TaskItemData, TaskItemAction) -> Unit
) {
    // isRefreshing is true only in the Loading state, and the body below draws only for Loaded, so
    // any other state leaves an empty body under the top bar.
    PctyScaffold(
        modifier = Modifier.testTag(TasksTestIds.rootView),
        topBar = {
            PctyTopBar(
                backgroundColor = graphite1300,
                title = { Text(text = stringResource(R.string.tasks_title)) },
                titleAlignment = Alignment.CenterStart,
                actions = {
                    IconButton(onClick = onNavigateBack) {
                        Icon(imageVector = Icons.Default.Close, contentDescription = null)
                    }
                }
            )
        },
        isRefreshing = state is TasksViewModel.UiState.Loading
    ) {
        if (state is TasksViewModel.UiState.Loaded) {
            Box(modifier = Modifier.testTag(TasksTestIds.loadedContent)) {
                // isSupervisor chooses between the tabbed two-list layout and a single personal
                // list.
                if (state.isSupervisor) {
                    SupervisorScreenContent(state, onTaskClick, onTaskActionClick)
                } else {
                    EmployeeScreenContent(state, onTaskClick, onTaskActionClick)
                }
            }
            // The banner fades and expands in when errorBannerState becomes Shown, and reverses
            // when it turns Hidden; the loaded content stays composed either way.
            AnimatedVisibility(
                visible = state.errorBannerState is TaskErrorBannerState.Shown,
                enter = fadeIn() + expandVertically(),
                exit = fadeOut() + shrinkVertically()
            ) {
                PctyBanner(text = stringResource(R.string.tasks_error_banner))
            }
        }
    }
}

@OptIn(ExperimentalPagerApi::class)
@Composable
private fun SupervisorScreenContent(
    state: TasksViewModel.UiState.Loaded,
    onTaskClick: (TaskItemData) -> Unit,
    onTaskActionClick: (TaskItemData, TaskItemAction) -> Unit
) {
    // This one pager state goes to both TabLayout and SupervisorContent, so tapping a tab scrolls
    // the pager and swiping the pager moves the selected tab; it starts on page 0, the approvals
    // tab.
    val pagerState = rememberPagerState()

    Column(modifier = Modifier.fillMaxWidth()) {
        TabLayout(pagerState)
        // The supervisor layout shows the emergency banner itself, between the tabs and the pager,
        // and does not pass isInEmergencyMode down to TasksTabContent; the employee layout
        // forwards the flag instead.
        if (state.isInEmergencyMode) {
            PctyEmergencyModeBanner()
        }
        SupervisorContent(state, pagerState, onTaskClick, onTaskActionClick)
    }
}

@Composable
private fun EmployeeScreenContent(
    state: TasksViewModel.UiState.Loaded,
    onTaskClick: (TaskItemData) -> Unit,
    onTaskActionClick: (TaskItemData, TaskItemAction) -> Unit
) {
    // Employees see only personalTasks, and the emergency flag goes to the list rather than to a
    // separate banner.
    TasksTabContent(
        taskList = state.personalTasks,
        onTaskClick = onTaskClick,
        onTaskActionClick = onTaskActionClick,
        isSupervisorScreen = false,
        isInEmergencyMode = state.isInEmergencyMode
    )
}

@OptIn(ExperimentalPagerApi::class)
@Composable
private fun TabLayout(pagerState: PagerState) {
    // The scope belongs to this composition, so a tab's scroll animation is cancelled if TabLayout
    // leaves composition.
    val coroutineScope = rememberCoroutineScope()

    // Both the selected index and the indicator read pagerState.currentPage, which indexes
    // tabPositions; this stays in range because the pager's count is tabs.size.
    TabRow(
        selectedTabIndex = pagerState.currentPage,
        modifier = Modifier.fillMaxWidth(),
        backgroundColor = graphite1300,
        contentColor = orange900,
        indicator = { tabPositions: List<TabPosition> ->
            PctyTabIndicator(
                currentTabPosition = tabPositions[pagerState.currentPage],
                shape = RectangleShape
            )
        }
    ) {
        // For example, tapping the second tab launches animateScrollToPage(1); as the pager moves,
        // currentPage becomes 1 and the Tab at index 1 is drawn as selected.
        tabs.forEachIndexed { index, tab ->
            Tab(
                selected = pagerState.currentPage == index,
                onClick = { coroutineScope.launch { pagerState.animateScrollToPage(index) } },
                selectedContentColor = textWhite,
                unselectedContentColor = textDisabled
            ) {
                Text(stringResource(id = tab.titleResource))
            }
        }
    }
}

@OptIn(ExperimentalPagerApi::class)
@Composable
private fun SupervisorContent(
    state: TasksViewModel.UiState.Loaded,
    pagerState: PagerState,
    onTaskClick: (TaskItemData) -> Unit,
    onTaskActionClick: (TaskItemData, TaskItemAction) -> Unit
) {
    // The when below handles only pages 0 and 1, so a third entry in tabs would add a page that
    // renders nothing.
    HorizontalPager(
        count = tabs.size,
        state = pagerState,
    ) { page ->
        when (page) {
            // Page 0 shows the supervisor's tasks with isSupervisorScreen set, matching the first
            // tab.
            0 -> {
                TasksTabContent(
                    taskList = state.supervisorTasks,
                    onTaskClick = onTaskClick,
                    onTaskActionClick = onTaskActionClick,
                    isSupervisorScreen = true
                )
            }

            // Page 1 shows the same personal list that employees see, drawn as a non-supervisor
            // list.
            1 -> {
                TasksTabContent(
                    taskList = state.personalTasks,
                    onTaskClick = onTaskClick,
                    onTaskActionClick = onTaskActionClick,
                    isSupervisorScreen = false
                )
            }
        }
    }
}

/**
 * Previews the Loading state, which shows the refresh indicator over an empty body.
 */
@Preview
@Composable
private fun TasksScreenLoadingPreview() {
    BrivivioTheme {
        TasksScreen(
            state = TasksViewModel.UiState.Loading,
            onNavigateBack = {},
            onTaskClick = {},
            onTaskActionClick = { _, _ -> }
        )
    }
}

/**
 * Previews a supervisor with the same mock list in both tabs and no error banner.
 */
@Preview
@Composable
private fun TasksScreenPreview() {
    BrivivioTheme {
        TasksScreen(
            state = TasksViewModel.UiState.Loaded(
                supervisorTasks = tasksItemMockList.toImmutableList(),
                personalTasks = tasksItemMockList.toImmutableList(),
                errorBannerState = TaskErrorBannerState.Hidden,
                isSupervisor = true,
                isInEmergencyMode = false
            ),
            onNavigateBack = {},
            onTaskClick = {},
            onTaskActionClick = { _, _ -> }
        )
    }
}

/**
 * Previews a supervisor whose two task lists are both empty.
 */
@Preview
@Composable
private fun TasksScreenEmptyPreview() {
    BrivivioTheme {
        TasksScreen(
            state = TasksViewModel.UiState.Loaded(
                personalTasks = persistentListOf(),
                supervisorTasks = persistentListOf(),
                errorBannerState = TaskErrorBannerState.Hidden,
                isSupervisor = true,
                isInEmergencyMode = false
            ),
            onNavigateBack = {},
            onTaskClick = {},
            onTaskActionClick = { _, _ -> }
        )
    }
}

/**
 * Previews the error banner shown above empty supervisor lists.
 */
@Preview
@Composable
private fun TasksScreenError_Preview() {
    BrivivioTheme {
        TasksScreen(
            state = TasksViewModel.UiState.Loaded(
                personalTasks = persistentListOf(),
                supervisorTasks = persistentListOf(),
                errorBannerState = TaskErrorBannerState.Shown,
                isSupervisor = true,
                isInEmergencyMode = false
            ),
            onNavigateBack = {},
            onTaskClick = {},
            onTaskActionClick = { _, _ -> }
        )
    }
}
