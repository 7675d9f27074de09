/*
 * Builds a two-page preview of the Pcty snackbar, where buttons and form fields drive one shared
 * snackbar host. A tab row and a horizontal pager keep each other in sync. The first page has one
 * button per SnackbarPreviewType entry; the second lets the user edit the text, type and action,
 * and re-shows the snackbar as these change. Form state flows into SnackbarHandler, which
 * debounces edits and feeds a keyed LaunchedEffect that calls showPctySnackbar. Two toEnum
 * extensions map the sealed snackbar and action types to the enums the dropdowns list, and the
 * dropdown callbacks map the enums back.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.pctysnackbar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.components.snackbar.LocalSnackbarHostStateProvider
import com.brivivio.zalratra.designsystem.zest.components.snackbar.PctySnackbarAction
import com.brivivio.zalratra.designsystem.zest.components.snackbar.PctySnackbarType
import com.brivivio.zalratra.designsystem.zest.components.snackbar.dismissPctySnackbar
import com.brivivio.zalratra.designsystem.zest.components.snackbar.LocalSnackbarHostState
import com.brivivio.zalratra.designsystem.zest.components.snackbar.showPctySnackbar
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewCard
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewEnumDropdown
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewInputText
import com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.PreviewZestIcon

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
internal fun PctySnackbarPreviewContent() {
    // Both tabs read LocalSnackbarHostState.current, so they must compose inside this provider to
    // share one snackbar host.
    LocalSnackbarHostStateProvider {
        Tabs()
    }
}

@Composable
private fun Tabs() {
    // The order of these titles must match the when in the pager: index 0 is AllExamplesTab and
    // index 1 is CustomContentTab.
    val tabTitles = listOf("All Examples", "Custom Content")
    var selectedTabIndex by remember { mutableIntStateOf(0) }
    // The page count is read from the title list, so adding a title adds a page. Each new page
    // also needs a branch in the when below, or that page renders empty.
    val pagerState = rememberPagerState { tabTitles.size }

    // A tab tap changes selectedTabIndex, which restarts this effect and animates the pager to the
    // chosen page.
    LaunchedEffect(selectedTabIndex) {
        pagerState.animateScrollToPage(selectedTabIndex)
    }

    // Keep the selected tab in sync when the pager is swiped
    LaunchedEffect(pagerState.currentPage) {
        // Writing the index here restarts the first effect too, but that effect then targets the
        // page that is already current.
        selectedTabIndex = pagerState.currentPage
    }

    Column(
        modifier = Modifier.fillMaxSize(),
    ) {
        // The indicator follows pagerState.currentPage, so it moves as soon as a swipe settles on
        // a new page. Each Tab's selected flag instead follows selectedTabIndex.
        TabRow(
            selectedTabIndex = pagerState.currentPage,
            containerColor = colors.background.primary,
            contentColor = colors.text.primary,
        ) {
            tabTitles.forEachIndexed { index, title ->
                Tab(
                    selected = index == selectedTabIndex,
                    onClick = { selectedTabIndex = index },
                    text = { Text(title) },
                )
            }
        }

        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            verticalAlignment = Alignment.Top,
        ) { page ->
            when (page) {
                0 -> AllExamplesTab()
                1 -> CustomContentTab()
            }
        }
    }
}

@Composable
private fun AllExamplesTab() {
    // Null means no snackbar is requested. The value doubles as the LaunchedEffect key below.
    var showSnackbarType by remember {
        mutableStateOf<SnackbarPreviewType?>(null)
    }

    // This is the host supplied by LocalSnackbarHostStateProvider in PctySnackbarPreviewContent,
    // shared with the other tab.
    val snackbar = LocalSnackbarHostState.current

    // Tapping the same button twice does nothing until onDismiss resets the key to null. Picking
    // another type changes the key and cancels this coroutine if showPctySnackbar is still
    // suspended.
    LaunchedEffect(showSnackbarType) {
        // Each field comes from the chosen SnackbarPreviewType entry. A null action on the entry
        // yields a snackbar with no action button.
        showSnackbarType?.let { previewType ->
            snackbar.showPctySnackbar(
                message = previewType.snackbarText,
                type = previewType.type,
                action = previewType.action?.let { actionText ->
                    PctySnackbarAction(type = actionText) { }
                },
                onDismiss = { showSnackbarType = null },
            )
        }
    }
    PreviewCard {
        Column(
            modifier = Modifier
                .padding(spacing.space_xl)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(spacing.space_xl),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The bound reference captures the host read at composition, so it dismisses whatever
            // snackbar that host is showing, from either tab.
            PctyButton(
                text = "Dismiss Snackbar",
                type = PctyButtonType.Common.Tertiary,
                onClick = snackbar::dismissPctySnackbar,
            )

            // Each button is labelled with its enum constant name and only sets the key. The
            // effect above does the actual showing.
            SnackbarPreviewType.entries.forEach { snackbarType ->
                PctyButton(
                    text = snackbarType.name,
                    type = PctyButtonType.Common.Default,
                    onClick = { showSnackbarType = snackbarType },
                )
            }
        }
    }
}

@Composable
private fun CustomContentTab() {
    // All form state is remembered inside the card content and is read by SnackbarHandler on every
    // recomposition.
    PreviewCard(
        content = {
            var message by remember { mutableStateOf("""
                Snackbar text goes here. No more than 2 lines. Add concise and descriptive text to clarify the feedback.
            """.trimIndent())}
            var selectedType by remember { mutableStateOf<PctySnackbarType>(PctySnackbarType.Neutral(icon = null, contentDescription = null)) }
            var selectedIcon by remember { mutableStateOf(PreviewZestIcon.Circle) }
            var selectedAction by remember { mutableStateOf<PctySnackbarAction.Type?>(PctySnackbarAction.Type.Undo) }
            var customActionText by remember { mutableStateOf("Custom") }
            val snackbarHostState = LocalSnackbarHostState.current

            Column(
                modifier = Modifier.padding(spacing.space_xl),
                verticalArrangement = Arrangement.spacedBy(spacing.space_md),
            ) {
                // Every keystroke reaches SnackbarHandler at once; the 300 ms debounce happens
                // there, not here.
                PreviewInputText(
                    value = message,
                    label = "Text",
                    onValueChange = { message = it },
                )

                // Neutral is built with selectedIcon, and nothing in this tab changes that value,
                // so Neutral always gets the Circle icon here.
                SnackbarTypeDropdown(
                    type = selectedType,
                    selectedIcon = selectedIcon,
                    onTypeChange = { selectedType = it },
                )

                SnackbarActionTypeDropdown(
                    type = selectedAction,
                    customText = customActionText,
                    onTypeChange = { selectedAction = it },
                )

                // The extra text field appears only while the Custom action is chosen.
                if (selectedAction is PctySnackbarAction.Type.Custom) {
                    // Both values change together so the action label follows the typed text.
                    // Picking Custom again from the dropdown also restores the last text typed.
                    PreviewInputText(
                        value = customActionText,
                        label = "Custom Text:",
                        onValueChange = {
                            customActionText = it
                            selectedAction = PctySnackbarAction.Type.Custom(it)
                        },
                    )
                }

                // This composable draws nothing. It only drives the shared host from the current
                // form values.
                SnackbarHandler(
                    snackbarText = message,
                    snackbarType = selectedType,
                    actionType = selectedAction,
                )

                PctyButton(
                    text = "Dismiss Snackbar",
                    type = PctyButtonType.Common.Tertiary,
                    onClick = { snackbarHostState.dismissPctySnackbar() },
                )

            }
        },
    )
}

@Composable
private fun SnackbarHandler(
    snackbarText: String,
    snackbarType: PctySnackbarType,
    actionType: PctySnackbarAction.Type?,
) {
    // This composable starts with showSnackbar set to true, so a snackbar appears as soon as it
    // first composes.
    val snackbarHostState = LocalSnackbarHostState.current
    // The action's click work runs in this composition-bound scope, not in the effect's coroutine.
    // Setting showSnackbar to false restarts, and so cancels, that effect, which would kill the
    // re-show step if it ran there.
    val coroutineScope = rememberCoroutineScope()

    // State to control snackbar visibility
    var showSnackbar by remember { mutableStateOf(true) }

    // Debounced message to avoid showing partial text while user types
    var message by remember { mutableStateOf(snackbarText) }

    // Handle action button changes
    var actionButtonType by remember { mutableStateOf(actionType) }

    // Debounce the message changes
    LaunchedEffect(snackbarText) {
        // Each new snackbarText cancels the pending delay. For example, keys typed 100 ms apart
        // update message only once, 300 ms after the last key.
        delay(300) // Give user time to finish typing
        message = snackbarText
    }

    // Debounce edits of the custom action text
    LaunchedEffect(actionType) {
        // Only an edit of the custom text, meaning a Custom action replaced by a differing Custom,
        // waits. Switching to or from None, Undo, Retry or Cancel applies at once.
        if (actionButtonType is PctySnackbarAction.Type.Custom &&
            actionType is PctySnackbarAction.Type.Custom &&
            actionType != actionButtonType
        ) {
            delay(300)
        }
        // After a change, the LaunchedEffect below restarts only once this value differs, which is
        // how the delay above holds back the re-show.
        actionButtonType = actionType
    }

    // Show snackbar logic
    LaunchedEffect(showSnackbar, message, snackbarType, actionButtonType) {
        // A change to any key cancels the coroutine that is still suspended in showPctySnackbar
        // and shows a new snackbar. The debounced message is used only as a key: the text shown is
        // snackbarText as it stands when the effect runs.
        if (showSnackbar) {
            // Indefinite duration keeps the snackbar up until it is replaced or dismissed. After
            // the Dismiss button, nothing re-shows it until one of the keys changes.
            snackbarHostState.showPctySnackbar(
                message = snackbarText,
                type = snackbarType,
                action = actionButtonType?.let { type ->
                    PctySnackbarAction(
                        type = type,
                        onClick = {
                            coroutineScope.launch {
                                // Turning the flag off restarts the effect, which then shows
                                // nothing.
                                showSnackbar = false
                                // For 500 ms no snackbar is shown, so the action visibly takes
                                // effect before the snackbar returns.
                                delay(500) // Wait before re-showing
                                // Turning the flag back on re-keys the effect, which shows the
                                // snackbar again with the current values.
                                showSnackbar = true
                            }
                        }
                    )
                },
                duration = SnackbarDuration.Indefinite,
            )
        }
    }
}

@Composable
private fun SnackbarTypeDropdown(
    type: PctySnackbarType,
    selectedIcon: PreviewZestIcon,
    onTypeChange: (PctySnackbarType) -> Unit
){
    // The label names the runtime subclass of the current type, for example "Type: Warning".
    PreviewEnumDropdown(
        label = "Type: ${type::class.simpleName}",
        value = type.toEnum(),
        onValueChange = { snackbarType ->
            onTypeChange(
                when (snackbarType) {
                    // Every type except Neutral is built with its constructor defaults.
                    SnackbarType.Success -> PctySnackbarType.Success()
                    SnackbarType.Warning -> PctySnackbarType.Warning()
                    SnackbarType.Failure -> PctySnackbarType.Failure()
                    SnackbarType.Loading -> PctySnackbarType.Loading()
                    // Only Neutral takes an icon; it uses selectedIcon, which defaults to
                    // Circle.
                    SnackbarType.Neutral -> PctySnackbarType.Neutral(icon = selectedIcon.icon, contentDescription = null)
                }
            )
        },
    )
}

@Composable
private fun SnackbarActionTypeDropdown(
    type: PctySnackbarAction.Type?,
    customText: String,
    onTypeChange: (PctySnackbarAction.Type?) -> Unit
){
    // The enum shown is derived from the current action type, with null displayed as None.
    PreviewEnumDropdown(
        label = "Action",
        value = type.toEnum() ?: SnackbarActionType.None,
        onValueChange = { snackbarActionType ->
            onTypeChange(
                when (snackbarActionType) {
                    SnackbarActionType.None -> null
                    SnackbarActionType.Undo -> PctySnackbarAction.Type.Undo
                    SnackbarActionType.Retry -> PctySnackbarAction.Type.Retry
                    SnackbarActionType.Cancel -> PctySnackbarAction.Type.Cancel
                    // The Custom action is rebuilt from the last text kept in customActionText,
                    // not from an empty string.
                    SnackbarActionType.Custom -> PctySnackbarAction.Type.Custom(customText)
                }
            )
        },
    )
}

/**
 * The when is an expression with no else, so a new action subtype fails to compile until it is
 * mapped here.
 */
private fun PctySnackbarAction.Type?.toEnum(): SnackbarActionType {
    return when(this) {
        is PctySnackbarAction.Type.Undo -> SnackbarActionType.Undo
        is PctySnackbarAction.Type.Retry -> SnackbarActionType.Retry
        is PctySnackbarAction.Type.Cancel -> SnackbarActionType.Cancel
        is PctySnackbarAction.Type.Custom -> SnackbarActionType.Custom
        // A missing action maps to None, the only enum value that has no action object behind it.
        null -> SnackbarActionType.None
    }
}

/**
 * Every subclass instance of a type maps to one enum value, so any Neutral maps to Neutral
 * whatever its icon.
 */
private fun PctySnackbarType.toEnum(): SnackbarType {
    return when (this) {
        is PctySnackbarType.Success -> SnackbarType.Success
        is PctySnackbarType.Warning -> SnackbarType.Warning
        is PctySnackbarType.Failure -> SnackbarType.Failure
        is PctySnackbarType.Loading -> SnackbarType.Loading
        is PctySnackbarType.Neutral -> SnackbarType.Neutral
    }
}
