package com.brivivio.zalratra.recognitionandrewards.presentation.rewards.detail

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyErrorPage
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.presentation.rewards.detail.RewardDetailViewModel.UiState
import com.brivivio.zalratra.richtext.PctyRichTextProvider

@Composable
private fun RewardDetailTopBarSection(
    state: UiState,
    screenContract: RewardDetailScreenContract,
) {
    // The title switches to the confirm title only in the Confirm state; all other states share
    // the detail title.
    PctyTopBar(
        alignmentVertical = Alignment.CenterStart,
        title = {
            PctyTopBarTextLabel(
                label = stringResource(
                    if (state is UiState.Confirm) R.string.rnr_reward_detail_confirm_title
                    else R.string.rnr_reward_detail_title,
                ),
            )
        },
        navigationIcon = if (state.canNavigateBack) {
            {
                // The bound reference is remembered per screenContract so the same callback
                // instance is reused across recompositions, letting the button skip recomposition;
                // a new contract yields a new reference.
                PctyTopBarBackButton(
                    onClick = remember(screenContract) { screenContract::onBackRequested },
                )
            }
        } else {
            // A null navigation icon leaves the top bar without a back button when the state
            // disallows back navigation.
            null
        },
        action = {
            PctyTopBarCloseActionIcon(
                onClick = remember(screenContract) { screenContract::onCloseRequested },
            )
        },
    )
}

@Composable
private fun RewardDetailBottomBarSection(
    state: UiState,
    screenContract: RewardDetailScreenContract,
) {
    // Only the Content state gets a bottom bar; every other state returns here and draws no bar at
    // all.
    if (state !is UiState.Content) return
    PctyBottomBar(
        content = {
            PctyButton(
                modifier = Modifier.padding(spacing.space_xl),
                onClick = screenContract::onActionRequested,
                label = state.action.label.asString(),
                type = PctyButtonType.Common.Primary,
                width = PctyButtonWidth.Fill,
                disabled = !state.action.enabled,
                processing = state.action.processing,
            )
        },
    )
}

@Composable
private fun RewardDetailBody(
    state: UiState,
    screenContract: RewardDetailScreenContract,
    richTextProvider: PctyRichTextProvider,
) {
    when (state) {
        is UiState.Loading -> {}

        is UiState.Error -> {
            // The error page's button retries the load.
            PctyErrorPage(
                onButtonClick = remember(screenContract) { screenContract::onRetryRequested },
            )
        }

        is UiState.Detail -> {
            // Each plan, value, card and type callback is remembered against screenContract,
            // keeping these arguments stable between recompositions.
            RewardDetailContent(
                state,
                richTextProvider,
                remember(screenContract) { screenContract::onPlanAnnualRequested },
                remember(screenContract) { screenContract::onPlanMonthlyRequested },
                remember(screenContract) { screenContract::onPlanFlexRequested },
                remember(screenContract) { screenContract::onFaceValueRequested },
                remember(screenContract) { screenContract::onCardOptionRequested },
                remember(screenContract) { screenContract::onRewardTypeRequested },
            )
        }

        is UiState.Confirm -> {
            RewardConfirmContent(
                state,
                remember(screenContract) { screenContract::onConfirmRequested },
            )
        }
    }
}
