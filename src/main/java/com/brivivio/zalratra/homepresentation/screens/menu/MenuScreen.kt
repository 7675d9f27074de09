/*
 * Renders the home menu as a grid of icon tiles with a top bar holding profile and chat actions,
 * backed by a MenuViewModel resolved from Koin. MenuScreen registers the view model definition if
 * it is missing, looks it up, collects its UI state for rendering and turns its one-off Navigate
 * events into navigation calls. MenuScreenContent builds the scaffold and top bar from that state
 * and hands the item list to GridView. GridView lays out GridItem tiles in a fixed-column lazy
 * grid, or shows EmptyState when there is an error or nothing to show. Clicks on tiles and top-bar
 * icons go back to the view model, which may then emit navigation events.
 */
package com.brivivio.zalratra.homepresentation.screens.menu

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.base.extensions.containsMultipleWords
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.containsDefinition
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.chatdomain.usecases.GetUnreadMessageCountUseCase
import com.brivivio.zalratra.corepresentation.clickableWithRippleEffect
import com.brivivio.zalratra.corepresentation.components.PctyCountBadgeOverlay
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.navigation.NavigationOptions
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.theme.graphite1300
import com.brivivio.zalratra.corepresentation.theme.menuIconText
import com.brivivio.zalratra.corepresentation.theme.nonScaledSp
import com.brivivio.zalratra.corepresentation.theme.spacing
import com.brivivio.zalratra.corepresentation.theme.textDark
import com.brivivio.zalratra.corepresentation.theme.textLight
import com.brivivio.zalratra.corepresentation.theme.white
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.coredomain.usecases.GetTimeCardPortalRouteUseCase
import com.brivivio.zalratra.coredomain.usecases.IsFeatureFlagEnabledUseCase
import com.brivivio.zalratra.coredomain.usecases.IsMenuItemAvailableUseCase
import com.brivivio.zalratra.homedomain.usecases.menu.GetMenuUseCase
import com.brivivio.zalratra.homepresentation.R
import com.brivivio.zalratra.homepresentation.screens.destinations.MenuScreenDestination
import com.brivivio.zalratra.homepresentation.screens.model.MenuItem
import com.zalratra.analyticsdomain.usecases.TrackAnalyticsActionUseCase
import com.ramcosta.composedestinations.annotation.Destination
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import com.brivivio.zalratra.corepresentation.R as CoreR

@Destination
@Composable
fun MenuScreen(
    navigator: ScreenNavigator,
    injector: Injector,
) {
    // The definition is added only when Koin does not already have one, so repeated compositions
    // do not register it again, and it has to run before the koinViewModel lookup below so that
    // lookup can resolve it.
    if (!injector.koinApp.koin.containsDefinition(MenuViewModel::class)) {
        injector.modules(
            module {
                // Each constructor argument is resolved from Koin at creation time, so all six use
                // cases must already be defined in the loaded modules.
                viewModel {
                    MenuViewModel(
                        get<IsMenuItemAvailableUseCase>(),
                        get<TrackAnalyticsActionUseCase>(),
                        get<GetUnreadMessageCountUseCase>(),
                        get<GetMenuUseCase>(),
                        get<GetTimeCardPortalRouteUseCase>(),
                        get<IsFeatureFlagEnabledUseCase>(),
                    )
                }
            },
        )
    }
    // The Koin scope is chosen by the GlobalViewModel check: injector.globalScope when it passes,
    // otherwise injector.userSessionScope.
    val model = koinViewModel<MenuViewModel>(
        scope = when {
            MenuViewModel::class is GlobalViewModel -> injector.globalScope
            else -> injector.userSessionScope
        },
    )
    // Every new UiState emitted by the view model recomposes the content below with the latest
    // value.
    val state by model.uiState.collectAsState()

    // Keyed on the event flow itself, so collection starts once and restarts only if the view
    // model exposes a different flow instance.
    LaunchedEffect(model.uiEvent) {
        model.uiEvent.collect { event ->
            launch {
                // popUpTo the menu route trims the back stack down to this screen before the new
                // destination is pushed.
                when (event) {
                    is MenuViewModel.UiEvent.Navigate ->
                        navigator.navigate(
                            destination = event.destination,
                            options = NavigationOptions(
                                popUpTo = MenuScreenDestination.route,
                            ),
                        )
                }
            }
        }
    }

    // Click handlers are passed as method references, so the content stays stateless and all
    // decisions stay in the view model.
    MenuScreenContent(
        injector = injector,
        state = state,
        onProfileButtonClick = model::onProfileButtonClick,
        onChatButtonClick = model::onChatButtonClick,
        onItemClick = model::onItemClick,
    )
}

@Composable
private fun MenuScreenContent(
    injector: Injector,
    state: MenuViewModel.UiState,
    onProfileButtonClick: () -> Unit,
    onChatButtonClick: () -> Unit,
    onItemClick: (MenuItem) -> Unit,
) {
    // The root test tag lets UI tests find the whole screen.
    val modifier = Modifier.testTag(MenuTestIds.rootView)

    PctyScaffold(
        modifier = modifier,
        topBar = {
            PctyTopBar(
                backgroundColor = graphite1300,
                content = {
                    if (state.isChatEnabled != null) {
                        // The title only appears once isChatEnabled is known; while it is still
                        // null the bar shows just the profile icon.
                        PctyTopBarTextLabel(
                            text = stringResource(CoreR.string.tabbar_item_menu),
                            color = MaterialTheme.colors.surface,
                        )
                    }
                },
                contentAlignment = if (state.isChatEnabled == true) Alignment.Center else Alignment.CenterStart,
                leftContent = {
                    PctyTopBarActionIcon(
                        imageVector = painterResource(CoreR.drawable.ic_profile),
                        onClick = onProfileButtonClick,
                        contentDescription = null,
                        tint = Color.White,
                    )
                },
                rightContent = if (state.isChatEnabled == true) {
                    {
                        // The chat icon shows unreadMessageCount as a badge and is only built when
                        // chat is explicitly enabled.
                        PctyTopBarActionIconWithNotification(
                            imageVector = painterResource(CoreR.drawable.ic_chat),
                            contentDescription = null,
                            onClick = onChatButtonClick,
                            tint = Color.White,
                            count = state.unreadMessageCount,
                        )
                    }
                } else {
                    // A null right slot covers both chat disabled and chat state not yet known.
                    null
                },
            )
        },
        injector = injector,
        isLoading = state.isLoading,
    ) {
        // Any error message forces an empty list, so GridView falls through to EmptyState even if
        // stale items remain in the state.
        GridView(
            menuItems = if (state.errorMessage != null) emptyList() else state.menuItems,
            onItemClick = onItemClick,
        )
    }
}

@Composable
private fun GridView(
    menuItems: List<MenuItem>,
    onItemClick: (MenuItem) -> Unit,
) {
    // Column count comes from a resource and must be positive, since GridItem divides by it.
    val columnCount = integerResource(R.integer.grid_column_count)
    // An empty list, whether from an error or from the view model, shows the empty-state message
    // instead of an empty grid.
    if (menuItems.isNotEmpty()) {
        LazyVerticalGrid(
            columns = GridCells.Fixed(columnCount),
            modifier = Modifier.fillMaxHeight(),
            contentPadding = PaddingValues(horizontal = MaterialTheme.spacing.l),
            userScrollEnabled = true,
        ) {
            // The index and total size are passed so each tile can work out its own row for edge
            // padding.
            itemsIndexed(menuItems) { index, item ->
                GridItem(
                    item = item,
                    index = index,
                    columnCount = columnCount,
                    listSize = menuItems.size,
                    onClick = onItemClick,
                )
            }
        }
    } else {
        EmptyState()
    }
}

@Composable
internal fun GridItem(
    item: MenuItem,
    index: Int,
    columnCount: Int,
    listSize: Int,
    onClick: (MenuItem) -> Unit,
) {
    // Example with 3 columns and 7 items: index 4 is in row 1, and the last row is (7 - 1) / 3 =
    // 2, so only index 6 gets the extra bottom padding, while indices 0 to 2 get the larger top
    // padding.
    val row = index / columnCount
    val topPadding = if (row == 0) MaterialTheme.spacing.xl else MaterialTheme.spacing.m
    val bottomPadding = if (row == ((listSize - 1) / columnCount)) MaterialTheme.spacing.xl else 0.dp

    val title = stringResource(item.titleRes)
    // Titles with several words may wrap onto a second line
    val maxLines = remember(title) {
        if (!title.containsMultipleWords()) 1 else 2
    }

    Column(
        modifier = Modifier
            .padding(
                start = MaterialTheme.spacing.xs,
                top = topPadding,
                end = MaterialTheme.spacing.xs,
                bottom = bottomPadding,
            )
            .testTag(MenuTestIds.forMenuItem(item.name)),
    ) {
        // Only the icon box is clickable; the title text below it does not respond to taps.
        Box(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .clickableWithRippleEffect { onClick(item) },
        ) {
            // The badge draws item.notificationCount over the icon, with offsets and padding taken
            // from shared dimension resources; the overlay's modifier is applied to both the
            // circular surface and the image.
            PctyCountBadgeOverlay(
                backgroundColor = Color.Transparent,
                count = item.notificationCount,
                textColor = white,
                xOffsetCompensation = dimensionResource(CoreR.dimen.my_brivivio_horizontal_badge_offset),
                yOffsetCompensation = dimensionResource(CoreR.dimen.dimen_0_5),
                padding = PaddingValues(
                    horizontal = dimensionResource(CoreR.dimen.dimen_2),
                    vertical = dimensionResource(CoreR.dimen.dimen_0_75),
                ),
            ) { innerModifier ->
                Surface(
                    modifier = innerModifier,
                    shape = CircleShape,
                ) {
                    Image(
                        painter = painterResource(item.iconResource),
                        contentDescription = stringResource(item.titleRes),
                        modifier = innerModifier.wrapContentSize(),
                    )
                }
            }
        }

        // Long titles are cut with an ellipsis after the one or two lines chosen above, and the
        // font size goes through nonScaledSp before use.
        Text(
            text = title,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(top = dimensionResource(CoreR.dimen.dimen_1_5)),
            color = textDark,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = maxLines,
            style = menuIconText.copy(
                fontSize = menuIconText.fontSize.nonScaledSp,
            ),
        )
    }
}

@Composable
private fun EmptyState() {
    // The same message is used whether the list is empty because of an error or because there are
    // no items.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(MaterialTheme.spacing.xl),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = stringResource(R.string.my_brivivio_error_message),
            color = textLight,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.subtitle1,
            fontWeight = FontWeight.Medium,
        )
    }
}
