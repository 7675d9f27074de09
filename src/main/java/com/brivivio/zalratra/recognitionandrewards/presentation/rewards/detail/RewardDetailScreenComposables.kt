/*
 * Supplies composables for the reward detail screen: an error banner used inside an animated
 * visibility scope, and two preview entry points that render RewardDetailScreen in its Confirm
 * state. The two previews differ only in isAuthorized and in whether an error is set, so the
 * confirm state can be viewed with and without the disclaimer error. Each preview builds its
 * actions as a dynamic proxy instead of a real contract implementation, and shares
 * pctyRichTextProviderMock.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.rewards.detail

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.brivivio.zalratra.corepresentation.components.PctyBanner
import com.brivivio.zalratra.corepresentation.utils.ContractPreviewInvocationHandler
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorMediumRed
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextWhite
import com.brivivio.zalratra.designsystem.utils.UiText
import java.lang.reflect.Proxy

/**
 * Shows the error as a banner with the filled info icon and white text on the medium red error
 * color. The AnimatedVisibilityScope receiver means it can only be called from inside an animated
 * visibility block.
 */
@Composable
internal fun AnimatedVisibilityScope.rewardDetailErrorBannerLambda(error: UiText) = PctyBanner(
    leadingIcon = painterResource(id = R.drawable.ic_info_filled),
    message = error.asString(),
    textColor = legacyTextWhite,
    containerColor = legacyErrorMediumRed,
)

/**
 * Java's Proxy routes every contract method the screen calls to the handler, so the preview needs
 * no real actions.
 */
@Composable
internal fun confirmPreviewLambda() {
    RewardDetailScreen(
        state = RewardDetailViewModel.UiState.Confirm(
            title = "",
            description = "Brivivio",
            imageBackgroundColor = Color.Red,
            path = "",
            fullPrice = "$5",
            budget = "$20",
            isAuthorized = true,
        ),
        // Preview stub of the contract backed by a proxy invocation handler
        actions = Proxy.newProxyInstance(
            RewardDetailScreenContract::class.java.classLoader,
            arrayOf(RewardDetailScreenContract::class.java),
            ContractPreviewInvocationHandler(RewardDetailScreenContract::class.java),
        ) as RewardDetailScreenContract,
        pctyRichTextProvider = pctyRichTextProviderMock,
    )
}

@Composable
internal fun disclaimerErrorPreviewLambda() {
    // Unauthorized and carrying the disclaimer error string resource, so the error branch of the
    // confirm state is rendered.
    RewardDetailScreen(
        state = RewardDetailViewModel.UiState.Confirm(
            title = "",
            description = "Brivivio",
            imageBackgroundColor = Color.Red,
            path = "",
            fullPrice = "$5",
            budget = "$20",
            isAuthorized = false,
            error = UiText.StringResource(com.brivivio.zalratra.recognitionandrewards.R.string.rnr_reward_detail_confirm_purchase_disclaimer_error)
        ),
        // Preview stub of the contract backed by a proxy invocation handler
        actions = Proxy.newProxyInstance(
            RewardDetailScreenContract::class.java.classLoader,
            arrayOf(RewardDetailScreenContract::class.java),
            ContractPreviewInvocationHandler(RewardDetailScreenContract::class.java),
        ) as RewardDetailScreenContract,
        pctyRichTextProvider = pctyRichTextProviderMock,
    )
}
