/*
 * Shows the detail page for one investment. InvestmentDetailScreen gets an
 * InvestmentDetailViewModel from Koin, passing it the investment id. It collects the model's UI
 * state and one-off events and hands the state to a stateless content composable. The content
 * shows an error, loaded or loading view; while loading it draws the loaded layout filled with
 * preview data under a shimmer. Back and retry clicks call the view model, and its NavigateBack
 * event is turned into navigator.navigateUp().
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.investment.detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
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
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.investment.translate
import com.brivivio.zalratra.retirementnative.R
import kotlinx.coroutines.launch
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
fun InvestmentDetailScreen(
    navigator: ScreenNavigator,
    id: String
) {
    // Picks the Koin scope the view model is resolved from: the global scope when this check
    // passes, otherwise the user-session scope.
    val scope = if (InvestmentDetailViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // checkNotNull throws IllegalStateException with this message when no owner is provided. The
    // owner found here controls how long the resolved view model lives.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // remember(id) keeps one parameters lambda across recompositions and builds a new one only
    // when id changes. This is how the id reaches the view model through parametersOf.
    val parameters = remember(id) { { parametersOf(id) } }
    val model = koinViewModel<InvestmentDetailViewModel>(
        viewModelStoreOwner = viewModelStoreOwner,
        scope = scope,
        parameters = parameters,
    )
    // Each new UiState emitted by the model recomposes the screen through this delegated value.
    val state by model.uiState.collectAsStateWithLifecycle()

    val uiEvent = model.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the event flow, so the effect restarts only if the model exposes a different flow
    // instance. repeatOnLifecycle(STARTED) cancels collection when the lifecycle drops below
    // STARTED and restarts it on return, so no navigation runs while the screen is stopped.
    LaunchedEffect(uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                launch {
                    // NavigateBack is the only UiEvent branch handled here.
                    when (event) {
                        is InvestmentDetailViewModel.UiEvent.NavigateBack -> navigator.navigateUp()
                    }
                }
            }
        }
    }

    // Passes the model's methods as references, so the content composable never sees the view
    // model itself.
    InvestmentDetailScreenContent(
        state = state,
        onBackClick = model::onNavigateBack,
        onRetry = model::onRetry
    )
}

@Composable
private fun InvestmentDetailScreenContent(
    state: InvestmentDetailViewModel.UiState,
    onBackClick: () -> Unit,
    onRetry: () -> Unit,
) {
    PctyScaffold(
        topBar = {
            PctyTopBar(
                backgroundColor = legacyGraphite1300,
                titleAlignment = Alignment.CenterStart,
                title = {
                    PctyTopBarTextLabel(
                        stringResource(R.string.vestwell_investment_detail_screen_title),
                        color = colors.text.inverse,
                    )
                },
                navigationIcon = {
                    PctyTopBarBackButton(onBackClick, tint = colors.content.inverse)
                },
            )
        },
        backgroundColor = colors.background.primary,
    ) {
        // Exactly one of the three UiState cases is drawn inside the scaffold.
        when (state) {
            is InvestmentDetailViewModel.UiState.Error -> {
                PctyErrorContent(onRetryButtonClick = onRetry)
            }
            is InvestmentDetailViewModel.UiState.Loaded -> {
                Content(state)
            }
            is InvestmentDetailViewModel.UiState.Loading -> {
                // The placeholder reuses Content with fixed preview data, so the loading layout
                // has the same rows and heights as the loaded one. The trailing texts marked
                // shimmerable() inside Content are the parts affected by ShimmerProvider.
                ShimmerProvider {
                    Content(PreviewData.dummyLoadedState)
                }
            }
        }
    }
}

@Composable
private fun Content(loaded: InvestmentDetailViewModel.UiState.Loaded) {
    // Five rows, each at least 64dp tall and each followed by a cell divider.
    Column(
        modifier = Modifier.padding(spacing.space_xl),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        PctyListItem(
            heading = stringResource(R.string.vestwell_investment_detail_allocation_label),
            modifier = Modifier.heightIn(min = 64.dp),
            trailing = {
                Text(
                    text = stringResource(R.string.vestwell_investment_detail_percentage, loaded.allocation),
                    modifier = Modifier.shimmerable(),
                    color = colors.text.primary,
                    style = typography.label.base,
                )
            }
        )

        PctyDivider(PctyDividerType.Cell())

        PctyListItem(
            heading = stringResource(R.string.vestwell_investment_detail_position_label),
            modifier = Modifier.heightIn(min = 64.dp),
            trailing = {
                Text(
                    text = loaded.position,
                    modifier = Modifier.shimmerable(),
                    color = colors.text.primary,
                    style = typography.label.base,
                )
            }
        )

        PctyDivider(PctyDividerType.Cell())

        PctyListItem(
            heading = stringResource(R.string.vestwell_investment_detail_expenses_label),
            modifier = Modifier.heightIn(min = 64.dp),
            trailing = {
                Text(
                    text = stringResource(R.string.vestwell_investment_detail_percentage, loaded.expenses),
                    modifier = Modifier.shimmerable(),
                    color = colors.text.primary,
                    style = typography.label.base,
                )
            }
        )

        PctyDivider(PctyDividerType.Cell())

        PctyListItem(
            heading = stringResource(R.string.vestwell_investment_detail_asset_class_label),
            modifier = Modifier.heightIn(min = 64.dp),
            paragraph = loaded.assetClass.translate,
        )

        PctyDivider(PctyDividerType.Cell())

        PctyListItem(
            heading = stringResource(R.string.vestwell_investment_detail_ticker_label),
            modifier = Modifier.heightIn(min = 64.dp),
            paragraph = "${loaded.ticker}: ${loaded.tickerName}",
        )

        PctyDivider(PctyDividerType.Cell())
    }
}

@Composable
fun ErrorPreview() {
    InvestmentDetailScreenContent(
        state = InvestmentDetailViewModel.UiState.Error,
        onBackClick = { },
        onRetry = { },
    )
}

@Composable
fun LoadingPreview() {
    InvestmentDetailScreenContent(
        state = InvestmentDetailViewModel.UiState.Loading,
        onBackClick = { },
        onRetry = { },
    )
}

@Composable
fun ContentPreview() {
    InvestmentDetailScreenContent(
        state = PreviewData.dummyLoadedState,
        onBackClick = { },
        onRetry = { },
    )
}
