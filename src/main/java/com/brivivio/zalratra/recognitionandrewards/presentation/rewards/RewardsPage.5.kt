package com.brivivio.zalratra.recognitionandrewards.presentation.rewards

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyRowHeight
import com.brivivio.zalratra.designsystem.legacy.theme.legacyHeadlineRegular
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonSize
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.presentation.rewards.RewardsViewModel.UiState

// Card with a title row (title plus optional action button) above padded content.
@Composable
private fun CardContainer(
    title: String,
    action: Action?,
    contentPaddingValues: PaddingValues,
    content: @Composable BoxScope.() -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The row has a fixed height, and only its start is inset.
        Row(
            modifier = Modifier
                .height(LegacyRowHeight.default)
                .padding(start = spacing.space_xl),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1 gives the title all width the button leaves, so the button stays at the
            // row's end and a long title yields space to it.
            Text(
                modifier = Modifier.weight(1.0f),
                text = title,
                color = legacyTextDark,
                style = legacyHeadlineRegular
            )
            // With no action, the title fills the whole row.
            if (action != null) {
                PctyButton(
                    action.label,
                    PctyButtonType.Common.Tertiary,
                    action.onAction,
                    size = PctyButtonSize.Small
                )
            }
        }
        // The caller supplies the padding. The catalog pads start, end and bottom but not top, so
        // content sits right under the title row.
        Box(modifier = Modifier.padding(contentPaddingValues), contentAlignment = Alignment.TopStart){
            content()
        }
    }
}

/**
 * The when is used as an expression, so every catalog state must be handled. An error still shows
 * the title and the view-catalog action, so the catalog stays reachable. Loading shows only a
 * skeleton, with no title.
 */
@Composable
private fun CatalogCard(
    state: UiState.RewardsCatalogUiState,
    onView: () -> Unit,
    onSelect: (String) -> Unit
) = when (state) {
    is UiState.RewardsCatalogUiState.Loaded -> CardContainer(
        title = stringResource(R.string.rnr_rewards_catalog_title),
        action = Action(stringResource(R.string.rnr_rewards_view_catalog_action), onAction = onView),
        contentPaddingValues = PaddingValues(start = spacing.space_xl, end = spacing.space_xl, bottom = spacing.space_xl),
    ) { CatalogCardContent(state, onSelect) }

    is UiState.RewardsCatalogUiState.Loading -> CatalogCardSkeleton()
    is UiState.RewardsCatalogUiState.Error -> CardError(
        stringResource(R.string.rnr_rewards_catalog_title),
        state.errorMessage.asString(),
        Action(stringResource(R.string.rnr_rewards_view_catalog_action), onView)
    )
}
