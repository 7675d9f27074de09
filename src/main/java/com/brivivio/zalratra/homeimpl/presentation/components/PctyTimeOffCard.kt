/*
 * Renders a home-screen card that summarizes time off: a title, then either an illustrated empty
 * message or a shaded list of item rows followed by two side-by-side action buttons.
 * PctyTimeOffCard picks between ZeroState and TimeOffState based only on whether data.items is
 * empty, and TimeOffState draws one TimeOffItemRow per item. The two click callbacks pass straight
 * through to the buttons, so the card keeps no state of its own and leaves all handling to the
 * caller.
 */
package com.brivivio.zalratra.homeimpl.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite100
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonSize
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.home.R
import com.brivivio.zalratra.homeapi.presentation.HomeTestIds
import com.brivivio.zalratra.homeimpl.domain.model.TimeOffItemUiState
import com.brivivio.zalratra.homeimpl.domain.model.TimeOffUiState

@Composable
fun PctyTimeOffCard(
    data: TimeOffUiState,
    onRequestTimeOffClick: () -> Unit,
    onViewMoreTimeOffClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier goes only on the outer container; the inner Column starts from a fresh
    // Modifier, so its padding is always the fixed spacing tokens.
    HomeCardContainer(
        false,
        modifier = modifier,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = spacing.space_xl,
                    top = spacing.space_lg,
                    end = spacing.space_xl,
                    bottom = spacing.space_xl,
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            HomeCardTitle(title = stringResource(id = R.string.home_time_off_card_title), PaddingValues())
            // An empty list shows neither rows nor buttons, so the request and view-more actions
            // are reachable only when there is at least one item.
            if (data.items.isEmpty()) {
                ZeroState()
            } else {
                TimeOffState(
                    state = data,
                    onRequestTimeOffClick = onRequestTimeOffClick,
                    onViewMoreTimeOffClick = onViewMoreTimeOffClick,
                )
            }
        }
    }
}

/**
 * The illustration comes from the homeimpl module's resources while the message comes from the
 * home module's R, so both modules must define these ids.
 */
@Composable
private fun ZeroState() {
    HomeSocialCarouselEmptyCardMessage(
        painter = painterResource(id = com.brivivio.zalratra.homeimpl.R.drawable.image_time_off_empty),
        message = stringResource(id = R.string.home_time_off_card_empty_message),
    )
}

@Composable
private fun TimeOffState(
    state: TimeOffUiState,
    onRequestTimeOffClick: () -> Unit,
    onViewMoreTimeOffClick: () -> Unit,
) {
    // TimeOffState emits its Spacer, Surface, Spacer and Row directly into the caller's Column
    // without a wrapper, so their top-to-bottom order relies on being called inside a Column.
    Spacer(modifier = Modifier.height(spacing.space_lg))
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.large,
        color = legacyGraphite100,
    ) {
        Column(
            modifier = Modifier.padding(spacing.space_xl),
            verticalArrangement = Arrangement.spacedBy(spacing.space_md)
        ) {
            // Every item is composed eagerly with no cap, so the shaded box and the card grow with
            // the list length.
            state.items.forEach { item ->
                TimeOffItemRow(item)
            }
        }
    }
    Spacer(modifier = Modifier.height(spacing.space_xl))
    // Both buttons take weight(1f), so each gets half of the row width left after the space_xl
    // gap.
    Row(
        horizontalArrangement = Arrangement.spacedBy(spacing.space_xl),
        verticalAlignment = Alignment.Top,
    ) {
        // The test tags let UI tests find each button by HomeTestIds rather than by its text.
        PctyButton(
            modifier = Modifier
                .weight(1f)
                .testTag(HomeTestIds.timeOffCardRequestButton),
            text = stringResource(id = R.string.home_time_off_card_request_time_off),
            type = PctyButtonType.Common.Default,
            width = PctyButtonWidth.Fill,
            size = PctyButtonSize.Small,
            onClick = onRequestTimeOffClick,
        )
        PctyButton(
            modifier = Modifier
                .weight(1f)
                .testTag(HomeTestIds.timeOffCardMoreLink),
            text = stringResource(id = R.string.home_time_off_card_view_more),
            type = PctyButtonType.Common.Tertiary,
            width = PctyButtonWidth.Fill,
            size = PctyButtonSize.Small,
            onClick = onViewMoreTimeOffClick,
        )
    }
}

@Composable
private fun TimeOffItemRow(item: TimeOffItemUiState) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(spacing.space_md),
        verticalAlignment = Alignment.Top,
    ) {
        // In a Row, unweighted children are measured first, so the available value keeps its full
        // width and a long description is cut to one line with an ellipsis instead.
        Text(
            modifier = Modifier.weight(1f),
            style = legacyBody1Regular,
            text = item.description,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        // available is a UiText resolved to a string during composition, so it follows the current
        // locale resources.
        Text(
            style = legacyBody1Regular,
            text = item.available.asString(),
        )
    }
}
