/*
 * Picks the top bar title from the detail type in the UI state it holds, then shows it in the
 * surface color through the top bar's text label. The string resource is turned into text with
 * asString inside the composable call and only then passed as the label.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.rewards.detail

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.RewardsDetailType
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.recognitionandrewards.R

/**
 * Top bar title of the rewards detail screen, picked by the detail type.
 */
internal class RewardsDetailTitleLabel(
    private val uiState: RewardsDetailViewModel.UiState
) {

    @Composable
    fun invoke(pctyTopBar: PctyTopBarLabelContent) {
        // This when covers Redeem and Boost with no else branch and is used as a value, so a new
        // RewardsDetailType value will not compile here until it has its own title.
        val stringResource = when (uiState.rewardsDetailType) {
            RewardsDetailType.Redeem -> UiText.StringResource(R.string.rnr_rewards_redeem_detail_redeem_title)
            RewardsDetailType.Boost -> UiText.StringResource(R.string.rnr_rewards_redeem_detail_boost_title)
        }
        pctyTopBar.PctyTopBarTextLabel(
            stringResource.asString(),
            MaterialTheme.colors.surface
        )
    }

}
