/*
 * Builds the menu screen. MenuScreen gets a MenuViewModel from a Koin scope, turns its state flow
 * into Compose state and maps its one-off navigation events onto the four callbacks it is given.
 * Drawing is done by the stateless MenuScreenContent, which takes the state plus click lambdas
 * that point back to view-model methods, so clicks go to the view model and come back as new state
 * or as events. ScreenContent chooses between an empty message, an optional recents row, a section
 * header and a fixed-column grid, and the previews pass hand-built states to MenuScreenContent to
 * show each case.
 */
package com.brivivio.zalratra.menuimpl.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.ScreenLifecycleObserver
import com.brivivio.zalratra.corepresentation.components.PctyListHeaderText
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.menu.R as MenuR
import com.brivivio.zalratra.menuimpl.R
import com.brivivio.zalratra.menuimpl.presentation.MenuViewModel.UiEvent
import com.brivivio.zalratra.menuimpl.presentation.MenuViewModel.UiState
import com.brivivio.zalratra.menuimpl.presentation.MenuViewModel.UiState.MenuItemsUiState.Content
import com.brivivio.zalratra.menuimpl.presentation.MenuViewModel.UiState.RecentsUiState
import com.brivivio.zalratra.menuimpl.presentation.components.GridItem
import com.brivivio.zalratra.menuimpl.presentation.components.Recents
import com.brivivio.zalratra.menuimpl.presentation.components.TopBar
import com.brivivio.zalratra.menuimpl.presentation.model.MenuItemUiState
import com.brivivio.zalratra.monitoring.ScreenLoadingTraceEffect
import com.brivivio.zalratra.monitoring.Trace
import com.ramcosta.composedestinations.annotation.RootNavGraph
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.launch
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

/**
 * Start destination of the root navigation graph. The screen does not navigate by itself: the
 * caller passes one lambda per destination, and the portal lambda receives the item name value
 * carried by the event.
 */
@RootNavGraph(start = true)
@Composable
fun MenuScreen(
    navigateToChatList: () -> Unit,
    navigateToAiAssistant: () -> Unit,
    navigateToProfile: () -> Unit,
    navigateToPortalItem: (String) -> Unit,
) {
    // Resolve the view model in the global or the user-session Koin scope
    val scope: Scope = if (MenuViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Throws IllegalStateException with this message when the composition has no owner, instead of
    // handing null on to Koin.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // The view model is looked up in the owner's ViewModelStore with no key, qualifier or
    // parameters, so each recomposition gets the same instance back for as long as that store
    // lives.
    val viewModel = resolveViewModel(
        MenuViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        scope,
        null,
    )

    // Collects only while the lifecycle is at least STARTED. Reading through the delegate
    // recomposes this function each time a new UiState is emitted.
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    // First entry and re-entry both call the same view-model method, so it runs on every return to
    // the screen, not only once.
    ScreenLifecycleObserver(
        onEnter = viewModel::onScreenEnterOrReenter,
        onReenter = viewModel::onScreenEnterOrReenter,
    )

    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the event flow, so the collector restarts only if the view model hands out a
    // different flow object.
    LaunchedEffect(uiEvent) {
        // Collection is cancelled whenever the lifecycle drops below STARTED and restarts on
        // return, so no navigation is triggered while the screen is stopped.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Each event is handled in a child coroutine of the repeatOnLifecycle block, so a
            // handler that has not run yet is cancelled together with collection when the
            // lifecycle leaves STARTED.
            uiEvent.collect { event ->
                launch {
                    when (event) {
                        is UiEvent.NavigateToChatList -> navigateToChatList()
                        is UiEvent.NavigateToAiAssistant -> navigateToAiAssistant()
                        is UiEvent.NavigateToProfile -> navigateToProfile()
                        is UiEvent.NavigateToPortalScreen -> navigateToPortalItem(event.menuItemNameValue)
                    }
                }
            }
        }
    }

    // Uses the same isLoading flag that the scaffold shows, which ties the Menu trace to the
    // screen's loading phase.
    ScreenLoadingTraceEffect(
        trace = Trace.Menu,
        isLoading = state.isLoading,
    )

    MenuScreenContent(
        state = state,
        onProfileButtonClick = viewModel::onProfileButtonClick,
        onChatButtonClick = viewModel::onChatButtonClick,
        onAiAssistantButtonClick = viewModel::onAiAssistantButtonClick,
        onGridItemClick = viewModel::onGridItemClick,
        onRecentItemClick = viewModel::onRecentItemClick,
    )
}

/**
 * Holds no state: all data comes in through state and every click goes out through a lambda. This
 * is what lets the previews below draw it without a view model.
 */
@Composable
private fun MenuScreenContent(
    state: UiState,
    onProfileButtonClick: () -> Unit,
    onChatButtonClick: () -> Unit,
    onAiAssistantButtonClick: () -> Unit,
    onGridItemClick: (MenuItemUiState) -> Unit,
    onRecentItemClick: (MenuItemUiState) -> Unit,
) {
    PctyScaffold(
        modifier = Modifier.testTag(MenuTestIds.rootView),
        topBar = {
            TopBar(
                chat = state.chat,
                aiAssistantState = state.aiAssistantState,
                isProfileBadgeDotVisible = state.isProfileBadgeVisible,
                onProfileButtonClick = onProfileButtonClick,
                onChatButtonClick = onChatButtonClick,
                onAiAssistantButtonClick = onAiAssistantButtonClick,
            )
        },
        isLoading = state.isLoading,
    ) {
        // While the items are Loading, nothing is drawn in the scaffold body; any loading display
        // depends only on the isLoading flag passed to the scaffold.
        when (val menuItemsUiState = state.menuItemsUiState) {
            is Content -> {
                ScreenContent(
                    content = menuItemsUiState,
                    onRecentItemClick = onRecentItemClick,
                    onGridItemClick = onGridItemClick,
                )
            }
            is UiState.MenuItemsUiState.Loading -> {
            }
        }
    }
}

@Composable
private fun ScreenContent(
    content: Content,
    onRecentItemClick: (MenuItemUiState) -> Unit,
    onGridItemClick: (MenuItemUiState) -> Unit,
) {
    // The whole column scrolls, so the grid below is measured inside a vertically scrolling
    // parent.
    Column(
        modifier = Modifier.verticalScroll(rememberScrollState()),
    ) {
        // An empty item list shows only the error message. The return exits ScreenContent directly
        // from the inline Column lambda, so recents and the grid are skipped even when recents are
        // Visible.
        if (content.menuItems.isEmpty()) {
            EmptyContent()
            return
        }

        // The recents state controls two parts. Visible draws the recents row and the header,
        // Hidden draws only the header, and NotAvailable draws neither. For example, the Hidden
        // preview shows the header directly above the grid with no recents row.
        if (content.recents is RecentsUiState.Visible) {
            Recents(
                recents = content.recents.items,
                onRecentItemClick = onRecentItemClick,
                modifier = Modifier.fillMaxWidth(),
            )
        }

        if (content.recents != RecentsUiState.NotAvailable) {
            PctyListHeaderText(
                text = stringResource(MenuR.string.menu_menu_screen_all),
                modifier = Modifier.padding(top = spacing.space_md),
            )
        }

        // A lazy grid inside verticalScroll would get an infinite maximum height, which Compose
        // rejects, so heightIn gives it a finite upper bound. The column count comes from an
        // integer resource, so it can vary with resource qualifiers.
        LazyVerticalGrid(
            columns = GridCells.Fixed(
                integerResource(id = R.integer.grid_column_count),
            ),
            contentPadding = PaddingValues(
                horizontal = spacing.space_lg,
                vertical = spacing.space_3xl,
            ),
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = 20000.dp),
            verticalArrangement = Arrangement.spacedBy(spacing.space_lg),
            horizontalArrangement = Arrangement.spacedBy(spacing.space_xxs),
        ) {
            // Each cell's click lambda captures its own item, so onGridItemClick receives the
            // MenuItemUiState that was tapped.
            items(content.menuItems) { menuItem ->
                GridItem(menuItem = menuItem, onClick = { onGridItemClick(menuItem) })
            }
        }
    }
}

@Composable
private fun EmptyContent() {
    // Fills the available space and centres the message, with 3xl spacing as padding on every
    // side.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(spacing.space_3xl),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = stringResource(id = MenuR.string.menu_menu_screen_error_message),
            style = MaterialTheme.typography.subtitle1,
            textAlign = TextAlign.Center,
            color = legacyTextLight,
            fontWeight = FontWeight.W500,
        )
    }
}

/**
 * The first three previews share a 480dp width and differ only in their recents state.
 */
@Preview(
    name = "Recents are not available",
    showBackground = true,
    widthDp = 480,
)
@Composable
private fun MenuScreenContentRecentsNotAvailablePreview() {
    LegacyBrivivioTheme {
        MenuScreenContent(
            state = UiState(
                menuItemsUiState = Content(PreviewData.menuItems, RecentsUiState.NotAvailable),
            ),
            onProfileButtonClick = {},
            onChatButtonClick = {},
            onAiAssistantButtonClick = {},
            onGridItemClick = {},
            onRecentItemClick = {},
        )
    }
}

@Preview(
    name = "Without recents",
    showBackground = true,
    widthDp = 480,
)
@Composable
private fun MenuScreenContentWithoutRecentsPreview() {
    LegacyBrivivioTheme {
        MenuScreenContent(
            state = UiState(
                menuItemsUiState = Content(PreviewData.menuItems, RecentsUiState.Hidden),
            ),
            onProfileButtonClick = {},
            onChatButtonClick = {},
            onAiAssistantButtonClick = {},
            onGridItemClick = {},
            onRecentItemClick = {},
        )
    }
}

@Preview(
    name = "Recents are available",
    showBackground = true,
    widthDp = 480,
)
@Composable
private fun MenuScreenContentWithRecentsPreview() {
    LegacyBrivivioTheme {
        // Index 3 needs PreviewData.menuItems to hold at least four entries; with fewer, this
        // preview throws when it builds its state.
        MenuScreenContent(
            state = UiState(
                menuItemsUiState = Content(
                    PreviewData.menuItems,
                    RecentsUiState.Visible(persistentListOf(PreviewData.menuItems[3])),
                ),
            ),
            onProfileButtonClick = {},
            onChatButtonClick = {},
            onAiAssistantButtonClick = {},
            onGridItemClick = {},
            onRecentItemClick = {},
        )
    }
}

@Preview(
    name = "Old design",
    showBackground = true,
)
/**
 * Uses the same state as the NotAvailable preview but sets no widthDp, so it renders at the
 * default preview width.
 */
@Composable
private fun MenuScreenContentOldDesignPreview() {
    LegacyBrivivioTheme {
        MenuScreenContent(
            state = UiState(
                menuItemsUiState = Content(PreviewData.menuItems, RecentsUiState.NotAvailable),
            ),
            onProfileButtonClick = {},
            onChatButtonClick = {},
            onAiAssistantButtonClick = {},
            onGridItemClick = {},
            onRecentItemClick = {},
        )
    }
}

/**
 * Renders the empty-list message alone, without the scaffold or top bar around it.
 */
@Preview(name = "EmptyContent", showBackground = true)
@Composable
private fun EmptyContentPreview() {
    LegacyBrivivioTheme {
        EmptyContent()
    }
}
