/*
 * Shows a search screen for picking a school and sends the chosen school back to the screen that
 * opened it. The entry composable gets its view model from a Koin scope and the current
 * ViewModelStoreOwner, then collects the view model's state. While the screen is at least STARTED,
 * it also handles the view model's one-off events: navigating back, either with or without a
 * result, and showing error snackbars. User actions go from the stateless content to the view
 * model, and only come back to the screen as new state or events. The content draws a fixed header
 * and then chooses a body from the UiState subtype, and the previews render each subtype with
 * fixed data.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms.education

import com.brivivio.zalratra.designsystem.utils.UiText
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostState
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostStateProvider
import com.brivivio.zalratra.corepresentation.components.PctyAutofocus
import com.brivivio.zalratra.corepresentation.components.PctyCircularProgressIndicator
import com.brivivio.zalratra.corepresentation.components.PctyErrorPage
import com.brivivio.zalratra.corepresentation.components.PctyInputSearch
import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarHost
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.onboardingpresentation.R
import com.brivivio.zalratra.onboardingpresentation.components.ListLazyLoading
import com.brivivio.zalratra.onboardingpresentation.domain.model.EducationData
import com.ramcosta.composedestinations.result.ResultBackNavigator
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

@OptIn(KoinInternalApi::class)
@Composable
fun EducationSearchBottomSheet(resultNavigator: ResultBackNavigator<EducationSearchResultNavArgs>) {
    // Global view models live in the global Koin scope, all others in the user session scope
    val koinScope: Scope = if (EducationSearchBottomSheetViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Fails with IllegalStateException and this message if the composition has no owner, because
    // resolving the view model needs the owner's store.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Because the view model is stored in the owner's ViewModelStore, recompositions get the same
    // instance back for as long as that store lives. The Koin scope chosen above decides where its
    // dependencies are resolved from.
    val viewModel = resolveViewModel(
        vmClass = EducationSearchBottomSheetViewModel::class,
        viewModelStore = viewModelStoreOwner.viewModelStore,
        extras = defaultExtras(viewModelStoreOwner),
        scope = koinScope
    )
    // Collects only while the lifecycle is at least STARTED, and each new state recomposes the
    // content below.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Everything is wrapped in the provider so that the event collector here and the snackbar host
    // inside the content read the same LocalSnackbarHostState.
    LocalSnackbarHostStateProvider {
        val snackbarHostState = LocalSnackbarHostState.current
        val context = LocalContext.current
        val uiEvents = viewModel.uiEvent
        val lifecycle = LocalLifecycleOwner.current.lifecycle

        // Keyed on the event flow, so the effect restarts only if that flow instance changes.
        // repeatOnLifecycle cancels collection when the screen drops below STARTED and restarts it
        // on return, so events are never handled while the screen is in the background.
        LaunchedEffect(uiEvents) {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Events are handled one at a time. Because showSnackbar suspends until the
                // snackbar is dismissed, a CloseScreen or OnBackClick that arrives meanwhile waits
                // until then.
                uiEvents.collect { uiEvent ->
                    when (uiEvent) {
                        is EducationSearchBottomSheetViewModel.UiEvent.CloseScreen -> {
                            // Hands the chosen result back to the destination that opened this
                            // sheet as its navigation result.
                            resultNavigator.navigateBack(result = uiEvent.result)
                        }

                        is EducationSearchBottomSheetViewModel.UiEvent.ShowErrorSnackbar -> {
                            // The event carries a UiText, which is resolved to text with the
                            // current context only at display time.
                            snackbarHostState.showSnackbar(uiEvent.error.asString(context))
                        }

                        is EducationSearchBottomSheetViewModel.UiEvent.OnBackClick -> resultNavigator.navigateBack()
                    }
                }
            }
        }

        // Back and close are both sent to the view model rather than navigating here. The screen
        // only leaves when the view model emits OnBackClick or CloseScreen.
        EducationSearchBottomSheetContent(
            uiState = uiState,
            onSearchTextChange = viewModel::onSearchTermChange,
            onSchoolClick = viewModel::onSchoolClick,
            onRetrySearchClick = viewModel::onSearchRetryClick,
            onBackClick = viewModel::onBackClick,
            onCloseClick = viewModel::onCloseClick
        )
    }
}

/**
 * Stateless body driven entirely by uiState and callbacks, which lets the previews render it
 * without a view model. The search field, loading strip and divider are always shown, and only the
 * area below them changes with the state subtype.
 */
@Composable
fun EducationSearchBottomSheetContent(
    uiState: EducationSearchBottomSheetViewModel.UiState,
    onSearchTextChange: (String) -> Unit,
    onSchoolClick: (EducationData) -> Unit,
    onRetrySearchClick: () -> Unit,
    onBackClick: () -> Unit,
    onCloseClick: () -> Unit
) {
    // remember keeps one FocusRequester across recompositions, so PctyAutofocus and the search
    // field's modifier refer to the same instance.
    val focusRequester = remember { FocusRequester() }

    // Gets the same requester that is attached to the search field below, which ties the two
    // together.
    PctyAutofocus(focusRequester)

    PctyScaffold(
        topBar = {
            PctyTopBar(
                title = {
                    Text(text = stringResource(R.string.onboarding_education_flow_search_title))
                },
                titleAlignment = Alignment.CenterStart,
                navigationIcon = {
                    PctyTopBarBackButton(onClick = onBackClick)
                },
                actions = {
                    PctyTopBarCloseButton(onClick = onCloseClick)
                }
            )
        },
        backgroundColor = MaterialTheme.colors.surface
    ) {
        // Stacks the search field, loading strip, divider and state-dependent body from top to
        // bottom.
        Column(
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top
        ) {
            // A controlled field: it always shows uiState.searchText, and typed text only appears
            // once the view model publishes a state carrying it.
            PctyInputSearch(
                value = uiState.searchText,
                onValueChange = onSearchTextChange,
                modifier = Modifier
                    .focusRequester(focusRequester)
                    .padding(spacing.space_xl)
            )

            // Driven by showLoadingAlongResults rather than by the branch chosen below, so it can
            // appear above an existing results list.
            ListLazyLoading(
                isLoading = uiState.showLoadingAlongResults
            )

            Divider()

            // The Box fills the space left under the divider. Its BoxScope lets Initial, Loading
            // and NoResults center themselves with Modifier.align.
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                // For example, Results with searchText "Example" and two entries renders two rows,
                // while NoResults with the same text renders only the centered message.
                when (uiState) {
                    is EducationSearchBottomSheetViewModel.UiState.Initial -> {
                        Initial()
                    }

                    is EducationSearchBottomSheetViewModel.UiState.Loading -> {
                        Loading()
                    }

                    is EducationSearchBottomSheetViewModel.UiState.NoResults -> {
                        NoResults()
                    }

                    is EducationSearchBottomSheetViewModel.UiState.Error -> {
                        // Retry goes back to the view model, which decides what search to run
                        // again.
                        PctyErrorPage(
                            onRetryButtonClick = onRetrySearchClick
                        )
                    }

                    is EducationSearchBottomSheetViewModel.UiState.Results -> {
                        // Receives the results list of the Results state and forwards the tapped
                        // EducationData to the view model.
                        Results(
                            list = uiState.results,
                            onItemClick = onSchoolClick
                        )
                    }
                }
            }
        }

        // Shows the snackbars requested by ShowErrorSnackbar events, because it reads the host
        // state provided in the entry composable, pinned to the bottom of the scaffold.
        PctyLegacySnackbarHost(
            snackbarHostState = LocalSnackbarHostState.current,
            modifier = Modifier.align(Alignment.BottomCenter)
        )
    }
}

/**
 * Centered prompt shown before any search, for example with searchText "".
 */
@Composable
private fun BoxScope.Initial() {
    Text(
        text = stringResource(R.string.onboarding_education_flow_search_initial_message),
        modifier = Modifier.align(Alignment.Center)
    )
}

/**
 * Centered spinner for the full Loading state, separate from the strip above the divider.
 */
@Composable
private fun BoxScope.Loading() {
    PctyCircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
}

/**
 * Centered message shown when a search returns nothing.
 */
@Composable
private fun BoxScope.NoResults() {
    Text(
        text = stringResource(R.string.onboarding_education_flow_search_no_results),
        modifier = Modifier.align(Alignment.Center)
    )
}

/**
 * Not a BoxScope extension, because the list fills the whole box instead of aligning a single
 * child.
 */
@Composable
private fun Results(
    list: List<EducationData>,
    onItemClick: (EducationData) -> Unit
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize()
    ) {
        // Rows have no explicit key, so they are identified by position. fillMaxWidth comes before
        // clickable, making the full width tappable, and padding comes after clickable, so the
        // padded area also counts as part of the touch target.
        items(list) { educationData ->
            Text(
                text = educationData.name,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onItemClick(educationData) }
                    .padding(spacing.space_xl)
            )
        }
    }
}

/**
 * Each preview wraps the content in the theme, because the content reads MaterialTheme colors and
 * spacing. All callbacks are no-ops, so only the layout of one state is shown.
 */
@Preview
@Composable
private fun EducationSearchBottomSheetInitialPreview() {
    LegacyBrivivioTheme {
        EducationSearchBottomSheetContent(
            uiState = EducationSearchBottomSheetViewModel.UiState.Initial(searchText = ""),
            onSearchTextChange = {},
            onSchoolClick = {},
            onRetrySearchClick = {},
            onBackClick = {},
            onCloseClick = {}
        )
    }
}

@Preview
@Composable
private fun EducationSearchBottomSheetLoadingPreview() {
    LegacyBrivivioTheme {
        EducationSearchBottomSheetContent(
            uiState = EducationSearchBottomSheetViewModel.UiState.Loading(searchText = "Example"),
            onSearchTextChange = {},
            onSchoolClick = {},
            onRetrySearchClick = {},
            onBackClick = {},
            onCloseClick = {}
        )
    }
}

@Preview
@Composable
private fun EducationSearchBottomSheetNoResultsPreview() {
    LegacyBrivivioTheme {
        EducationSearchBottomSheetContent(
            uiState = EducationSearchBottomSheetViewModel.UiState.NoResults(searchText = "Example"),
            onSearchTextChange = {},
            onSchoolClick = {},
            onRetrySearchClick = {},
            onBackClick = {},
            onCloseClick = {}
        )
    }
}

/**
 * Uses a DynamicString error, but the body for Error only shows the retry page.
 */
@Preview
@Composable
private fun EducationSearchBottomSheetErrorPreview() {
    LegacyBrivivioTheme {
        EducationSearchBottomSheetContent(
            uiState = EducationSearchBottomSheetViewModel.UiState.Error(searchText = "Example", error = UiText.DynamicString("Error")),
            onSearchTextChange = {},
            onSchoolClick = {},
            onRetrySearchClick = {},
            onBackClick = {},
            onCloseClick = {}
        )
    }
}

/**
 * Sets isLoading to false for a list with two entries, to show the results list on its own.
 */
@Preview
@Composable
private fun EducationSearchBottomSheetResultsPreview() {
    LegacyBrivivioTheme {
        EducationSearchBottomSheetContent(
            uiState = EducationSearchBottomSheetViewModel.UiState.Results(
                searchText = "Example",
                results = listOf(
                    EducationData(id = 1, name = "Example University"),
                    EducationData(id = 2, name = "Example College")
                ),
                isLoading = false,
            ),
            onSearchTextChange = {},
            onSchoolClick = {},
            onRetrySearchClick = {},
            onBackClick = {},
            onCloseClick = {}
        )
    }
}
