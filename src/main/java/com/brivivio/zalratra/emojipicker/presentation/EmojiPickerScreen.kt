/*
 * Renders an emoji picker: a navigation entry resolves a Koin view model, collects its one-off
 * events while the screen is started, and passes its UI state to a stateless screen. That screen
 * stacks a top bar, a resizable emoji area and a skin-tone row, and overlays a progress indicator
 * while loading. The emoji area drives one lazy grid of category headers and emojis. The first
 * visible grid index picks the highlighted category tab, and tapping a tab launches a scroll
 * through the same grid state. While the search box has text, the tabs are hidden and an empty
 * result shows a placeholder instead of the grid.
 */
package com.brivivio.zalratra.emojipicker.presentation

import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material.Icon
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.EmptyStateType
import com.brivivio.zalratra.corepresentation.components.PctyCircularProgressIndicator
import com.brivivio.zalratra.corepresentation.components.PctyEmptyStatePlaceholder
import com.brivivio.zalratra.corepresentation.components.PctyInputSearch
import com.brivivio.zalratra.corepresentation.components.PctyTabIndicator
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.PctyTopBarAction
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.rememberKeyboardVisibilityState
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundWhite
import com.brivivio.zalratra.designsystem.legacy.color.legacyBlue700
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1000
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacySubtitle1ListItem
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.emojipicker.R
import com.brivivio.zalratra.emojipicker.presentation.EmojiPickerViewModel.UiState
import com.brivivio.zalratra.emojipicker.presentation.model.EmojiCategoryModel
import com.brivivio.zalratra.emojipicker.presentation.model.EmojiCategoryType
import com.brivivio.zalratra.emojipicker.presentation.model.EmojiItemUi
import com.brivivio.zalratra.emojipicker.presentation.model.EmojiSkinTone
import com.brivivio.zalratra.emojipicker.presentation.navigation.EmojiPickerType
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.annotation.RootNavGraph
import com.ramcosta.composedestinations.result.ResultBackNavigator
import kotlinx.coroutines.launch
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

/**
 * Upper bound on the emoji area's height as a fraction of its parent. It caps the requested
 * percentage and is also the fixed height used while the keyboard is visible.
 */
private const val MAX_EXPANDED_HEIGHT_FRACTION = 0.9f

/**
 * Serves both as the minimum column width of the adaptive grid and as the square size of each
 * emoji cell.
 */
private val emojiSize = 50.dp

/**
 * Sample categories used only by the preview below; each has no emojis and the same index range
 * 0..3.
 */
private val dummyTabs = listOf(
    EmojiCategoryModel(
        type = EmojiCategoryType.Activity,
        emojis = emptyList(),
        range = IntRange(0, 3),
    ),
    EmojiCategoryModel(
        type = EmojiCategoryType.Foods,
        emojis = emptyList(),
        range = IntRange(0, 3),
    ),
    EmojiCategoryModel(
        type = EmojiCategoryType.Flags,
        emojis = emptyList(),
        range = IntRange(0, 3),
    ),
    EmojiCategoryModel(
        type = EmojiCategoryType.Nature,
        emojis = emptyList(),
        range = IntRange(0, 3),
    ),
    EmojiCategoryModel(
        type = EmojiCategoryType.FrequentlyUsed,
        emojis = emptyList(),
        range = IntRange(0, 3),
    ),
    EmojiCategoryModel(
        type = EmojiCategoryType.Objects,
        emojis = emptyList(),
        range = IntRange(0, 3),
    ),
)

/**
 * Navigation entry point. It resolves the view model, collects its events and forwards state and
 * callbacks to the stateless overload.
 */
@OptIn(KoinInternalApi::class)
@RootNavGraph(start = true)
@Destination
@Composable
fun EmojiPickerScreen(
    navigator: ScreenNavigator,
    resultNavigator: ResultBackNavigator<EmojiItemUi>,
    parameters: EmojiPickerType?,
) {
    val emojiPickerType = parameters ?: TODO("Won't crash, it needs to be optional")

    // Koin scope the view model is resolved in
    val scope: Scope = if (GlobalViewModel::class.java.isAssignableFrom(EmojiPickerViewModel::class.java)) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Fails fast with the given message when no ViewModelStoreOwner is in composition, since
    // resolving the view model needs its store.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Keyed on the picker type so the same lambda is reused across recompositions and rebuilt only
    // when the type changes. It supplies the type as the single injected parameter.
    val parametersDefinition = remember(emojiPickerType) {
        { ParametersHolder(mutableListOf<Any?>(emojiPickerType)) }
    }
    // Resolves the view model against the owner's ViewModelStore, so recompositions get the same
    // instance while that store lives. No qualifier or key is passed.
    val viewModel: EmojiPickerViewModel = resolveViewModel(
        EmojiPickerViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        scope,
        parametersDefinition,
    )

    // Lifecycle-aware collection; each read of uiState.value below recomposes this function when
    // the state changes.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()
    val sideEffect = viewModel.uiEvent
    val lifecycleOwner = LocalLifecycleOwner.current.lifecycle

    // Restarts only if the events flow instance changes. repeatOnLifecycle runs collectEvents each
    // time the lifecycle reaches STARTED and cancels it when it drops below.
    LaunchedEffect(sideEffect) {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            collectEvents(
                eventsFlow = sideEffect,
                resultNavigator = resultNavigator,
                navigator = navigator,
            )
        }
    }

    // Splits the current state into plain values and passes view-model method references as
    // callbacks.
    EmojiPickerScreen(
        loading = uiState.value.isLoading,
        searchBoxValue = uiState.value.searchQuery,
        emojis = uiState.value.data,
        pickerExpandedPercentage = uiState.value.pickerExpandedPercentage,
        tabs = uiState.value.emojiCategoriesTabs,
        selectedSkinTone = uiState.value.skinTone,
        onCloseButtonClick = viewModel::onCloseButtonClick,
        onSearchBoxValueChange = viewModel::onSearchBoxValueChange,
        onEmojiClick = viewModel::onEmojiClick,
        onSkinToneClick = viewModel::onSkinVariantClick,
    )
}

/**
 * Stateless screen, usable from previews and tests, that draws purely from its parameters.
 */
@Composable
fun EmojiPickerScreen(
    loading: Boolean,
    emojis: List<UiState.EmojiItem>,
    searchBoxValue: String,
    onSearchBoxValueChange: (String) -> Unit,
    onCloseButtonClick: () -> Unit,
    onEmojiClick: (EmojiItemUi) -> Unit,
    pickerExpandedPercentage: Float,
    tabs: List<EmojiCategoryModel>,
    selectedSkinTone: EmojiSkinTone,
    onSkinToneClick: (EmojiSkinTone) -> Unit,
) {
    // Box stacking: the progress indicator is declared after the Column, so it is drawn over the
    // content rather than replacing it.
    Box(
        modifier = Modifier.testTag(EmojiPickerTestIds.content),
        contentAlignment = Alignment.TopStart,
    ) {
        Column {
            PctyTopBar(
                labelContent = { PctyTopBarTextLabel(stringResource(R.string.emoji_picker_title_react)) },
                labelAlignment = Alignment.CenterStart,
                endAction = {
                    PctyTopBarCloseActionIcon(
                        onClick = onCloseButtonClick,
                    )
                },
            )

            EmojiContent(emojis, searchBoxValue, onSearchBoxValueChange, onEmojiClick, pickerExpandedPercentage, tabs)

            // The skin-tone row is left out entirely while loading.
            if (loading == false) {
                EmojiSkinTonePicker(selectedSkinTone, onSkinToneClick)
            }
        }

        // Fills the whole Box while loading, centred over the content beneath.
        if (loading) {
            PctyCircularProgressIndicator(
                modifier = Modifier
                    .fillMaxSize()
                    .align(Alignment.Center),
            )
        }
    }
}

/**
 * Lays out the resizable area with category tabs, search box and grid. Tab selection and scrolling
 * share one LazyGridState.
 */
@Composable
private fun EmojiContent(
    emojis: List<UiState.EmojiItem>,
    searchBoxValue: String,
    onSearchBoxValueChange: (String) -> Unit,
    onEmojiClick: (EmojiItemUi) -> Unit,
    pickerExpandedPercentage: Float,
    tabs: List<EmojiCategoryModel>
) {
    val keyboardState = rememberKeyboardVisibilityState()
    // Converts the percentage to a fraction and caps it. For example, 60 gives 0.6, while 100
    // gives 1.0, which is capped to 0.9.
    val targetHeightFraction =
        (pickerExpandedPercentage / 100f).coerceAtMost(MAX_EXPANDED_HEIGHT_FRACTION)

    // Animates between the capped fraction and the 0.9 cap whenever the keyboard opens or closes.
    val columnHeightFraction = animateFloatAsState(
        targetValue = if (keyboardState.value) MAX_EXPANDED_HEIGHT_FRACTION else targetHeightFraction,
        label = "Column height size change when keyboard is opened",
    )

    Column(
        modifier = Modifier
            .background(legacyBackgroundWhite)
            .fillMaxHeight(columnHeightFraction.value),
        verticalArrangement = Arrangement.Top,
    ) {
        Spacer(Modifier.height(spacing.space_md))

        val lazyGridState = rememberLazyGridState()
        val coroutine = rememberCoroutineScope()

        // Wraps the grid's first visible index in derived state so readers recompose only when
        // that index changes, not on every scroll offset.
        val firstVisibleIndex = remember {
            derivedStateOf { lazyGridState.firstVisibleItemIndex }
        }

        // Recomputed whenever the first visible index changes; it finds the first tab whose range
        // contains that index. With ranges 0..3 and 4..20, index 6 selects tab 1. An index outside
        // every range yields -1, which the caller shows as tab 0. The mutable holder is also
        // passed to scrollToTab.
        val selectedTabIndex = remember(firstVisibleIndex.value) {
            mutableIntStateOf(tabs.indexOfFirst { firstVisibleIndex.value in it.range })
        }

        // Tabs show only while the search query is empty, and animate in or out as typing starts
        // or is cleared.
        AnimatedVisibility(visible = searchBoxValue.isEmpty()) {
            if (tabs.isNotEmpty()) {
                CategoryTabsSection(
                    tabs = tabs,
                    selectedIndex = if (selectedTabIndex.intValue < 0) 0 else selectedTabIndex.intValue,
                    onTabClick = { newTab ->
                        coroutine.launch {
                            // Runs in the composition's coroutine scope, so a pending scroll is
                            // cancelled if this content leaves composition.
                            scrollToTab(emojis, lazyGridState, tabs, newTab, selectedTabIndex)
                        }
                    }
                )
            }
        }

        // No bottom padding, so the grid's own vertical content padding sets the gap below the
        // search box.
        PctyInputSearch(
            modifier = Modifier.padding(
                start = spacing.space_lg,
                top = spacing.space_md,
                end = spacing.space_lg,
                bottom = 0.dp,
            ),
            value = searchBoxValue,
            onValueChange = onSearchBoxValueChange,
        )

        // The placeholder needs both an empty list and a non-empty query. An empty list with an
        // empty query still renders an empty grid.
        if (emojis.isEmpty() && searchBoxValue.isNotEmpty()) {
            PctyEmptyStatePlaceholder(
                message = stringResource(R.string.emoji_empty_state_title),
                type = EmptyStateType.Normal(),
            )
        } else {
            // Fits as many columns of at least emojiSize as the width allows. For example, a 360dp
            // width gives 7 columns.
            LazyVerticalGrid(
                state = lazyGridState,
                columns = GridCells.Adaptive(emojiSize),
                contentPadding = PaddingValues(vertical = spacing.space_xl),
            ) {
                // Category headers span the full row so each category starts on a new line; emojis
                // take one cell. Using the item's class as content type lets the grid reuse
                // compositions only between items of the same kind.
                items(
                    items = emojis,
                    span = { item ->
                        GridItemSpan(
                            if (item is UiState.EmojiItem.Category) maxLineSpan else 1
                        )
                    },
                    contentType = { it::class.java },
                ) {
                    when (it) {
                        is UiState.EmojiItem.Category -> CategoryItem(it.type.titleResId)
                        is UiState.EmojiItem.Emoji -> EmojiItem(it.data, onEmojiClick)
                    }
                }
            }
        }
    }
}

/**
 * Draws one icon tab per category; selectedIndex must be a valid index into tabs, because the
 * indicator looks up that position directly.
 */
@Composable
private fun CategoryTabsSection(
    tabs: List<EmojiCategoryModel>,
    selectedIndex: Int,
    onTabClick: (EmojiCategoryModel) -> Unit,
) {
    TabRow(
        selectedTabIndex = selectedIndex,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = spacing.space_md),
        backgroundColor = legacyBackgroundWhite,
        contentColor = legacyBlue700,
        indicator = { tabPositions ->
            PctyTabIndicator(
                currentTabPosition = tabPositions[selectedIndex],
                color = legacyBlue700,
                shape = RectangleShape,
            )
        },
        divider = {},
    ) {
        // Each tab reports the whole category model to the click handler rather than its index.
        tabs.forEachIndexed { index, tab ->
            Tab(
                selected = index == selectedIndex,
                unselectedContentColor = legacyGraphite1000,
                selectedContentColor = legacyBlue700,
                onClick = { onTabClick(tab) }
            ) {
                // A 30dp box with a centred 16dp icon keeps every tab's content the same size
                // regardless of the icon image.
                Box(Modifier.size(30.dp)) {
                    Icon(
                        painter = painterResource(tab.type.image),
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.Center)
                            .size(16.dp)
                    )
                }
            }
        }
    }
}

/**
 * Full-width header row inside the grid, showing the category title from a string resource.
 */
@Composable
private fun CategoryItem(@StringRes titleRes: Int) {
    Text(
        text = stringResource(titleRes),
        modifier = Modifier.padding(
            horizontal = spacing.space_xl,
            vertical = spacing.space_md,
        ),
        style = legacySubtitle1ListItem,
    )
}

/**
 * One tappable emoji cell. A click passes the emoji model to the callback, and the click is
 * announced to accessibility services as a button.
 */
@Composable
private fun EmojiItem(emoji: EmojiItemUi, onEmojiClick: (EmojiItemUi) -> Unit) {
    // Remembered so the same interaction source persists across recompositions. With indication
    // set to null, taps show no visual feedback.
    val interactionSource = remember { MutableInteractionSource() }

    Box(
        modifier = Modifier
            .size(emojiSize)
            .clickable(
                onClick = { onEmojiClick(emoji) },
                interactionSource = interactionSource,
                indication = null,
                role = Role.Button,
            ),
        contentAlignment = Alignment.Center
    ) {
        // Fixed 24sp glyph, centred in the 50dp cell.
        Text(
            text = emoji.emoji,
            fontSize = 24.sp,
        )
    }
}

/**
 * Preview with loading off, no emojis and an empty query, so the grid is empty rather than showing
 * a placeholder. The 100% height is capped to 0.9, and the sample tabs are shown.
 */
@Preview
@Composable
private fun EmojiPickerScreenPreview() {
    LegacyBrivivioTheme {
        EmojiPickerScreen(
            loading = false,
            searchBoxValue = "",
            emojis = emptyList(),
            pickerExpandedPercentage = 100f,
            tabs = dummyTabs,
            selectedSkinTone = EmojiSkinTone.Variant1,
            onCloseButtonClick = {},
            onSearchBoxValueChange = {},
            onEmojiClick = {},
            onSkinToneClick = {}
        )
    }
}
