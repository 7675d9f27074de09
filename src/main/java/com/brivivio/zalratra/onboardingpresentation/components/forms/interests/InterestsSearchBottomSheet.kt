/*
 * Renders a search sheet for picking interests, which ties a view model resolved through Koin to
 * stateless Compose content. The entry composable registers a factory for the view model once and
 * resolves an instance from the current ViewModelStoreOwner, passing in the given params. It then
 * collects the view model's UI state and handles its one-shot events by showing snackbars or
 * returning a result. The content composable receives that state and the view model's handlers as
 * lambdas. It draws a search box with chips, a loading row, a divider and a body chosen by the
 * state's subtype. Result rows show an animated selection mark, and the previews switch states by
 * hand.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms.interests

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InjectorModuleDefinition
import com.brivivio.zalratra.base.injector.containsDefinition
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.base.injector.parametersOf
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostState
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostStateProvider
import com.brivivio.zalratra.corepresentation.components.PctyButtonPrimary
import com.brivivio.zalratra.corepresentation.components.PctyCircularProgressIndicator
import com.brivivio.zalratra.corepresentation.components.PctyErrorPage
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctySearchBoxWithChips
import com.brivivio.zalratra.corepresentation.components.PctySnackbarHost
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.list.PctyListCell
import com.brivivio.zalratra.corepresentation.theme.IconSize
import com.brivivio.zalratra.corepresentation.theme.BrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.color.legacyBorderLight as borderLight
import com.brivivio.zalratra.corepresentation.theme.body1Regular
import com.brivivio.zalratra.corepresentation.theme.spacing
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark as textDark
import com.brivivio.zalratra.onboardingpresentation.R
import com.brivivio.zalratra.onboardingpresentation.components.ListLazyLoading
import com.ramcosta.composedestinations.result.ResultBackNavigator
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.registry.ScopeRegistry

/**
 * Must run inside a composition that provides a ViewModelStoreOwner and an Injector whose scopes
 * can resolve the view model; otherwise resolution fails at the check below.
 */
@Composable
fun InterestsSearchBottomSheet(
    params: InterestSearchParams,
    injector: Injector,
    resultNavigator: ResultBackNavigator<InterestSearchParams>,
) {
    // register the view model factory on first use
    if (!injector.koinApp.koin.containsDefinition(InterestsSearchBottomSheetViewModel::class)) {
        // The containsDefinition guard stops recompositions and later openings of the sheet from
        // adding the definition again. The definition is a Factory in the root scope, and it
        // builds the view model from the first injected parameter (parameters.get()), which the
        // resolveViewModel call supplies as params.
        injector.modules(
            module {
                val koinModule = module
                val definition = BeanDefinition(
                    scopeQualifier = ScopeRegistry.rootScopeQualifier,
                    primaryType = InterestsSearchBottomSheetViewModel::class,
                    qualifier = null,
                    definition = { parameters -> InterestsSearchBottomSheetViewModel(params = parameters.get()) },
                    kind = Kind.Factory,
                    secondaryTypes = emptyList(),
                )
                // The factory creates a new instance on each resolution. indexPrimaryType files it
                // under InterestsSearchBottomSheetViewModel so that lookups by that class find it,
                // and KoinDefinition pairs it with its module for the injector.
                val factory = FactoryInstanceFactory(definition)
                koinModule.indexPrimaryType(factory)
                InjectorModuleDefinition(KoinDefinition(koinModule, factory))
            }
        )
    }
    injector.koinApp.koin
    // The view model is resolved from injector.globalScope when this check holds and from
    // injector.userSessionScope otherwise.
    val scope = if (InterestsSearchBottomSheetViewModel::class is GlobalViewModel) {
        injector.globalScope
    } else {
        injector.userSessionScope
    }
    // Throws IllegalStateException with this message when no owner is present in the composition.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    val extras = defaultExtras(viewModelStoreOwner)
    // The owner's ViewModelStore hands back the instance it already holds for this class. So the
    // parameters lambda only matters when an instance is first created, and a params value that
    // changes later does not reach a view model that already exists.
    val viewModel = resolveViewModel(
        vmClass = InterestsSearchBottomSheetViewModel::class,
        viewModelStore = viewModelStoreOwner.viewModelStore,
        key = null,
        extras = extras,
        qualifier = null,
        scope = scope,
        parameters = { parametersOf(params) },
    )
    // Collection pauses while the lifecycle is below STARTED, so state updates that arrive in the
    // background are not drawn until the screen is visible again.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Provides the snackbar host state that both the event handler below and the PctySnackbarHost
    // at the bottom of the content read, so they share one host.
    LocalSnackbarHostStateProvider {
        val snackbarHostState = LocalSnackbarHostState.current
        val context = LocalContext.current

        val uiEvent = viewModel.uiEvent
        // Keyed on the flow instance, so collection restarts only if the view model exposes a
        // different flow. It is cancelled when this composable leaves the composition.
        LaunchedEffect(uiEvent) {
            uiEvent.collect { event ->
                when (event) {
                    is InterestsSearchBottomSheetViewModel.UiEvent.ShowSnackbar ->
                        snackbarHostState.showSnackbar(context.getString(event.messageResId))

                    is InterestsSearchBottomSheetViewModel.UiEvent.ReturnResultAndCloseScreen ->
                        resultNavigator.navigateBack(result = event.result)
                }
            }
        }
        // Method references keep the content free of the view model, which is why the preview can
        // drive it with plain state and no-op lambdas.
        InterestsSearchBottomSheetContent(
            state = uiState,
            onSearchTextChange = viewModel::onSearchTextChange,
            onBackspaceClick = viewModel::onBackspaceClick,
            onInterestClick = viewModel::onInterestClick,
            onInterestRemoveClick = viewModel::onInterestRemoveClick,
            onRetrySearchClick = viewModel::onRetrySearchClick,
            onSubmitClick = viewModel::onSubmitClick,
            onCloseClick = viewModel::onCloseClick,
        )
    }
}

@Composable
private fun InterestsSearchBottomSheetContent(
    state: InterestsSearchBottomSheetViewModel.UiState,
    onSearchTextChange: (String) -> Unit,
    onBackspaceClick: () -> Unit,
    onInterestClick: (InterestUi) -> Unit,
    onInterestRemoveClick: (Int) -> Unit,
    onRetrySearchClick: () -> Unit,
    onSubmitClick: () -> Unit,
    onCloseClick: () -> Unit,
) {
    // The close icon sits in the top bar and the done button in the bottom bar, so both stay
    // reachable whichever body state is shown.
    PctyScaffold(
        topBar = {
            PctyTopBar(
                showIcon = true,
                title = { Text(text = stringResource(R.string.onboarding_interests_flow_search_title)) },
                titleAlignment = Alignment.CenterStart,
            ) { closeIcon(onCloseClick = onCloseClick) }
        },
        bottomBar = {
            PctyButtonPrimary(
                text = stringResource(R.string.onboarding_interests_flow_search_done_button),
                onClick = onSubmitClick,
                modifier = Modifier.padding(MaterialTheme.spacing.m),
            )
        },
        backgroundColor = MaterialTheme.colors.surface,
    ) {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            val searchBoxHint = stringResource(R.string.onboarding_interests_flow_search_input_hint)
            // The selected interests appear as chips, and clicking a chip passes its Int to the
            // remove handler. Backspace is forwarded separately, so the view model decides what it
            // does when the text is empty.
            PctySearchBoxWithChips(
                selectedChipItems = state.selectedInterests,
                searchValue = state.searchText,
                searchHint = searchBoxHint,
                onSearchTextChange = onSearchTextChange,
                onBackspaceClick = onBackspaceClick,
                onChipClick = { onInterestRemoveClick(it) },
            )
            // list loading item
            ListLazyLoading(isLoading = state.showLoadingAlongResults)
            // Separates the search box and loading row from the state-dependent body below.
            Divider()
            // content for the current search state
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                // The body is picked by the concrete UiState subtype. Any subtype not listed falls
                // into the else branch and draws an empty centred box.
                when (state) {
                    is InterestsSearchBottomSheetViewModel.UiState.Initial -> Initial()
                    is InterestsSearchBottomSheetViewModel.UiState.Loading -> Loading()
                    is InterestsSearchBottomSheetViewModel.UiState.Results -> {
                        // The result list is drawn on its own; the loading row above it is driven
                        // by showLoadingAlongResults.
                        Results(results = state.results, onInterestClick = onInterestClick)
                    }

                    is InterestsSearchBottomSheetViewModel.UiState.NoResults -> NoResults()
                    is InterestsSearchBottomSheetViewModel.UiState.Error -> PctyErrorPage(onRetryButtonClick = onRetrySearchClick)
                    else -> {}
                }
            }
        }
        // Declared after the Column so it draws on top of the body, pinned to the bottom centre
        // with medium spacing below it.
        PctySnackbarHost(
            snackbarHostState = LocalSnackbarHostState.current,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = MaterialTheme.spacing.m)
        )
    }
}

@Composable
private fun Initial() {
    Text(text = stringResource(R.string.onboarding_interests_flow_search_initial_message))
}

@Composable
private fun Loading() {
    PctyCircularProgressIndicator()
}

@Composable
private fun NoResults() {
    Text(text = stringResource(R.string.onboarding_interests_flow_search_no_results))
}

@Composable
private fun Results(
    results: List<InterestUi>,
    onInterestClick: (InterestUi) -> Unit,
) {
    // A lazy list composes only the rows on screen, so long result sets stay cheap to draw.
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        // Each row's click lambda captures its own InterestUi, so the handler receives the whole
        // item rather than a position.
        items(results) { interest ->
            Interest(
                ui = interest,
                onClick = { onInterestClick(interest) },
            )
        }
    }
}

@Composable
private fun Interest(
    ui: InterestUi,
    onClick: () -> Unit,
) {
    // Every row is enabled and shows a divider. The trailing check box only mirrors ui.isSelected,
    // and toggling is left to onClick and the state the view model sends back.
    PctyListCell(
        cellContent = {
            Label(
                text = ui.name,
                modifier = Modifier.padding(
                    horizontal = MaterialTheme.spacing.xxs,
                    vertical = MaterialTheme.spacing.s,
                ),
                style = body1Regular,
                color = textDark
            )
        },
        isEnabled = true,
        onClick = onClick,
        showDivider = true,
        trailingContent = { CheckBox(isSelected = ui.isSelected) },
    )
}

@Composable
private fun CheckBox(isSelected: Boolean) {
    // The two sizes move in opposite directions. For example, when isSelected flips to true,
    // checkMarkSize animates from 0.dp up to IconSize.standard while notCheckedSize shrinks to
    // 0.dp, so the filled mark grows as the empty ring shrinks and both also fade.
    val checkMarkSize by animateDpAsState(
        targetValue = if (isSelected) IconSize.standard else 0.dp,
        label = "checkMarkSize"
    )
    val notCheckedSize by animateDpAsState(
        targetValue = if (!isSelected) IconSize.standard else 0.dp,
        label = "notCheckMarkSize"
    )
    // The outer box keeps a fixed IconSize.standard footprint, so the row's layout does not shift
    // while the inner sizes animate.
    Box(
        modifier = Modifier.size(IconSize.standard),
        contentAlignment = Alignment.TopStart
    ) {
        // The filled check-mark icon is shown only for selected rows. Its size follows
        // checkMarkSize and it fades in and out.
        AnimatedVisibility(
            visible = isSelected,
            modifier = Modifier
                .size(checkMarkSize)
                .align(Alignment.Center),
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            Icon(
                imageVector = ImageVector.vectorResource(id = R.drawable.ic_check_mark_circled_fill_16),
                contentDescription = null,
            )
        }
        // The empty ring is shown only for unselected rows and is centred the same way as the
        // check mark, so the two overlap during the swap.
        AnimatedVisibility(
            visible = !isSelected,
            modifier = Modifier.align(Alignment.Center),
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            // The ring is drawn as a 2.dp light border clipped to a circle, and its diameter
            // follows notCheckedSize.
            Box(
                modifier = Modifier
                    .size(notCheckedSize)
                    .border(2.dp, borderLight, CircleShape)
            )
        }
    }
}

/**
 * An interactive preview: the buttons replace the held state, and the content below redraws with
 * it.
 */
@Composable
@Preview(name = "Interests Search Bottom Sheet Content")
private fun InterestsSearchBottomSheetContentPreview() {
    BrivivioTheme {
        // Starts in Loading, so the spinner is what first shows in the preview.
        var uiState by remember {
            mutableStateOf<InterestsSearchBottomSheetViewModel.UiState>(
                InterestsSearchBottomSheetViewModel.UiState.Loading()
            )
        }
        Column {
            Button(onClick = { uiState = InterestsSearchBottomSheetViewModel.UiState.Initial() }) {
                Text(text = "Emulate Initial")
            }
            Button(onClick = { uiState = InterestsSearchBottomSheetViewModel.UiState.Loading() }) {
                Text(text = "Emulate Loading")
            }
            // The sample results mark items 1 and 5 as selected to show both check-box looks.
            // selectedInterests is empty, so the search box shows no chips.
            Button(onClick = {
                uiState = InterestsSearchBottomSheetViewModel.UiState.Results(
                    searchText = "a search text",
                    selectedInterests = emptyList(),
                    results = buildList {
                        add(InterestUi("1", "Interest 1", true))
                        add(InterestUi("2", "Interest 2", false))
                        add(InterestUi("3", "Interest 3", false))
                        add(InterestUi("4", "Interest 4", false))
                        add(InterestUi("5", "Interest 5", true))
                    }
                )
            }) {
                Text(text = "Emulate Results")
            }
            // Same data as the previous button except isLoading = true, to show how the Results
            // body looks with that flag set.
            Button(onClick = {
                uiState = InterestsSearchBottomSheetViewModel.UiState.Results(
                    searchText = "a search text",
                    selectedInterests = emptyList(),
                    results = buildList {
                        add(InterestUi("1", "Interest 1", true))
                        add(InterestUi("2", "Interest 2", false))
                        add(InterestUi("3", "Interest 3", false))
                        add(InterestUi("4", "Interest 4", false))
                        add(InterestUi("5", "Interest 5", true))
                    },
                    isLoading = true,
                )
            }) {
                Text(text = "Emulate Results+Loading")
            }
            Button(onClick = { uiState = InterestsSearchBottomSheetViewModel.UiState.NoResults() }) {
                Text(text = "Emulate No Results")
            }
            Button(onClick = { uiState = InterestsSearchBottomSheetViewModel.UiState.Error() }) {
                Text(text = "Emulate Error")
            }
        }
        // All the handlers are no-ops, so only the emulate buttons above change what this preview
        // shows.
        InterestsSearchBottomSheetContent(
            state = uiState,
            onSearchTextChange = {},
            onBackspaceClick = {},
            onInterestClick = {},
            onInterestRemoveClick = {},
            onRetrySearchClick = {},
            onSubmitClick = {},
            onCloseClick = {},
        )
    }
}

/**
 * Shows one selected row and one unselected row side by side, to compare the two check-box looks.
 */
@Composable
@Preview(name = "Interest")
private fun InterestPreview() {
    BrivivioTheme {
        Column {
            Interest(InterestUi("1", "Interest 1", true)) {}
            Interest(InterestUi("2", "Interest 2", false)) {}
        }
    }
}
