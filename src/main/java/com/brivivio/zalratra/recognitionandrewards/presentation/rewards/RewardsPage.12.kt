package com.brivivio.zalratra.recognitionandrewards.presentation.rewards

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.coredata.utils.CurrencyInstance
import com.brivivio.zalratra.coredomain.model.Money
import com.brivivio.zalratra.coredomain.model.TransferLimits
import com.brivivio.zalratra.corepresentation.utils.ContractPreviewInvocationHandler
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.recognitionandrewards.domain.model.GiftCardOrder
import com.brivivio.zalratra.recognitionandrewards.domain.model.RecognitionBadge
import com.brivivio.zalratra.recognitionandrewards.domain.model.rewards.BankAccountCallout
import com.brivivio.zalratra.recognitionandrewards.presentation.transactions.TransactionUi
import java.lang.reflect.Proxy
import java.math.BigDecimal
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow

@Preview
@Composable
private fun RewardsPageLoadedPreview() {
    LegacyBrivivioTheme {
        // smallProfileImageLoader returns null, so no profile images load. eventEffect is a flow
        // that completes without emitting, so no one-shot events fire in the preview.
        RewardsPageLoaded(
            balanceData = getDummyBalanceData(),
            rewardCatalogData = getDummyRewardCatalogData(),
            boostData = getDummyBoostData(),
            isAddAccountButtonVisible = false,
            isTopUpLoading = false,
            isTopUpSuccessEventVisible = false,
            isAccountValid = true,
            onNavigateToAccountSettings = {},
            onTopUpBalance = {},
            onRedeemCashBalanceAmount = {},
            onShowBottomSheet = {},
            onGiftCardOrderClick = {},
            onNavigateToGiftCardOrder = {},
            smallProfileImageLoader = { null },
            eventEffect = flow { },
        )
    }
}

@Preview
@Composable
private fun RewardsPageLoadedRewardsCatalogPreview() {
    LegacyBrivivioTheme {
        RewardsPageLoaded(
            balanceData = getDummyBalanceData(),
            rewardCatalogData = getDummyRewardCatalogData(),
            boostData = getDummyBoostData(),
            isAddAccountButtonVisible = false,
            isTopUpLoading = false,
            isTopUpSuccessEventVisible = false,
            isAccountValid = true,
            onNavigateToAccountSettings = {},
            onTopUpBalance = {},
            onRedeemCashBalanceAmount = {},
            onShowBottomSheet = {},
            onGiftCardOrderClick = {},
            onNavigateToGiftCardOrder = {},
            smallProfileImageLoader = { null },
            eventEffect = flow { },
        )
    }
}

/**
 * Drops only the wallet transactions through copy and keeps everything else from the dummy data,
 * so the preview shows the empty redeem list. emptyFlow likewise emits nothing.
 */
@Preview
@Composable
private fun RewardsPageLoadedEmptyRedeemPreview() {
    LegacyBrivivioTheme {
        RewardsPageLoaded(
            balanceData = getDummyBalanceData().copy(transactions = emptyList()),
            rewardCatalogData = getDummyRewardCatalogData(),
            boostData = getDummyBoostData(),
            isAddAccountButtonVisible = false,
            isTopUpLoading = false,
            isTopUpSuccessEventVisible = false,
            isAccountValid = true,
            onNavigateToAccountSettings = {},
            onTopUpBalance = {},
            onRedeemCashBalanceAmount = {},
            onShowBottomSheet = {},
            onGiftCardOrderClick = {},
            onNavigateToGiftCardOrder = {},
            smallProfileImageLoader = { null },
            eventEffect = emptyFlow(),
        )
    }
}

/**
 * Same as the empty redeem preview, but only the boost transactions are emptied.
 */
@Preview
@Composable
private fun RewardsPageLoadedEmptyBoostPreview() {
    LegacyBrivivioTheme {
        RewardsPageLoaded(
            balanceData = getDummyBalanceData(),
            rewardCatalogData = getDummyRewardCatalogData(),
            boostData = getDummyBoostData().copy(transactions = emptyList()),
            isAddAccountButtonVisible = false,
            isTopUpLoading = false,
            isTopUpSuccessEventVisible = false,
            isAccountValid = true,
            onNavigateToAccountSettings = {},
            onTopUpBalance = {},
            onRedeemCashBalanceAmount = {},
            onShowBottomSheet = {},
            onGiftCardOrderClick = {},
            onNavigateToGiftCardOrder = {},
            smallProfileImageLoader = { null },
            eventEffect = emptyFlow(),
        )
    }
}

/**
 * Shows the full RewardsPage rather than RewardsPageLoaded: the boost budget is zero, the wallet
 * holds 10 USD with the WaitForPaycheck callout, both transaction lists are empty, and rewards are
 * disabled.
 */
@Preview
@Composable
private fun RewardsNoBoostAvailableAndNoCheckPaidPreview() {
    val boostBudget = Money(BigDecimal.ZERO, CurrencyInstance.usd)
    val walletBalance = Money(BigDecimal.TEN, CurrencyInstance.usd)
    LegacyBrivivioTheme {
        // The contract is a java.lang.reflect.Proxy built at runtime, so the page gets a
        // RewardsPageContract without a real implementation; every call goes to
        // ContractPreviewInvocationHandler. The cast is required because newProxyInstance returns
        // Any, and Proxy only works because RewardsPageContract is an interface.
        RewardsPage(
            state = RewardsViewModel.UiState(
                walletUi = RewardsViewModel.UiState.WalletUiState.Loaded(
                    balance = walletBalance,
                    callout = BankAccountCallout.WaitForPaycheck,
                    transferLimits = TransferLimits(BigDecimal.ZERO, BigDecimal(1000), BigDecimal(1000)),
                    transactions = emptyList(),
                    isTopUpSuccessEventVisible = false,
                ),
                boostUi = RewardsViewModel.UiState.WalletUiState.Loaded(
                    balance = boostBudget,
                    callout = null,
                    transferLimits = TransferLimits(BigDecimal.ZERO, BigDecimal(1000), BigDecimal(1000)),
                    transactions = emptyList(),
                    isTopUpSuccessEventVisible = false,
                ),
                isRewardsEnabled = false,
            ),
            // Proxy-backed contract for previews
            contract = Proxy.newProxyInstance(
                RewardsPageContract::class.java.classLoader,
                arrayOf(RewardsPageContract::class.java),
                ContractPreviewInvocationHandler(RewardsPageContract::class.java),
            ) as RewardsPageContract,
        )
    }
}

@Preview
@Composable
private fun RewardsPageErrorPreview() {
    LegacyBrivivioTheme {
        RewardsPageError(
            null,
            onAction = {},
        )
    }
}

/**
 * With isRewardsEnabled false the loading layout has no catalog. The next preview covers the true
 * case.
 */
@Preview
@Composable
private fun RewardsPageLoadingWithoutCatalogPreview() {
    LegacyBrivivioTheme {
        RewardsPageLoading(isRewardsEnabled = false)
    }
}

@Preview
@Composable
private fun RewardsPageLoadingWithoutBoostPreview() {
    LegacyBrivivioTheme {
        RewardsPageLoading(isRewardsEnabled = true)
    }
}

/**
 * ButtonContourConfig.None renders the action button without a contour.
 */
@Preview
@Composable
private fun RewardsPageDisabledPreview() {
    LegacyBrivivioTheme {
        RewardsPageDisabled(buttonContourConfig = ButtonContourConfig.None, onAction = {})
    }
}

@Preview
@Composable
private fun RewardsPageNoBankAccountPreview() {
    LegacyBrivivioTheme {
        RewardsPageNoBankAccount(buttonContourConfig = ButtonContourConfig.None, onAction = {})
    }
}

/**
 * Returns a Loaded wallet of 150 USD with limits of 0 to 1000 and a daily limit of 1000. It holds
 * one cash and one gift card redemption. The amount and date strings are already formatted for
 * display, so they are not computed from balance.
 */
fun getDummyBalanceData() =
    RewardsViewModel.UiState.WalletUiState.Loaded(
        balance = Money(BigDecimal.valueOf(150), CurrencyInstance.usd),
        transferLimits = TransferLimits(
            minimum = BigDecimal.ZERO,
            maximum = BigDecimal(1000),
            daily = BigDecimal(1000),
        ),
        transactions = listOf(
            TransactionUi.CashRedemptionTransactionUi(
                accountName = "US BANK (...5555)",
                amount = "$20",
                isIncomingTransaction = false,
                date = "4/15/2023",
            ),
            TransactionUi.GiftCardRedemptionTransactionUi(
                giftCardName = "Amazon Gift Card",
                amount = "$20",
                isIncomingTransaction = false,
                date = "4/15/2023",
                order = GiftCardOrder(
                    primaryId = "3",
                    name = "Amazon Gift Card",
                    amount = "332",
                    imageUrl = "",
                    creditApplyLink = "Redeem here",
                    imageLoader = null,
                    redeemed = ""
                )
            ),
        ),
        isTopUpSuccessEventVisible = false,
    )

/**
 * All three boost rows come from one transaction through copy, so they share the amount, badge,
 * date and direction; only employeeName and initials differ.
 */
fun getDummyBoostData(): RewardsViewModel.UiState.WalletUiState.Loaded {
    val boostTransaction = TransactionUi.BoostTransactionUi(
        employeeName = "Jordan Blake",
        initials = "JB",
        amount = "$25",
        isIncomingTransaction = false,
        badge = RecognitionBadge(
            id = "helpinghand",
            costPerBadge = "2000",
            type = RecognitionBadge.RecognitionBadgeType.Standard,
            name = "Helping Hand",
            description = "Stepping up to help out",
            pointsMessage = "",
            badgeProgramType = RecognitionBadge.BadgeProgramType.None,
            imageUrl = "",
        ),
        profileImageLoader = null,
        date = "4/15/2023",
    )
    // The 750 USD balance is fixed and is not derived from the three 25 USD rows.
    return RewardsViewModel.UiState.WalletUiState.Loaded(
        balance = Money(BigDecimal.valueOf(750), CurrencyInstance.usd),
        transferLimits = TransferLimits(
            minimum = BigDecimal.ZERO,
            maximum = BigDecimal(1000),
            daily = BigDecimal(1000),
        ),
        transactions = listOf(
            boostTransaction,
            boostTransaction.copy(
                employeeName = "Casey Lin",
                initials = "CL",
            ),
            boostTransaction.copy(
                employeeName = "Morgan Diaz",
                initials = "MD",
            ),
        ),
        isTopUpSuccessEventVisible = false,
    )
}
