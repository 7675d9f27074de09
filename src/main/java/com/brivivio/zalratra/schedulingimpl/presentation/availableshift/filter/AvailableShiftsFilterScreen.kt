/*
 * Shows a small filter panel for available shifts, with a title bar, a close button and a single
 * "my shifts" row whose look follows one boolean, showMyShifts. The public composable gets its
 * view model from the Koin scope, collects its UI state with lifecycle awareness and passes that
 * state, plus the callbacks, to a stateless private overload. Closing calls the navigator's
 * navigateUp, and tapping the row calls the view model's onMyShiftsClick. The screen only
 * re-renders from new state, so any toggle is decided by the view model. Two previews render the
 * stateless overload in each state.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.availableshift.filter

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.brivivio.zalratra.base.injector.scopedKoinViewModel
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon
import com.brivivio.zalratra.designsystem.zest.components.list.PctyListItemContent
import com.brivivio.zalratra.designsystem.zest.components.list.PctyListItemContentAlignment
import com.brivivio.zalratra.designsystem.zest.components.list.model.PctyListItemBorder
import com.brivivio.zalratra.designsystem.zest.components.list.model.PctyListItemLeadingContent
import com.brivivio.zalratra.designsystem.zest.components.list.model.PctyListItemTrailingIcon
import com.brivivio.zalratra.designsystem.zest.components.titlebar.PctyTitleBar
import com.brivivio.zalratra.designsystem.zest.components.titlebar.PctyTitleBarText
import com.brivivio.zalratra.designsystem.zest.components.titlebar.buttons.PctyCloseButton
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.scheduling.R

/**
 * Stateful entry point: it connects the view model and the navigator to the stateless overload
 * below, so the UI code never touches either one directly.
 */
@Composable
internal fun AvailableShiftsFilterScreen(navigator: ScreenNavigator) {
    val model = scopedKoinViewModel<AvailableShiftsFilterViewModel>()
    // The UiState(true) passed here is what renders before uiState emits, and whenever collection
    // is paused outside the started lifecycle state.
    val state by model.uiState.collectAsStateWithLifecycle(AvailableShiftsFilterViewModel.UiState(true))

    // Method references keep the callbacks stable across recompositions, and the row never changes
    // state locally.
    AvailableShiftsFilterScreen(
        state = state,
        onCloseClick = navigator::navigateUp,
        onMyShiftsClick = model::onMyShiftsClick
    )
}

/**
 * Stateless and private, so the previews can render it with fixed state and no-op callbacks,
 * without a view model or navigator.
 */
@Composable
private fun AvailableShiftsFilterScreen(
    state: AvailableShiftsFilterViewModel.UiState,
    onCloseClick: () -> Unit,
    onMyShiftsClick: () -> Unit
) {
    // The minimum height of 166dp keeps the panel's size even when the row is short.
    Column(
        modifier = Modifier
            .background(colors.background.primary)
            .defaultMinSize(minHeight = 166.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        PctyTitleBar(
            text = PctyTitleBarText.Title(
                text = stringResource(
                    id = R.string.scheduling_available_shifts_filter_title
                )
            ),
            trailing = {
                PctyCloseButton(onClick = onCloseClick)
            }
        )

        // clickable comes before padding in the chain, so the padded area also responds to taps;
        // alpha sits between them and dims the whole row content.
        PctyListItemContent(
            modifier = Modifier
                .clickable(onClick = onMyShiftsClick)
                .let {
                    // The row is drawn at 60% opacity only while my shifts are hidden; otherwise
                    // the modifier passes through unchanged. The trailing icon switches between
                    // Eye and EyeNo, and the content description switches with it.
                    if (!state.showMyShifts) {
                        it.alpha(0.6f)
                    } else it
                }.padding(
                    horizontal = spacing.space_xl,
                    vertical = spacing.space_md
                ),
            heading = stringResource(
                id = R.string.scheduling_available_shifts_filter_my_shifts_title
            ),
            leadingContent = PctyListItemLeadingContent.Icon(
                icon = PctyButtonIcon.Zest(ZestIcon.CircleFill),
                tint = colors.categorical.lightViolet,
                border = PctyListItemBorder(
                    BorderStroke(
                        width = borders.weight.heavy,
                        color = colors.categorical.violet
                    ),
                    CircleShape
                ),
                contentDescription = null,
                iconSize = PctyListItemLeadingContent.Icon.Size.Medium
            ),
            trailingIcon = PctyListItemTrailingIcon(
                icon = PctyButtonIcon.Zest(
                    if (state.showMyShifts) ZestIcon.Eye
                    else ZestIcon.EyeNo
                ),
                tint = colors.content.primary,
                contentDescription = stringResource(
                    id = if (state.showMyShifts)
                        R.string.scheduling_available_shifts_filter_content_description_visible
                    else R.string.scheduling_available_shifts_filter_content_description_hidden
                )
            ),
            alignment = PctyListItemContentAlignment.Center
        )
    }
}

/**
 * Renders the visible state: full opacity, Eye icon, and the "visible" description.
 */
@Preview
@Composable
fun AvailableShiftsFilterScreenShiftsVisiblePreview() {
    AvailableShiftsFilterScreen(
        state = AvailableShiftsFilterViewModel.UiState(
            showMyShifts = true
        ),
        onCloseClick = {},
        onMyShiftsClick = {}
    )
}

/**
 * Renders the hidden state: the row at 0.6 alpha, the EyeNo icon, and the "hidden" description.
 */
@Preview
@Composable
fun AvailableShiftsFilterScreenShiftsHiddenPreview() {
    AvailableShiftsFilterScreen(
        state = AvailableShiftsFilterViewModel.UiState(
            showMyShifts = false
        ),
        onCloseClick = {},
        onMyShiftsClick = {}
    )
}
