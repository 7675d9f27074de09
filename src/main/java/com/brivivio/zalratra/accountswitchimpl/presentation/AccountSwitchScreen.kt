/*
 * Renders the account switch screen, where the user picks an entry from a searchable list and
 * confirms it with a Select button. `AccountSwitchScreen` gets the view model and a cross-graph
 * navigator from Koin, collects `uiState` with lifecycle awareness, and hands the view model's
 * one-shot events to `AccountSwitchEventCollector` while the screen is at least STARTED. Once
 * loaded, `isDefaultSelection` picks one of two layouts. Both layouts share the error banner,
 * search field, `ListContent` and `SelectButton`. Each user action goes back to a view model
 * method, and the next `UiState.Loaded` redraws the screen, so selection, query and the default
 * flag live in the view model and not in the UI.
 */
package com.brivivio.zalratra.accountswitchimpl.presentation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.brivivio.zalratra.accountswitch.R
import com.brivivio.zalratra.accountswitchimpl.presentation.AccountSwitchViewModel.ListItem
import com.brivivio.zalratra.accountswitchimpl.presentation.AccountSwitchViewModel.ScreenState
import com.brivivio.zalratra.accountswitchimpl.presentation.AccountSwitchViewModel.SelectableItem
import com.brivivio.zalratra.accountswitchimpl.presentation.AccountSwitchViewModel.UiState
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.UserSessionScope
import com.brivivio.zalratra.corepresentation.components.CalloutType
import com.brivivio.zalratra.corepresentation.components.PctyBanner
import com.brivivio.zalratra.corepresentation.components.PctyBasicCell
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyCallout
import com.brivivio.zalratra.corepresentation.components.PctyInputSearch
import com.brivivio.zalratra.corepresentation.components.PctyLoadingContent
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.navigation.CrossNavGraphNavigator
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.R as DesignSystemR
import com.brivivio.zalratra.designsystem.legacy.color.legacyBlue900
import com.brivivio.zalratra.designsystem.legacy.color.legacyBorderInactive
import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorMediumRed
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDisabled
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextWhite
import com.brivivio.zalratra.designsystem.legacy.color.legacyWhite
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyCaptionListItem
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.annotation.RootNavGraph
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.scope.Scope

/**
 * Compose Destinations annotations make this the start destination of the root navigation graph,
 * so it is the first screen shown in that graph.
 */
@RootNavGraph(start = true)
@Destination
@Composable
fun AccountSwitchScreen(
    screenNavigator: ScreenNavigator,
) {
    // The view model lives in the global scope only for global view models, otherwise in the user session scope
    val viewModelScope: Scope =
        if (AccountSwitchViewModel::class is GlobalViewModel) Injector.getGlobalScope() else Injector.getUserSessionScope()
    val model = koinViewModel<AccountSwitchViewModel>(scope = viewModelScope)

    // `collectAsStateWithLifecycle` stops collecting while the lifecycle is below STARTED and
    // keeps the last value, so the screen never reads a stale null.
    val state by model.uiState.collectAsStateWithLifecycle()

    val navigatorScope: Scope =
        if (CrossNavGraphNavigator::class is UserSessionScope) Injector.getUserSessionScope() else Injector.getGlobalScope()
    // The navigator is resolved from whichever Koin scope the line above picks, and is only used
    // by the event collector below.
    val crossNavGraphNavigator: CrossNavGraphNavigator = koinInject(scope = navigatorScope)

    val uiEvent = model.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on `uiEvent`, so the effect restarts only if the view model hands out a different
    // event stream. `repeatOnLifecycle` launches the block each time the lifecycle reaches STARTED
    // and cancels it when it drops below, so events are handled only while the screen is visible.
    LaunchedEffect(uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // The collector gets this block's coroutine scope, so its collection is cancelled
            // together with the block whenever the screen leaves STARTED.
            AccountSwitchEventCollector(uiEvent, screenNavigator, crossNavGraphNavigator).collectIn(this)
        }
    }

    // The delegated `state` is copied into a local `val` so the `when` branches can smart-cast it
    // to `Loading` or `Loaded`.
    when (val uiState = state) {
        is AccountSwitchViewModel.UiState.Loading -> {
            PctyLoadingContent()
        }

        is AccountSwitchViewModel.UiState.Loaded -> {
            // `true` selects the layout for choosing a default company: a callout, no back button
            // and no set-as-default checkbox. `false` selects the standard layout, which has a
            // close button and the checkbox.
            if (uiState.isDefaultSelection) {
                // Each method reference is remembered against `model`, so the same function
                // instance is passed on every recomposition while the view model is unchanged.
                // This keeps the child composables' lambda parameters stable.
                val onBannerCloseClick = remember(model) { model::onBannerCloseClick }
                val onSearchFocused = remember(model) { model::onSearchFocused }
                val onQueryChange = remember(model) { model::onQueryChange }
                val onItemClick = remember(model) { model::onItemClick }
                val onSelectClick = remember(model) { model::onSelectClick }

                DefaultCompanyContent(
                    uiState = uiState,
                    onBannerCloseClick = onBannerCloseClick,
                    onSearchFocused = onSearchFocused,
                    onQueryChange = onQueryChange,
                    onItemClick = onItemClick,
                    onSelectClick = onSelectClick
                )
            } else {
                // These are the same remembered references as in the default branch, plus
                // `onDefaultChange` and `onCloseClick`, which only the standard layout uses.
                val onSearchFocused = remember(model) { model::onSearchFocused }
                val onQueryChange = remember(model) { model::onQueryChange }
                val onItemClick = remember(model) { model::onItemClick }
                val onDefaultChange = remember(model) { model::onDefaultChange }
                val onCloseClick = remember(model) { model::onCloseClick }
                val onSelectClick = remember(model) { model::onSelectClick }

                Content(
                    uiState = uiState,
                    onSearchFocused = onSearchFocused,
                    onQueryChange = onQueryChange,
                    onItemClick = onItemClick,
                    onDefaultChange = onDefaultChange,
                    onCloseClick = onCloseClick,
                    onSelectClick = onSelectClick
                )
            }
        }
    }
}

/**
 * Default-company layout. The top bar shows a text label instead of a title with a back button,
 * and a dismissible info callout sits above the search field.
 */
@Composable
fun DefaultCompanyContent(
    uiState: UiState.Loaded,
    onBannerCloseClick: () -> Unit,
    onSearchFocused: () -> Unit,
    onQueryChange: (String) -> Unit,
    onItemClick: (ListItem) -> Unit,
    onSelectClick: () -> Unit
) {
    // Whether the callout is shown is the only state this screen keeps itself. `rememberSaveable`
    // keeps a dismissal across configuration changes and recreation, while leaving the screen and
    // coming back starts with the callout shown again.
    var showBanner by rememberSaveable { mutableStateOf(true) }

    PctyScaffold(
        topBar = {
            PctyTopBar(
                backgroundColor = legacyGraphite1300,
                labelContent = {
                    PctyTopBarTextLabel(
                        text = stringResource(id = R.string.account_switch_select_your_company),
                        color = MaterialTheme.colors.surface,
                    )
                },
            )
        },
        bottomBar = {
            PctyBottomBar {
                // The Select button sits in the bottom bar. Its enabled and loading looks come
                // entirely from `uiState`.
                SelectButton(
                    onClick = onSelectClick,
                    loaded = uiState
                )
            }
        },
        backgroundColor = MaterialTheme.colors.surface
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            // The error banner appears only while `screenState` is an `Error`. Its text comes from
            // `getMessage`, which yields an empty string for any other state.
            AnimatedVisibility(visible = uiState.screenState is ScreenState.Error) {
                PctyBanner(
                    leadingIcon = painterResource(id = DesignSystemR.drawable.ic_info_filled),
                    message = getMessage(uiState.screenState),
                    backgroundColor = legacyErrorMediumRed,
                    contentColor = legacyTextWhite,
                )
            }

            // Closing the callout hides it locally first and then tells the view model through
            // `onBannerCloseClick`. The hiding does not wait for any state change from the model.
            AnimatedVisibility(
                visible = showBanner,
                content = {
                    PctyCallout(
                        text = stringResource(id = R.string.account_switch_default_selection_prompt),
                        type = CalloutType.Info,
                        modifier =
                        Modifier
                            .padding(start = spacing.space_xl, top = spacing.space_xl, end = spacing.space_xl)
                            .testTag(AccountSwitchTestIds.defaultCallout),
                        action = {
                            IconButton(
                                onClick = {
                                    showBanner = false
                                    onBannerCloseClick()
                                },
                                modifier = Modifier.testTag(AccountSwitchTestIds.defaultCalloutClose),
                                content = {
                                    Icon(
                                        painter = painterResource(id = DesignSystemR.drawable.ic_close),
                                        contentDescription = null
                                    )
                                }
                            )
                        }
                    )
                }
            )

            // The field is controlled: it always shows `uiState.query`, and each keystroke goes to
            // `onQueryChange`. Typed text only appears once the view model emits a new state with
            // that query.
            PctyInputSearch(
                value = uiState.query,
                onValueChange = onQueryChange,
                modifier = Modifier
                    .padding(start = spacing.space_lg, top = spacing.space_lg, end = spacing.space_lg)
                    .testTag(AccountSwitchTestIds.search),
                placeholder = stringResource(id = R.string.account_switch_search_hint),
                onFocus = onSearchFocused
            )

            // `uiState::isSelected` is a bound reference, so each cell asks the current state
            // whether it is selected rather than receiving a precomputed flag.
            ListContent(
                list = uiState.items,
                isSelected = uiState::isSelected,
                onItemClick = onItemClick
            )
        }
    }
}

/**
 * Standard layout, used when `isDefaultSelection` is false. A close button in the top bar calls
 * `onCloseClick`, and the bottom bar can offer to mark the selected company as the default.
 */
@Composable
fun Content(
    uiState: UiState.Loaded,
    onSearchFocused: () -> Unit,
    onQueryChange: (String) -> Unit,
    onItemClick: (ListItem) -> Unit,
    onDefaultChange: () -> Unit,
    onCloseClick: () -> Unit,
    onSelectClick: () -> Unit
) {
    PctyScaffold(
        topBar = {
            PctyTopBar(
                backgroundColor = legacyGraphite1300,
                title = {
                    Text(text = stringResource(id = R.string.account_switch_title))
                },
                navigationIcon = {
                    PctyTopBarBackButton(
                        onClick = onCloseClick,
                        tint = MaterialTheme.colors.surface
                    )
                }
            )
        },
        bottomBar = {
            PctyBottomBar {
                // The bottom bar row holds the optional set-as-default toggle and the Select
                // button side by side.
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    // The toggle is shown only when the selected item is a
                    // `SelectableItem.Company`. It slides out when there is no selection or
                    // another kind of item is selected.
                    AnimatedVisibility(
                        visible = uiState.selectedItem is SelectableItem.Company
                    ) {
                        // The row acts as a checkbox for accessibility (`Role.Checkbox`). Clicking
                        // is disabled when the selected company is already the default, so
                        // `onDefaultChange` can only fire for a non-default company. The test tag
                        // encodes both flags so tests can tell the four combinations apart.
                        Row(
                            modifier = Modifier
                                .requiredHeight(IntrinsicSize.Min)
                                .clickable(
                                    enabled = !uiState.isSelectedItemDefault,
                                    onClick = onDefaultChange,
                                    role = Role.Checkbox
                                )
                                .padding(spacing.space_md)
                                .testTag(AccountSwitchTestIds.defaultCheckboxState(uiState.isSelectedItemDefault, uiState.isDefaultChecked)),
                            horizontalArrangement = Arrangement.spacedBy(spacing.space_md),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Example: already default and not checked gives a checkmark in the
                            // inactive color with disabled text. Not default and checked gives a
                            // checkmark in `legacyBlue900` with dark text. Both false gives an
                            // empty circle in the inactive color.
                            Icon(
                                painter =
                                    painterResource(
                                        id =
                                            if (uiState.isDefaultChecked || uiState.isSelectedItemDefault) {
                                                // A checkmark is drawn if either flag is true, so an
                                                // existing default company always appears ticked
                                                // even though it cannot be toggled.
                                                DesignSystemR.drawable.ic_checkmark
                                            } else {
                                                DesignSystemR.drawable.ic_circle
                                            },
                                    ),
                                contentDescription = null,
                                modifier =
                                    Modifier
                                        .size(PctyIconSize.Lg.value)
                                        .background(color = legacyWhite, shape = CircleShape),
                                tint =
                                    if (uiState.isSelectedItemDefault) {
                                        legacyBorderInactive
                                    } else {
                                        if (uiState.isDefaultChecked) legacyBlue900 else legacyBorderInactive
                                    }
                            )
                            // The label is greyed out under the same condition that disables the
                            // click, so its look matches whether it can be toggled.
                            Text(
                                text = stringResource(id = R.string.account_switch_company_set_as_default),
                                color =
                                    if (uiState.isSelectedItemDefault) {
                                        legacyTextDisabled
                                    } else {
                                        legacyTextDark
                                    },
                                style = legacyCaptionListItem
                            )
                        }
                    }

                    SelectButton(
                        onClick = onSelectClick,
                        loaded = uiState
                    )

                }
            }
        },
        backgroundColor = MaterialTheme.colors.surface
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            // This is the same error banner as in the default-company layout. It sits above the
            // search field and shows nothing unless the state is an `Error`.
            AnimatedVisibility(visible = uiState.screenState is ScreenState.Error) {
                PctyBanner(
                    leadingIcon = painterResource(id = DesignSystemR.drawable.ic_info_filled),
                    message = getMessage(uiState.screenState),
                    backgroundColor = legacyErrorMediumRed,
                    contentColor = legacyTextWhite,
                )
            }

            PctyInputSearch(
                value = uiState.query,
                onValueChange = onQueryChange,
                modifier = Modifier
                    .padding(start = spacing.space_lg, top = spacing.space_lg, end = spacing.space_lg)
                    .testTag(AccountSwitchTestIds.search),
                placeholder = stringResource(id = R.string.account_switch_search_hint),
                onFocus = onSearchFocused
            )

            ListContent(
                list = uiState.items,
                isSelected = uiState::isSelected,
                onItemClick = onItemClick
            )
        }
    }
}

/**
 * Select button shared by both layouts. It is disabled while nothing is selected (`selectedItem ==
 * null`) and shows a spinner while `screenState` equals `Processing`.
 */
@Composable
private fun SelectButton(
    onClick: () -> Unit,
    loaded: UiState.Loaded
) {
    PctyButton(
        text = stringResource(id = R.string.account_switch_select),
        type = PctyButtonType.Common.Primary,
        onClick = onClick,
        modifier = Modifier.padding(spacing.space_xl).testTag(AccountSwitchTestIds.submit),
        width = PctyButtonWidth.Fill,
        isDisabled = loaded.selectedItem == null,
        isLoading = loaded.screenState == ScreenState.Processing
    )
}

/**
 * Lazy list of account rows. A placeholder cell is shown when the list is empty. Each entry is
 * rendered by `AccountSwitchCell`, which receives the selection check and the click callback
 * unchanged.
 */
@Composable
private fun ListContent(
    list: ImmutableList<ListItem>,
    isSelected: (ListItem) -> Boolean,
    onItemClick: (ListItem) -> Unit
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(spacing.space_lg),
        verticalArrangement = Arrangement.spacedBy(spacing.space_md)
    ) {
        // When the list is empty, `itemsIndexed` below adds nothing, so the placeholder cell is
        // the only item. The placeholder's key `"empty"` must not clash with any real item key.
        if (list.isEmpty()) {
            item(key = "empty") {
                PctyBasicCell(
                    content = {
                        Text(
                            text = stringResource(id = R.string.account_switch_list_empty),
                            style = MaterialTheme.typography.h6,
                            modifier = Modifier.padding(spacing.space_md)
                        )
                    },
                    border = BorderStroke(1.dp, legacyBorderInactive),
                    contentPadding = PaddingValues(spacing.space_md),
                    backgroundColor = legacyWhite,
                )
            }
        }
        // Rows are keyed by `item.key`, so Compose can keep row state and scroll position when
        // filtering reorders the list. `LazyColumn` rejects duplicate keys, so each item's key
        // must be unique within `list`. The index is not used.
        itemsIndexed(
            items = list,
            key = { _, item -> item.key }
        ) { _, item ->
            AccountSwitchCell(
                item = item,
                isSelected = isSelected,
                onItemClick = onItemClick
            )
        }
    }
}

@Composable
private fun getMessage(state: ScreenState): String =
    (state as? ScreenState.Error)?.errorText?.asString().orEmpty()

/**
 * Preview data uses one admin row and one company that is also the selected item, with no default
 * set.
 */
@Preview(showBackground = true)
@Composable
private fun DefaultScreenPreview() {
    // The content is wrapped in the legacy theme, so the `MaterialTheme` colors and typography
    // used by the layouts resolve as they do in the app. All callbacks are no-ops.
    LegacyBrivivioTheme {
        DefaultCompanyContent(
            uiState =
                UiState.Loaded(
                    query = "",
                    items = persistentListOf(
                        ListItem.AdminAccount("Heading Company", "1", null, "1", isExpanded = true),
                        ListItem.Company("Company Test", "10", false)
                    ),
                    selectedItem = SelectableItem.Company("10"),
                    screenState = ScreenState.Idle,
                    isDefaultSelection = true,
                    isDefaultChecked = false,
                    isSelectedItemDefault = false,
                ),
            onBannerCloseClick = {},
            onSearchFocused = {},
            onQueryChange = {},
            onItemClick = {},
            onSelectClick = {}
        )
    }
}

/**
 * This uses the same items and selection as the default preview, but with `isDefaultSelection`
 * false it renders `Content`. Because the selected item is a company that is neither default nor
 * checked, the bottom bar shows the toggle with an empty circle.
 */
@Preview(showBackground = true)
@Composable
private fun StandardScreenPreview() {
    LegacyBrivivioTheme {
        Content(
            uiState =
                UiState.Loaded(
                    query = "",
                    items = persistentListOf(
                        ListItem.AdminAccount("Heading Company", "1", null, "1", isExpanded = true),
                        ListItem.Company("Company Test", "10", false)
                    ),
                    selectedItem = SelectableItem.Company("10"),
                    screenState = ScreenState.Idle,
                    isDefaultSelection = false,
                    isDefaultChecked = false,
                    isSelectedItemDefault = false,
                ),
            onCloseClick = {},
            onDefaultChange = {},
            onQueryChange = {},
            onSearchFocused = {},
            onItemClick = {},
            onSelectClick = {}
        )
    }
}
