/*
 * Shows a searchable catalog of gift cards and connects it to a view model and to navigation.
 * RewardsCatalogScreen resolves the view model from a Koin scope and collects its state and its
 * one-off events while the screen is at least STARTED. It turns each event into a navigator call,
 * and it passes results from the cash-out and activation screens back to its own caller.
 * RewardsCatalogContent holds no state: it draws the top bar and search field, then picks a
 * skeleton, error page, empty placeholder or card grid from UiState. The previews feed it fixed
 * states.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.rewards.catalog

import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.persistentListOf
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.RewardsCashOutNavArgs
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.coredomain.model.AiAssistantLaunchContext
import com.brivivio.zalratra.corepresentation.aiassistant.PctyAiAssistantButton
import com.brivivio.zalratra.corepresentation.components.EmptyStateType
import com.brivivio.zalratra.corepresentation.components.PctyEmptyStatePlaceholder
import com.brivivio.zalratra.corepresentation.components.PctyErrorPage
import com.brivivio.zalratra.corepresentation.components.PctyInputSearch
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.onNavResultValue
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite400
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.buttons.utils.rememberThrottledBlockWithPayload
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.RewardActivationScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.RewardsCashOutScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.giftcard.GiftCard
import com.brivivio.zalratra.recognitionandrewards.presentation.giftcard.GiftCardDefaults
import com.brivivio.zalratra.recognitionandrewards.presentation.giftcard.GiftCardSkeleton
import com.brivivio.zalratra.recognitionandrewards.presentation.giftcard.GiftCardUiState
import com.ramcosta.composedestinations.result.ResultBackNavigator
import com.ramcosta.composedestinations.result.ResultRecipient

import org.koin.compose.viewmodel.koinViewModel

/**
 * Builds 25 sample cards, ids id_0 through id_24, used only by the content preview. The ids are
 * all distinct, which the grid's item keys require. Each colour channel is wrapped into 0..255
 * with mod; for it = 2 the channels are 136, 306 mod 256 = 50 and 510 mod 256 = 254.
 */
private val mockGiftCards = (0..24).map {
    GiftCardUiState.Generic(
        "id_$it",
        "title_$it",
        Color((it * 68).mod(256), (it * 153).mod(256), (it * 255).mod(256)),
        "$5 - 1000",
        "",
    )
}

@Composable
fun RewardsCatalogScreen(
    navigator: ScreenNavigator,
    cashOutResult: ResultRecipient<RewardsCashOutScreenDestination, Boolean>,
    activationResult: ResultRecipient<RewardActivationScreenDestination, Boolean>,
    resultBackNavigator: ResultBackNavigator<Boolean>
) {
    // Global view models are resolved from the global scope, all others from the user session scope
    val koinScope = if (RewardsCatalogViewModel::class is GlobalViewModel) {
        Injector.globalScope
    } else {
        Injector.userSessionScope
    }
    // Koin resolves the view model inside the scope chosen above, so its lifetime follows that
    // scope rather than this composable alone.
    val viewModel = koinViewModel<RewardsCatalogViewModel>(scope = koinScope)
    // Recomposes on each new UiState, and collects only while the lifecycle is at least STARTED.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val event = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the event flow, so collection restarts only if the view model hands out a different
    // flow instance. repeatOnLifecycle cancels the collector when the screen drops below STARTED
    // and starts it again on return, so no navigation fires while the screen is in the background.
    LaunchedEffect(event) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            event.collect { uiEvent ->
                when (uiEvent) {
                    // The view model reports each user action as an event, and only this block
                    // performs the navigation.
                    RewardsCatalogViewModel.UiEvent.NavigateUp -> navigator.navigateUp()
                    is RewardsCatalogViewModel.UiEvent.RewardDetail -> navigator.navigate(
                        DestinationTo.RecognitionAndRewards.RewardDetail(uiEvent.id),
                    )
                    is RewardsCatalogViewModel.UiEvent.CashOut -> navigator.navigate(
                        DestinationTo.RecognitionAndRewards.RewardsCashOut(
                            RewardsCashOutNavArgs(uiEvent.balance, uiEvent.transferLimits),
                        ),
                    )
                }
            }
        }
    }

    // A true result from cash-out closes this screen and reports true to whoever opened the
    // catalog. A false result is ignored and the user stays here.
    cashOutResult.onNavResultValue {
        if (it) resultBackNavigator.navigateBack(result = true)
    }
    // A true result from activation also closes this screen, but reports false to the caller, so
    // the caller can tell a cash-out apart from an activation. A false result keeps the catalog
    // open.
    activationResult.onNavResultValue {
        if (it) resultBackNavigator.navigateBack(result = false)
    }

    // Every callback goes to the view model except the AI assistant request, which goes straight
    // to the navigator without an event.
    RewardsCatalogContent(
        uiState = state,
        onNavigateUpClick = viewModel::onBack,
        onReload = viewModel::onReload,
        onItemClick = viewModel::onGiftCardClick,
        onSearchQueryChange = viewModel::onSearchQueryChange,
        onSearchFieldFocused = viewModel::onSearchFieldFocused,
        onNavigateRequest = { navigator.navigate(it) },
    )
}

/**
 * Stateless: it renders only from uiState and reports user actions through the callbacks, which
 * lets the previews drive it with fixed states.
 */
@Composable
fun RewardsCatalogContent(
    uiState: RewardsCatalogViewModel.UiState,
    onNavigateUpClick: () -> Unit,
    onReload: () -> Unit,
    onItemClick: (String) -> Unit,
    onSearchQueryChange: (String) -> Unit,
    onSearchFieldFocused: () -> Unit,
    onNavigateRequest: (DestinationTo.AiAssistant.Root) -> Unit,
) {
    // The top bar slot holds both the bar and the search field in one column, so the search field
    // stays fixed above the scrolling grid.
    PctyScaffold(
        topBar = {
            Column(
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top
            ) {
                PctyTopBar(
                    backgroundColor = legacyGraphite1300,
                    labelContent = {
                        PctyTopBarTextWithSubtitleLabel(
                            title = stringResource(R.string.rnr_rewards_catalog_title),
                            subtitle = uiState.subtitle?.asString(),
                            titleColor = MaterialTheme.colors.surface,
                            subtitleColor = legacyGraphite400,
                        )
                    },
                    labelAlignment = Alignment.CenterStart,
                    startAction = {
                        PctyTopBarBackButton(
                            onClick = onNavigateUpClick,
                            tint = MaterialTheme.colors.surface
                        )
                    },
                    endAction = {
                        PctyAiAssistantButton(
                            launchContext = AiAssistantLaunchContext.RnrRewardsCatalog,
                            onNavigateRequest = onNavigateRequest,
                            null,
                            null,
                            color = MaterialTheme.colors.surface,
                        )
                    },
                )
                Box(
                    modifier = Modifier.background(MaterialTheme.colors.surface)
                        .wrapContentSize(),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The text comes from uiState.searchQuery, so each keystroke has to travel
                    // through onSearchQueryChange and return in a new state before the field shows
                    // it.
                    PctyInputSearch(
                        value = uiState.searchQuery,
                        onValueChange = onSearchQueryChange,
                        placeholder = stringResource(R.string.rnr_rewards_catalog_search_hint),
                        modifier = Modifier.padding(
                            horizontal = spacing.space_xl,
                            vertical = spacing.space_lg
                        ),
                        onFocus = onSearchFieldFocused,
                    )
                }
            }
        }
    ) {
        // The order of the branches sets priority. With isLoading and isError both true, the
        // skeleton wins. The error page shows only when not loading. The empty placeholder shows
        // only when there is neither loading nor error and the list is empty.
        when {
            uiState.isLoading -> RewardsCatalogSkeleton()
            uiState.isError -> PctyErrorPage(onReload)
            uiState.giftCards.isEmpty() -> RewardsCatalogEmpty()
            else -> RewardsCatalogGrid(uiState.giftCards, onItemClick)
        }
    }
}

@Composable
private fun RewardsCatalogEmpty() {
    // verticalScroll lets the illustration and message scroll when the viewport is shorter than
    // the placeholder.
    PctyEmptyStatePlaceholder(
        message = stringResource(R.string.rnr_rewards_catalog_content_empty),
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .padding(top = spacing.space_4xl),
        messagePaddingValues = PaddingValues(spacing.space_3xl),
        type = EmptyStateType.Small(
            imageResourceId = com.brivivio.zalratra.corepresentation.R.drawable.img_illustration_2
        ),
    )
}

@Composable
private fun RewardsCatalogGrid(
    list: List<GiftCardUiState>,
    onItemClick: (String) -> Unit,
) {
    // Each card gets this one wrapped callback rather than onItemClick itself, so every click from
    // the grid reaches the view model through the wrapper.
    val throttledOnItemClick = rememberThrottledBlockWithPayload(onItemClick)
    // Adaptive columns fit as many cells at least 150dp wide as the row allows, then stretch them
    // to fill it. A 400dp-wide row gets two columns, because three would need 450dp plus the
    // spacing.
    LazyVerticalGrid(
        columns = GridCells.Adaptive(150.dp),
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(spacing.space_xl),
        verticalArrangement = Arrangement.spacedBy(spacing.space_xl),
        horizontalArrangement = Arrangement.spacedBy(spacing.space_xl),
    ) {
        // Keying by id lets the grid keep each card's state and position when a search changes the
        // list. A duplicate id makes the lazy grid throw, so ids must be unique within one list.
        items(
            items = list,
            key = { it.id }
        ) {
            GiftCard(uiState = it, onItemClick = throttledOnItemClick)
        }
    }
}

@Composable
private fun RewardsCatalogSkeleton() {
    // The column width comes from GiftCardDefaults.cardWidth rather than the grid's fixed 150dp.
    LazyVerticalGrid(
        columns = GridCells.Adaptive(GiftCardDefaults.cardWidth),
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(spacing.space_xl),
        verticalArrangement = Arrangement.spacedBy(spacing.space_xl),
        horizontalArrangement = Arrangement.spacedBy(spacing.space_xl),
    ) {
        // Always shows ten placeholders, whatever size the loaded list turns out to be. The items
        // have no keys, so they are tracked by index.
        repeat(10) {
            item {
                GiftCardSkeleton()
            }
        }
    }
}

/**
 * Renders the grid branch with the 25 mock cards.
 */
@Preview
@Composable
private fun RewardsCatalogContentPreview() {
    LegacyBrivivioTheme {
        RewardsCatalogContent(
            uiState = RewardsCatalogViewModel.UiState(giftCards = mockGiftCards.toImmutableList()),
            onNavigateUpClick = {},
            onReload = {},
            onItemClick = {},
            onSearchQueryChange = {},
            onSearchFieldFocused = {},
            onNavigateRequest = {},
        )
    }
}

/**
 * Sets isLoading so the skeleton branch wins over every other branch.
 */
@Preview
@Composable
private fun RewardsCatalogLoadingPreview() {
    LegacyBrivivioTheme {
        RewardsCatalogContent(
            uiState = RewardsCatalogViewModel.UiState(isLoading = true),
            onNavigateUpClick = {},
            onReload = {},
            onItemClick = {},
            onSearchQueryChange = {},
            onSearchFieldFocused = {},
            onNavigateRequest = {},
        )
    }
}

/**
 * Passes an empty persistent list to reach the empty-placeholder branch of RewardsCatalogContent.
 */
@Preview
@Composable
private fun RewardsCatalogEmptyPreview() {
    LegacyBrivivioTheme {
        RewardsCatalogContent(
            uiState = RewardsCatalogViewModel.UiState(giftCards = persistentListOf()),
            onNavigateUpClick = {},
            onReload = {},
            onItemClick = {},
            onSearchQueryChange = {},
            onSearchFieldFocused = {},
            onNavigateRequest = {},
        )
    }
}

/**
 * Sets isError to show the error page. Its reload callback does nothing in the preview.
 */
@Preview
@Composable
private fun RewardsCatalogErrorPreview() {
    LegacyBrivivioTheme {
        RewardsCatalogContent(
            uiState = RewardsCatalogViewModel.UiState(isError = true),
            onNavigateUpClick = {},
            onReload = {},
            onItemClick = {},
            onSearchQueryChange = {},
            onSearchFieldFocused = {},
            onNavigateRequest = {},
        )
    }
}
