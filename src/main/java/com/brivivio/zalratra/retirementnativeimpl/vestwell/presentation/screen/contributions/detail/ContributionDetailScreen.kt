/*
 * Shows the detail of one contribution, picked by id, as a screen with a top bar and a list of
 * date, amount and type. The public screen function gets a ContributionDetailViewModel from Koin
 * with the id as its parameter, watches its UI state and events while the lifecycle is started,
 * and passes the state and view-model callbacks to a stateless content function. That content
 * shows the error view, the loaded rows, or the same rows drawn over dummy data under a shimmer
 * while loading. The three functions at the end render the content for each state with no-op
 * callbacks.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.contributions.detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import org.koin.core.parameter.ParametersHolder
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel
import kotlinx.coroutines.launch
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300
import com.brivivio.zalratra.designsystem.zest.components.divider.PctyDivider
import com.brivivio.zalratra.designsystem.zest.components.divider.PctyDividerType
import com.brivivio.zalratra.designsystem.zest.components.error.PctyErrorContent
import com.brivivio.zalratra.designsystem.zest.components.list.PctyListItem
import com.brivivio.zalratra.designsystem.zest.modifier.ShimmerProvider
import com.brivivio.zalratra.designsystem.zest.modifier.shimmerable
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography
import com.brivivio.zalratra.retirementnative.R
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.contributions.translate
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.contributions.detail.ContributionDetailViewModel.UiState.Loaded

/**
 * Entry point for the screen: it owns view-model lookup and event handling, so the content below
 * only needs a state and two callbacks.
 */
@Composable
fun ContributionsDetailScreen(id: String, navigator: ScreenNavigator) {
    // Global view models are resolved from the global Koin scope, all others from the user session scope.
    val koinScope = if (ContributionDetailViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Throws IllegalStateException with this message when the screen is composed outside any
    // ViewModelStoreOwner, instead of failing later inside Koin.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // A factory lambda, not a holder, so Koin builds the parameters only if it creates a view
    // model; keyed on id so a new id yields a new lambda. A view model already held in the store
    // is reused, and then these parameters are not read.
    val parameters = remember(id) { { ParametersHolder(mutableListOf<Any?>(id)) } }
    val viewModel: ContributionDetailViewModel = resolveViewModel(
        vmClass = ContributionDetailViewModel::class,
        viewModelStore = viewModelStoreOwner.viewModelStore,
        key = null,
        extras = defaultExtras(viewModelStoreOwner),
        qualifier = null,
        scope = koinScope,
        parameters = parameters,
    )
    // Collects uiState only while the lifecycle is at least STARTED, and keeps the last value for
    // recomposition.
    val state = viewModel.uiState.collectAsStateWithLifecycle()

    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the event flow, so collection restarts only if the view model hands out a different
    // flow.
    LaunchedEffect(viewModel.uiEvent) {
        // Collection is cancelled when the lifecycle drops below STARTED and restarted when it
        // returns, so navigation is not run while the screen is stopped.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Each event is handled in its own child coroutine, so the collector goes on to the
            // next event without waiting for the handler.
            viewModel.uiEvent.collect { event ->
                launch {
                    when (event) {
                        is ContributionDetailViewModel.UiEvent.NavigateBack -> navigator.navigateUp()
                    }
                }
            }
        }
    }

    // The bound references are remembered per view model so the same callback instances reach the
    // content across recompositions.
    ContributionsDetailScreenContent(
        state = state.value,
        onNavigateBack = remember(viewModel) { viewModel::onNavigateBack },
        onRetry = remember(viewModel) { viewModel::onRetry },
    )
}

/**
 * Stateless: everything it shows comes from state, and the back button and retry only call the
 * lambdas passed in, which the screen wires to the view model.
 */
@Composable
private fun ContributionsDetailScreenContent(
    state: ContributionDetailViewModel.UiState,
    onNavigateBack: () -> Unit,
    onRetry: () -> Unit,
) {
    PctyScaffold(
        topBar = {
            PctyTopBar(
                backgroundColor = legacyGraphite1300,
                title = {
                    Text(
                        text = stringResource(id = R.string.vestwell_contribution_detail_title)
                    )
                },
                titleAlignment = Alignment.CenterStart,
                actions = {
                    PctyTopBarBackButton(
                        tint = colors.content.inverse,
                        onClick = onNavigateBack,
                    )
                },
            )
        },
        backgroundColor = colors.background.primary
    ) {
        // While loading, the loaded layout is drawn with dummy data inside ShimmerProvider, so the
        // placeholder matches the final rows and only the shimmerable texts are masked.
        when (state) {
            is ContributionDetailViewModel.UiState.Error -> PctyErrorContent(onRetry)
            is Loaded -> Content(state)
            is ContributionDetailViewModel.UiState.Loading -> ShimmerProvider { Content(PreviewData.dummyLoadedState) }
        }
    }
}

/**
 * Lays out three rows, each at least 64dp tall and each followed by a cell divider, the last one
 * included.
 */
@Composable
private fun Content(loaded: Loaded) {
    Column(
        modifier = Modifier.padding(spacing.space_xl),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Date and amount are shown as trailing text marked shimmerable, so they are the parts
        // hidden under the loading shimmer.
        PctyListItem(
            heading = stringResource(id = R.string.vestwell_contribution_detail_date_label),
            trailing = {
                Text(
                    modifier = Modifier.shimmerable(),
                    text = loaded.date,
                    style = typography.label.base,
                    color = colors.text.primary,
                )
            },
            modifier = Modifier.heightIn(min = 64.dp)
        )

        PctyDivider(type = PctyDividerType.Cell())

        PctyListItem(
            heading = stringResource(id = R.string.vestwell_contribution_detail_amount_label),
            trailing = {
                Text(
                    modifier = Modifier.shimmerable(),
                    text = loaded.amount,
                    style = typography.label.base,
                    color = colors.text.primary,
                )
            },
            modifier = Modifier.heightIn(min = 64.dp)
        )

        PctyDivider(type = PctyDividerType.Cell())

        // The type is shown as a paragraph through translate and carries no shimmerable modifier,
        // so it stays visible from the dummy state while loading.
        PctyListItem(
            heading = stringResource(id = R.string.vestwell_contribution_detail_type_label),
            paragraph = loaded.type.translate,
            modifier = Modifier.heightIn(min = 64.dp)
        )

        PctyDivider(type = PctyDividerType.Cell())
    }
}

/**
 * Renders the error state with no-op callbacks, so no view model or Koin scope is needed.
 */
@Composable
fun ErrorPreview() {
    ContributionsDetailScreenContent(
        state = ContributionDetailViewModel.UiState.Error,
        onNavigateBack = {},
        onRetry = {},
    )
}

/**
 * Renders the loading state, which shows the shimmer over the dummy loaded data.
 */
@Composable
fun LoadingPreview() {
    ContributionsDetailScreenContent(
        state = ContributionDetailViewModel.UiState.Loading,
        onNavigateBack = {},
        onRetry = {},
    )
}

/**
 * Renders the same dummy data as the loading state, without the shimmer.
 */
@Composable
fun ContentPreview() {
    ContributionsDetailScreenContent(
        state = PreviewData.dummyLoadedState,
        onNavigateBack = {},
        onRetry = {},
    )
}
