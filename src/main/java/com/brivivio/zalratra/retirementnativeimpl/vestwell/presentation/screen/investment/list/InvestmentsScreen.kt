/*
 * Shows the retirement investments list: it resolves an InvestmentsViewModel from Koin, renders
 * its UI state and turns its one-off events into navigation or a toast. InvestmentsScreen does the
 * wiring, and InvestmentsScreenContent stays stateless, taking only a UiState and an
 * InvestmentsScreenContract so previews can pass a proxy instead of the ViewModel. Every user
 * action goes back through the contract methods, and the ViewModel answers with a new UiState
 * (loading, refreshing, idle, sheet open) or a UiEvent. Content draws the filter chip, the list or
 * shimmer placeholders, an empty message and the pull-to-refresh indicator from the one Content
 * state.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.investment.list

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.PctyMenuItemData
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.ContractPreviewInvocationHandler
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.components.chip.filter.PctyChipFilterState
import com.brivivio.zalratra.designsystem.zest.components.chip.group.PctyChip
import com.brivivio.zalratra.designsystem.zest.components.chip.group.PctyChipGroup
import com.brivivio.zalratra.designsystem.zest.components.error.PctyErrorContent
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon
import com.brivivio.zalratra.designsystem.zest.components.list.PctyListItem
import com.brivivio.zalratra.designsystem.zest.modifier.ShimmerProvider
import com.brivivio.zalratra.designsystem.zest.modifier.shimmerable
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography
import com.brivivio.zalratra.retirementnative.R
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.components.OptionsFilterSheet
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.destinations.InvestmentDetailScreenDestination
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.investment.translate
import java.lang.reflect.Proxy
import kotlin.jvm.internal.Ref
import kotlinx.collections.immutable.persistentListOf
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

@Composable
fun InvestmentsScreen(navigator: ScreenNavigator) {
    // Picks the Koin scope the ViewModel is resolved from: the global scope when this
    // GlobalViewModel check holds, the user-session scope otherwise.
    val koinScope: Scope = if (InvestmentsViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Fails fast with this message when no ViewModelStoreOwner is in the composition, since the
    // ViewModel must be stored in one.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Positional call to Koin's resolver; the ViewModel is kept in the owner's ViewModelStore, so
    // recompositions and configuration changes get the same instance instead of a new one.
    val viewModel: InvestmentsViewModel = resolveViewModel(
        InvestmentsViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        koinScope,
        null,
    )
    // Collects the state only while the lifecycle is at least STARTED; each new UiState triggers
    // recomposition.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    val context = LocalContext.current
    // Holds the toast that is currently shown, so the next showToast call can cancel it first.
    val toast = Ref.ObjectRef<Toast?>()

    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the event flow, so the collector starts once and restarts only if the ViewModel
    // hands out a different flow; repeatOnLifecycle stops collecting below STARTED and resumes on
    // return, so events are not handled while the screen is in the background.
    LaunchedEffect(uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                when (event) {
                    // The event set is closed here: back navigates up, Manage only shows a toast,
                    // and OpenDetail pushes the detail destination with the tapped investment id.
                    InvestmentsViewModel.UiEvent.NavigateBack -> navigator.navigateUp()
                    InvestmentsViewModel.UiEvent.Manage -> toast.showToast(context, "Manage Investments")
                    is InvestmentsViewModel.UiEvent.OpenDetail -> navigator.navigate(InvestmentDetailScreenDestination(event.id))
                }
            }
        }
    }

    InvestmentsScreenContent(
        state = uiState,
        contract = viewModel,
    )
}

/**
 * Cancels the previous toast before making a new one, so rapid taps replace the message instead of
 * queueing several; for example "Manage Investments" is shown as "Manage Investments not
 * implemented yet".
 */
private fun Ref.ObjectRef<Toast?>.showToast(
    context: Context,
    text: String,
) {
    this.element?.cancel()
    this.element = Toast.makeText(
        context,
        "$text not implemented yet",
        Toast.LENGTH_SHORT,
    )
    this.element?.show()
}

/**
 * Stateless: everything it draws comes from state, and every interaction calls a contract method;
 * the Manage menu item is enabled only while the state is Content, so it cannot be tapped on the
 * error screen.
 */
@Composable
private fun InvestmentsScreenContent(
    state: InvestmentsViewModel.UiState,
    contract: InvestmentsScreenContract,
) {
    PctyScaffold(
        topBar = {
            PctyTopBar(
                backgroundColor = legacyGraphite1300,
                title = {
                    Text(text = stringResource(R.string.vestwell_investments_title))
                },
                titleAlignment = Alignment.CenterStart,
                navigationIcon = {
                    val backAction = remember(contract) { contract::onNavigateBack }
                    PctyTopBarBackButton(
                        onClick = backAction,
                        tint = colors.content.inverse,
                    )
                },
                actions = {
                    val managePortfolioText = stringResource(R.string.vestwell_investments_manage_action)
                    val manageAction = remember(contract) { contract::onManageMenuItemClick }
                    PctyTopBarDropdownMenu(
                        items = listOf(
                            PctyMenuItemData(
                                text = managePortfolioText,
                                painter = painterResource(ZestIcon.LinkExternal.drawableRes),
                                onClick = manageAction,
                                enabled = state is InvestmentsViewModel.UiState.Content,
                            ),
                        ),
                        tint = colors.content.inverse,
                    )
                },
            )
        },
        backgroundColor = colors.background.primary,
    ) {
        // Content draws the list screen; Error replaces it with an error view whose retry button
        // calls onRetryClick.
        when (state) {
            is InvestmentsViewModel.UiState.Content -> {
                Content(
                    content = state,
                    contract = contract,
                )
            }

            InvestmentsViewModel.UiState.Error -> {
                val errorMessage = stringResource(R.string.vestwell_investments_error)
                val retryAction = remember(contract) { contract::onRetryClick }
                PctyErrorContent(
                    title = errorMessage,
                    onRetryButtonClick = retryAction,
                )
            }
        }
    }
}

/**
 * Draws everything for the Content state: an optional filter sheet, the chip row, the list (real
 * or placeholder), an empty message and the refresh indicator, all driven by contentState and
 * sheetState.
 */
@Composable
private fun Content(
    content: InvestmentsViewModel.UiState.Content,
    contract: InvestmentsScreenContract,
) {
    val sheetState = content.sheetState

    // The sheet is composed only while sheetState is AssetClassFilter; dismissing or confirming it
    // is reported through the contract, and the sheet closes only when the ViewModel moves
    // sheetState away from AssetClassFilter.
    if (sheetState is InvestmentsViewModel.SheetState.AssetClassFilter) {
        OptionsFilterSheet(
            title = stringResource(R.string.vestwell_investments_asset_class_filter_sheet_title),
            availableOptions = sheetState.availableAssetClasses,
            selectedOptions = sheetState.selectedAssetClasses,
            onDismiss = remember(contract) { contract::onDismissBottomSheet },
            onResult = remember(contract) { contract::onAssetClassFilterResult },
            itemLabel = { assetClass -> assetClass.translate },
        )
    }

    // Builds the single chip, rebuilt only when the filter state changes: with count = 3 the label
    // is the selected-count string formatted with 3 and the chip is Active; with count = null it
    // shows the plain label in the Default state.
    val filters = remember(content.assetClassFilter) {
        persistentListOf(
            PctyChip.Filter(
                text = content.assetClassFilter.count?.let { count ->
                    UiText.StringResource(R.string.vestwell_investments_asset_class_selected_filter_label, count)
                } ?: UiText.StringResource(R.string.vestwell_investments_asset_class_filter_label),
                payload = Unit,
                state = if (content.assetClassFilter.count != null) {
                    PctyChipFilterState.Active
                } else {
                    PctyChipFilterState.Default
                },
            ),
        )
    }

    // Placeholder rows are shown while the first load is running
    val items = remember(content.contentState, content.items) {
        // With ContentState.Loading the five LoadingData rows replace content.items, even when
        // items is empty, so the shimmer has rows to cover.
        if (content.contentState == InvestmentsViewModel.ContentState.Loading) {
            LoadingData
        } else {
            content.items
        }
    }

    // The indicator spins only while contentState is Refreshing; a pull calls onRefresh, and the
    // ViewModel is expected to switch contentState to Refreshing.
    val state = rememberPullRefreshState(
        refreshing = content.contentState == InvestmentsViewModel.ContentState.Refreshing,
        onRefresh = remember(contract) { contract::onRefresh },
    )

    // Pulling is enabled only in Idle, so a pull during Loading or an ongoing refresh does not
    // call onRefresh a second time.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .pullRefresh(
                state = state,
                enabled = content.contentState == InvestmentsViewModel.ContentState.Idle,
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        // During Loading the shimmer covers modifiers marked shimmerable, such as the trailing
        // position text below, hiding the placeholder values.
        ShimmerProvider(
            isLoading = content.contentState == InvestmentsViewModel.ContentState.Loading,
        ) {
            Column {
                // The click handler ignores the chip it is given, because the group holds only the
                // asset-class chip; any click opens the filter through onAssetClassFilterClick.
                PctyChipGroup(
                    chips = filters,
                    onChipClick = remember(contract) { { _: PctyChip.Filter<*> -> contract.onAssetClassFilterClick() } },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = spacing.space_xl),
                )

                LazyColumn(
                    state = rememberLazyListState(),
                    contentPadding = PaddingValues(spacing.space_xl),
                ) {
                    // No item key is given, so rows are matched by position; the row click is null
                    // while Loading, so placeholder rows cannot open a detail screen with their
                    // "shimmer_" ids.
                    itemsIndexed(items) { index, item ->
                        val onClick: (() -> Unit)? =
                            remember(contract, item) {
                                {
                                    contract.onInvestmentClick(item.id)
                                }
                            }.takeIf { content.contentState != InvestmentsViewModel.ContentState.Loading }
                        // The paragraph puts the name and the formatted allocation on two lines,
                        // and only the last row has no bottom border: with five rows, indices 0 to
                        // 3 get one and index 4 does not.
                        PctyListItem(
                            heading = item.ticker,
                            paragraph = item.name +
                                "\n" +
                                stringResource(
                                    id = R.string.vestwell_investments_allocation_percentage,
                                    item.allocation,
                                ),
                            onClick = onClick,
                            trailing = {
                                Text(
                                    text = item.position,
                                    modifier = Modifier.shimmerable(),
                                    style = typography.label.base,
                                    color = colors.text.primary,
                                )
                            },
                            showBottomBorder = index < items.lastIndex,
                        )
                    }
                }
            }
        }

        // Because Loading substitutes placeholders, the empty message appears only in Idle or
        // Refreshing with no items; it is drawn after the list in the Box, so it sits on top of
        // the empty LazyColumn.
        if (items.isEmpty()) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(spacing.space_3xl),
                verticalArrangement = Arrangement.spacedBy(spacing.space_3xl, Alignment.CenterVertically),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Image(
                    painter = painterResource(com.brivivio.zalratra.corepresentation.R.drawable.img_error),
                    contentDescription = stringResource(R.string.vestwell_investments_empty),
                )

                Text(
                    text = stringResource(R.string.vestwell_investments_empty),
                    style = typography.body.base,
                    color = colors.text.primary,
                    textAlign = TextAlign.Center,
                )
            }
        }

        // Placed last in the Box so it draws above the list and the empty message, centered at the
        // top.
        PullRefreshIndicator(
            state = state,
            refreshing = content.contentState == InvestmentsViewModel.ContentState.Refreshing,
            modifier = Modifier
                .align(Alignment.TopCenter)
        )
    }
}

/**
 * Builds a dynamic proxy that implements InvestmentsScreenContract and routes every call to
 * ContractPreviewInvocationHandler, so previews can render without a ViewModel or Koin.
 */
private fun previewContract(): InvestmentsScreenContract =
    Proxy.newProxyInstance(
        InvestmentsScreenContract::class.java.classLoader,
        arrayOf(InvestmentsScreenContract::class.java),
        ContractPreviewInvocationHandler(InvestmentsScreenContract::class.java),
    ) as InvestmentsScreenContract

/**
 * Renders the Error branch with its retry button.
 */
@Preview
@Composable
fun ErrorPreview() {
    val contract: InvestmentsScreenContract = previewContract()
    InvestmentsScreenContent(InvestmentsViewModel.UiState.Error, contract)
}

/**
 * Items are empty, but Loading swaps in the five placeholder rows under shimmer, and the rows are
 * not clickable.
 */
@Preview
@Composable
fun LoadingPreview() {
    val data = InvestmentsViewModel.UiState.Content(
        sheetState = InvestmentsViewModel.SheetState.None,
        contentState = InvestmentsViewModel.ContentState.Loading,
        items = emptyList(),
    )
    val contract: InvestmentsScreenContract = previewContract()
    InvestmentsScreenContent(state = data, contract = contract)
}

/**
 * Refreshing with no items shows the empty message with the refresh indicator above it, and
 * pulling is disabled.
 */
@Preview
@Composable
fun RefreshingEmptyPreview() {
    val data = InvestmentsViewModel.UiState.Content(
        sheetState = InvestmentsViewModel.SheetState.None,
        contentState = InvestmentsViewModel.ContentState.Refreshing,
        items = emptyList(),
    )
    val contract: InvestmentsScreenContract = previewContract()
    InvestmentsScreenContent(state = data, contract = contract)
}

/**
 * count = 3 puts the chip in the Active state with the selected-count label over the PreviewData
 * rows.
 */
@Preview
@Composable
fun ContentPreview() {
    val data = InvestmentsViewModel.UiState.Content(
        assetClassFilter = InvestmentsViewModel.AssetClassFilterUiState(count = 3),
        sheetState = InvestmentsViewModel.SheetState.None,
        contentState = InvestmentsViewModel.ContentState.Idle,
        items = PreviewData.investmentsUiState,
    )
    val contract: InvestmentsScreenContract = previewContract()
    InvestmentsScreenContent(state = data, contract = contract)
}

/**
 * Five fixed rows, with ids "shimmer_0" to "shimmer_4", only give the list its shape while
 * Loading; their text is hidden by the shimmer and their click is disabled.
 */
private val LoadingData = List(5) { index ->
    InvestmentsViewModel.InvestmentUiState(
        id = "shimmer_$index",
        allocation = "Loading allocation",
        position = "$0.00",
        name = "Loading name",
        ticker = "MMM",
    )
}
