/*
 * Holds ready-made composable lambdas for the rewards transaction rows and their previews. Two
 * fill a title or subtitle slot with PctyCellContent as receiver, and two draw a leading avatar
 * with PctyLeadingContent as receiver. Three render whole sample transactions from fixed values.
 * Each lambda is created once, when the object first loads, so every caller shares the same
 * instance.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.transactions

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.corepresentation.components.list.PctyCellContent
import com.brivivio.zalratra.corepresentation.components.list.PctyLeadingContent
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyMediumDarkGreen
import com.brivivio.zalratra.designsystem.legacy.color.legacyTeal800
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLinkDefault
import com.brivivio.zalratra.recognitionandrewards.domain.model.RecognitionBadge

/**
 * Shared composable lambdas for the rewards transaction items and their previews.
 */
internal object RewardsTransactionItemsSingletons {
    /**
     * The feature's R is written out in full because the imported R is the design system one,
     * which supplies the avatar drawables.
     */
    internal val titleCellContent: @Composable (PctyCellContent.() -> Unit) = {
        Title(stringResource(id = com.brivivio.zalratra.recognitionandrewards.R.string.rnr_rewards_redemption_transaction_title))
    }

    /**
     * Pairs the bank icon with the legacy medium dark green color.
     */
    internal val bankAvatar: @Composable (PctyLeadingContent.() -> Unit) = {
        Avatar(painterResource(id = R.drawable.ic_bank), legacyMediumDarkGreen)
    }

    /**
     * Uses the link color and button typography rather than the plain subtitle look.
     */
    internal val activationCellContent: @Composable (PctyCellContent.() -> Unit) = {
        Subtitle(
            text = stringResource(id = com.brivivio.zalratra.recognitionandrewards.R.string.rnr_reward_activation_title),
            color = legacyTextLinkDefault,
            textStyle = MaterialTheme.typography.button
        )
    }

    /**
     * Pairs the gift card icon with the legacy teal color.
     */
    internal val giftCardAvatar: @Composable (PctyLeadingContent.() -> Unit) = {
        Avatar(painterResource(id = R.drawable.ic_gift_card), legacyTeal800)
    }

    /**
     * Receipt and loading are off and the reason is empty, so the preview shows only the settled
     * row.
     */
    internal val cashRedemptionPreview: @Composable (() -> Unit) = {
        CashRedemptionTransaction(
            paymentDestination = "US Bank (...5555)",
            formattedTransactionValue = "$50",
            enableTransactionReceipt = false,
            showLoadingAnimation = false,
            reason = ""
        )
    }

    /**
     * Retrieval is disabled, openGiftCard does nothing and giftCardName is null.
     */
    internal val giftCardRedemptionPreview: @Composable (() -> Unit) = {
        GiftCardRedemptionTransaction(
            provider = "Test gift card",
            formattedTransactionValue = "50",
            enableGiftCardRetrieval = false,
            showLoadingAnimation = false,
            giftCardName = null,
            openGiftCard = {}
        )
    }

    /**
     * The badge is built in full here because BoostTransaction takes the whole RecognitionBadge,
     * not just its name or image.
     */
    internal val boostTransactionPreview: @Composable (() -> Unit) = {
        BoostTransaction(
            toName = "Jamie Doe",
            recipientInitials = "JD",
            badge = RecognitionBadge(
                id = "100",
                companyId = "testCompanyId",
                type = RecognitionBadge.RecognitionBadgeType.Standard,
                name = "testBadge100",
                description = "description",
                icon = "",
                programType = RecognitionBadge.BadgeProgramType.None,
                imageUrl = "testUrl"
            ),
            transactionValue = "50",
            enableReceipt = false,
            showLoadingAnimation = false,
            reason = "",
            awardDate = "7/05/2024"
        )
    }
}
