/*
 * Resolves a TimeCardViewModel from a Koin scope, collects its UI state with lifecycle awareness
 * and hands it, with the navigator and result recipients, to Content inside a snackbar host
 * provider. Content draws the scaffold and top bar, then picks a loading, empty or loaded body
 * from the state. A loaded body is either a tab pager or one page, and PageContent maps each tab
 * to its screen. Tab clicks and pager swipes go back to the view model as callbacks, and the new
 * state it emits drives the next recomposition.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.root

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.aiassistant.PctyAiAssistantButton
import com.brivivio.zalratra.corepresentation.components.EmptyStateType
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostState
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostStateProvider
import com.brivivio.zalratra.corepresentation.components.PctyEmptyStatePlaceholder
import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarHost
import com.brivivio.zalratra.corepresentation.components.PctyLoadingContent
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.PctyViewPager
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300
import com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations.FormsFlowScreenDestination
import com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations.NotesScreenDestination
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.FormResult
import com.brivivio.zalratra.timecardmanagementimpl.presentation.my.MyTimeCardScreen
import com.brivivio.zalratra.timecardmanagementimpl.presentation.notes.NotesResult
import com.brivivio.zalratra.timecardmanagementimpl.presentation.root.TimeCardViewModel.UiState
import com.brivivio.zalratra.timecardmanagementimpl.presentation.supervisor.SupervisorScreen
import com.brivivio.zalratra.timecardmanagement.R
import com.brivivio.zalratra.corepresentation.R as CorePresentationR
import com.ramcosta.composedestinations.annotation.RootNavGraph
import com.ramcosta.composedestinations.result.ResultRecipient

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

/** Displays content surrounding Time Card Management (TCM). */
@RootNavGraph(start = true)
@Composable
internal fun TimeCardScreen(
    navigator: ScreenNavigator,
    notesResultRecipient: ResultRecipient<NotesScreenDestination, NotesResult>,
    formFlowResultRecipient: ResultRecipient<FormsFlowScreenDestination, FormResult>,
    selectedTab: TimeCardTab? = TimeCardTab.Supervisor,
) {
    // Resolves the view model in the Koin scope it belongs to, passing the selected tab as parameter.
    val scope: Scope = if (TimeCardViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Throws IllegalStateException with this message when no ViewModelStoreOwner is present in the
    // composition, because the view model must be stored somewhere.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // When selectedTab is null the lambda is null and the view model is built without parameters;
    // otherwise the tab is its single parameter. remember(tab) keeps the same lambda across
    // recompositions until the tab changes.
    val parameters: (() -> ParametersHolder)? = selectedTab?.let { tab ->
        remember(tab) { { ParametersHolder(mutableListOf<Any?>(tab)) } }
    }
    // Builds creation extras from the owner so the view model can be created with the owner's
    // defaults.
    val extras: CreationExtras = defaultExtras(viewModelStoreOwner)
    // Positional arguments are the class, the owner's store, no key, the extras, no qualifier, the
    // chosen scope and the parameters. Once an instance exists in the store it is returned again,
    // so the parameters only matter when the view model is first created.
    val viewModel: TimeCardViewModel = resolveViewModel(
        TimeCardViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        extras,
        null,
        scope,
        parameters,
    )
    // Collection pauses while the lifecycle is below STARTED, and each new state recomposes the
    // screen.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Supplies the snackbar host state that Content reads at the bottom of its body, so Content
    // must stay inside this provider.
    LocalSnackbarHostStateProvider {
        Content(
            navigator = navigator,
            uiState = uiState,
            notesResultRecipient = notesResultRecipient,
            formFlowResultRecipient = formFlowResultRecipient,
            onBackButtonClick = navigator::navigateUp,
            onTabClick = viewModel::onTabClick,
            onPagerSwipe = viewModel::onPagerSwipe,
        )
    }
}

/**
 * Takes only state and callbacks and holds no view model, so every event is handled by whatever
 * the caller passes in.
 */
@Composable
internal fun Content(
    navigator: ScreenNavigator,
    uiState: UiState,
    notesResultRecipient: ResultRecipient<NotesScreenDestination, NotesResult>,
    formFlowResultRecipient: ResultRecipient<FormsFlowScreenDestination, FormResult>,
    onBackButtonClick: () -> Unit,
    onTabClick: (TimeCardTab) -> Unit,
    onPagerSwipe: (TimeCardTab) -> Unit,
) {
    // The AI assistant button's navigate lambda is remembered per navigator, so recompositions
    // hand it the same instance unless the navigator changes.
    PctyScaffold(
        topBar = {
            PctyTopBar(
                backgroundColor = legacyGraphite1300,
                title = timeCardTopBarTitle,
                titleAlignment = Alignment.CenterStart,
                navigationIcon = {
                    PctyTopBarBackButton(
                        onClick = onBackButtonClick,
                        tint = MaterialTheme.colors.surface,
                    )
                },
                actions = {
                    PctyAiAssistantButton(
                        launchContext = uiState.aiAssistantContext,
                        onNavigateRequest = remember(navigator) {
                            { destination: DestinationTo.AiAssistant.Root -> navigator.navigate(destination) }
                        },
                        action = null,
                        secondaryAction = null,
                        color = MaterialTheme.colors.surface,
                    )
                },
            )
        },
        backgroundColor = MaterialTheme.colors.surface,
    ) {
        // Only the body switches on the state; the top bar and snackbar host are drawn in every
        // state.
        when (uiState) {
            is UiState.Loading -> PctyLoadingContent()
            is UiState.Empty -> {
                // Shown when time card management is not available: a centred message with a small
                // error image filling the body.
                PctyEmptyStatePlaceholder(
                    message = stringResource(R.string.tcm_not_available_message),
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    type = EmptyStateType.Small(
                        imageResourceId = CorePresentationR.drawable.img_error,
                    ),
                )
            }
            is UiState.Loaded -> {
                // showTabs chooses between a switchable pager and one fixed page; in both cases
                // activeTab decides which screen is shown.
                if (uiState.showTabs) {
                    // The pager reports clicks and swipes through the callbacks and renders the
                    // tab it is given through PageContent.
                    PctyViewPager(
                        pages = uiState.tabs,
                        page = uiState.activeTab,
                        onTabClick = onTabClick,
                        onPagerSwipe = onPagerSwipe,
                        currentPagerScreen = { activeTab ->
                            PageContent(
                                navigator = navigator,
                                tab = activeTab,
                                notesResultRecipient = notesResultRecipient,
                                formFlowResultRecipient = formFlowResultRecipient,
                            )
                        },
                    )
                } else {
                    // Without tabs the user cannot switch, so only the active tab's screen is
                    // shown.
                    PageContent(
                        navigator = navigator,
                        tab = uiState.activeTab,
                        notesResultRecipient = notesResultRecipient,
                        formFlowResultRecipient = formFlowResultRecipient,
                    )
                }
            }
        }
        // Placed after the body so it draws above it, aligned to the bottom centre of the scaffold
        // content.
        PctyLegacySnackbarHost(
            snackbarHostState = LocalSnackbarHostState.current,
            modifier = Modifier.align(Alignment.BottomCenter),
        )
    }
}

/**
 * Shows the screen of the given [tab].
 */
@Composable
private fun PageContent(
    navigator: ScreenNavigator,
    tab: TimeCardTab,
    notesResultRecipient: ResultRecipient<NotesScreenDestination, NotesResult>,
    formFlowResultRecipient: ResultRecipient<FormsFlowScreenDestination, FormResult>,
) {
    // Only the my-time-card screen receives the notes and form result recipients; the supervisor
    // screen gets just the navigator.
    when (tab) {
        TimeCardTab.MyTimeCard -> MyTimeCardScreen(
            navigator = navigator,
            notesResultRecipient = notesResultRecipient,
            formFlowResultRecipient = formFlowResultRecipient,
        )
        TimeCardTab.Supervisor -> SupervisorScreen(navigator = navigator)
    }
}
