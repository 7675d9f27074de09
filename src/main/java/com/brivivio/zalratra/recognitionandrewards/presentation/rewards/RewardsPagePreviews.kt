/*
 * Supplies Jetpack Compose previews of the rewards page and the sample wallet data they render.
 * The private preview functions build `RewardsViewModel.UiState` variants and pass them to
 * `RewardsPage`: loading, error, disabled, empty lists, loaded wallet and catalog. `RewardsPage`
 * receives a `RewardsPageContract` made with `java.lang.reflect.Proxy`, so the page gets a
 * contract object without a view model. The `@Preview` functions wrap `RewardsPageLoaded`,
 * `RewardsPageError`, `RewardsPageLoading`, `RewardsPageDisabled` and `RewardsPageNoBankAccount`
 * in `LegacyBrivivioTheme` and give them no-op lambdas. `getDummyBalanceData` and
 * `getDummyBoostData` build the shared fixtures, and most previews start from them, using `copy`
 * to change a single field such as a list.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.rewards

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.brivivio.zalratra.coredata.utils.CurrencyInstance
import com.brivivio.zalratra.coredomain.model.Money
import com.brivivio.zalratra.coredomain.model.TransferLimits
import com.brivivio.zalratra.corepresentation.utils.ContractPreviewInvocationHandler
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.domain.model.rewards.BankAccountCallout
import com.brivivio.zalratra.recognitionandrewards.presentation.giftcard.GiftCardSkeleton
import java.lang.reflect.Proxy
import java.math.BigDecimal
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Button
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.AvatarSize
import com.brivivio.zalratra.corepresentation.components.CalloutType
import com.brivivio.zalratra.corepresentation.components.PctyCallout
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyShimmerBox
import com.brivivio.zalratra.corepresentation.components.PctyTag
import com.brivivio.zalratra.corepresentation.components.PctyTagType
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite200
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite300
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.components.buttons.LegacyPctyOutlinedButton
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyRowHeight
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Regular
import com.brivivio.zalratra.designsystem.legacy.theme.legacyHeadlineRegular
import com.brivivio.zalratra.designsystem.legacy.theme.legacyMediumTitle
import com.brivivio.zalratra.designsystem.legacy.theme.legacyTitle1Regular
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonSize
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.components.buttons.utils.rememberThrottledBlockWithPayload
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.profile.presentation.model.DirectDepositNavigationResult
import com.brivivio.zalratra.recognitionandrewards.domain.model.GiftCardOrder
import com.brivivio.zalratra.recognitionandrewards.domain.model.RecognitionBadge
import com.brivivio.zalratra.recognitionandrewards.presentation.RecognitionAndRewardsTestIds
import com.brivivio.zalratra.recognitionandrewards.presentation.giftcard.GiftCard
import com.brivivio.zalratra.recognitionandrewards.presentation.rewards.RewardsViewModel.UiState
import com.brivivio.zalratra.recognitionandrewards.presentation.rewards.RewardsViewModel.UiState.WalletUiState
import com.brivivio.zalratra.recognitionandrewards.presentation.rewards.components.AddBankAccountCallout
import com.brivivio.zalratra.recognitionandrewards.presentation.rewards.components.WaitForPaycheckCallout
import com.brivivio.zalratra.recognitionandrewards.presentation.transactions.BoostTransaction
import com.brivivio.zalratra.recognitionandrewards.presentation.transactions.CashRedemptionTransaction
import com.brivivio.zalratra.recognitionandrewards.presentation.transactions.GiftCardRedemptionTransaction
import com.brivivio.zalratra.recognitionandrewards.presentation.transactions.TransactionUi
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

/**
 * Lays two `GiftCardSkeleton` placeholders side by side. Each sits in a `Box` with `weight(1f)`,
 * so the two split the row's width equally once the `spacing.space_xl` gap is taken out. For
 * example, a 360dp row with a gap of g gives each skeleton (360 - g) / 2.
 */
@Composable
private fun GiftCardSkeletonRow() {
    Row(horizontalArrangement = Arrangement.spacedBy(spacing.space_xl)) {
        Box(modifier = Modifier.weight(1f)) {
            GiftCardSkeleton()
        }
        Box(modifier = Modifier.weight(1f)) {
            GiftCardSkeleton()
        }
    }
}

/**
 * Starts from the dummy balance fixture but sets `isLoading` to true, so the sample balance and
 * its rows are shown while the loading flag is also set. It keeps the boost fixture unchanged and
 * disables transfers. The contract is a dynamic proxy: every call on `RewardsPageContract` is
 * routed to `ContractPreviewInvocationHandler`, which is built with the interface class. The same
 * three-argument `newProxyInstance` call is repeated in each `RewardsPage` preview below.
 */
@Composable
private fun RewardsPagePreviewLoadedBalance() {
    RewardsPage(
        uiState = RewardsViewModel.UiState(
            balanceUiState = getDummyBalanceData().copy(
                isLoading = true
            ),
            boostUiState = getDummyBoostData(),
            transferDisabled = true,
        ),
        contract = Proxy.newProxyInstance(
            RewardsPageContract::class.java.classLoader,
            arrayOf(RewardsPageContract::class.java),
            ContractPreviewInvocationHandler(RewardsPageContract::class.java)
        ) as RewardsPageContract
    )
}

/**
 * Fills `rewardsCatalogUiState` from `getDummyCatalogData` alongside the balance and boost
 * fixtures. It leaves `transferDisabled` at the `UiState` default instead of forcing it to true.
 */
@Composable
private fun RewardsPagePreviewWithCatalog() {
    RewardsPage(
        uiState = RewardsViewModel.UiState(
            balanceUiState = getDummyBalanceData(),
            boostUiState = getDummyBoostData(),
            rewardsCatalogUiState = getDummyCatalogData()
        ),
        contract = Proxy.newProxyInstance(
            RewardsPageContract::class.java.classLoader,
            arrayOf(RewardsPageContract::class.java),
            ContractPreviewInvocationHandler(RewardsPageContract::class.java)
        ) as RewardsPageContract
    )
}

/**
 * Copies the balance fixture with `items` set to an empty list, so the balance section renders its
 * empty case. Boost keeps its sample data for contrast, and transfers stay disabled.
 */
@Composable
private fun RewardsPagePreviewEmptyBalanceItems() {
    RewardsPage(
        uiState = RewardsViewModel.UiState(
            balanceUiState = getDummyBalanceData().copy(
                items = emptyList()
            ),
            boostUiState = getDummyBoostData(),
            transferDisabled = true,
        ),
        contract = Proxy.newProxyInstance(
            RewardsPageContract::class.java.classLoader,
            arrayOf(RewardsPageContract::class.java),
            ContractPreviewInvocationHandler(RewardsPageContract::class.java)
        ) as RewardsPageContract
    )
}

/**
 * Mirror of the previous preview: the boost fixture is copied with `items` emptied, while the
 * balance fixture is left intact.
 */
@Composable
private fun RewardsPagePreviewEmptyBoostItems() {
    RewardsPage(
        uiState = RewardsViewModel.UiState(
            balanceUiState = getDummyBalanceData(),
            boostUiState = getDummyBoostData().copy(
                items = emptyList()
            ),
            transferDisabled = true,
        ),
        contract = Proxy.newProxyInstance(
            RewardsPageContract::class.java.classLoader,
            arrayOf(RewardsPageContract::class.java),
            ContractPreviewInvocationHandler(RewardsPageContract::class.java)
        ) as RewardsPageContract
    )
}

/**
 * Puts all three sections into their `Error` state with the same `rnr_common_error` resource. Each
 * resource is wrapped in `UiText.StringResource`, so the state holds a resource id rather than
 * resolved text.
 */
@Composable
private fun RewardsPagePreviewErrors() {
    RewardsPage(
        uiState = RewardsViewModel.UiState(
            balanceUiState = RewardsViewModel.UiState.WalletUiState.Error(
                UiText.StringResource(R.string.rnr_common_error)
            ),
            boostUiState = RewardsViewModel.UiState.WalletUiState.Error(
                UiText.StringResource(R.string.rnr_common_error)
            ),
            rewardsCatalogUiState = RewardsViewModel.UiState.RewardsCatalogUiState.Error(
                UiText.StringResource(R.string.rnr_common_error)
            ),
        ),
        contract = Proxy.newProxyInstance(
            RewardsPageContract::class.java.classLoader,
            arrayOf(RewardsPageContract::class.java),
            ContractPreviewInvocationHandler(RewardsPageContract::class.java)
        ) as RewardsPageContract
    )
}

/**
 * Both wallet sections use the `Loading` object. The catalog state is not passed, so it takes
 * whatever default `UiState` declares, and transfers are disabled.
 */
@Composable
private fun RewardsPagePreviewLoading() {
    RewardsPage(
        uiState = RewardsViewModel.UiState(
            balanceUiState = RewardsViewModel.UiState.WalletUiState.Loading,
            boostUiState = RewardsViewModel.UiState.WalletUiState.Loading,
            transferDisabled = true,
        ),
        contract = Proxy.newProxyInstance(
            RewardsPageContract::class.java.classLoader,
            arrayOf(RewardsPageContract::class.java),
            ContractPreviewInvocationHandler(RewardsPageContract::class.java)
        ) as RewardsPageContract
    )
}

/**
 * Pairs a loading balance with a loading catalog and passes `null` for boost. This shows how the
 * page lays out when no boost state exists at all, as opposed to a boost state that is loading.
 */
@Composable
private fun RewardsPagePreviewCatalogLoading() {
    RewardsPage(
        uiState = RewardsViewModel.UiState(
            balanceUiState = RewardsViewModel.UiState.WalletUiState.Loading,
            boostUiState = null,
            rewardsCatalogUiState = RewardsViewModel.UiState.RewardsCatalogUiState.Loading
        ),
        contract = Proxy.newProxyInstance(
            RewardsPageContract::class.java.classLoader,
            arrayOf(RewardsPageContract::class.java),
            ContractPreviewInvocationHandler(RewardsPageContract::class.java)
        ) as RewardsPageContract
    )
}

/**
 * Both wallets use `Disabled`, carrying the preformatted text "$0" rather than a `Money` value.
 * `bankAccountDisabled` is set to true.
 */
@Composable
private fun RewardsPagePreviewDisabled() {
    RewardsPage(
        uiState = RewardsViewModel.UiState(
            balanceUiState = RewardsViewModel.UiState.WalletUiState.Disabled("$0"),
            boostUiState = RewardsViewModel.UiState.WalletUiState.Disabled("$0"),
            bankAccountDisabled = true,
        ),
        contract = Proxy.newProxyInstance(
            RewardsPageContract::class.java.classLoader,
            arrayOf(RewardsPageContract::class.java),
            ContractPreviewInvocationHandler(RewardsPageContract::class.java)
        ) as RewardsPageContract
    )
}

/**
 * Builds a `Loaded` balance by hand instead of copying the fixture: 10 USD, the `AddBankAccount`
 * callout and no rows. `TransferLimits` is passed positionally as (0, 1000, 1000), the same order
 * `getDummyBalanceData` names as min, max and daily. Boost is `Disabled`, and both flags are
 * explicitly false.
 */
@Composable
private fun RewardsPagePreviewLoadedWallet() {
    RewardsPage(
        uiState = RewardsViewModel.UiState(
            balanceUiState = RewardsViewModel.UiState.WalletUiState.Loaded(
                amount = Money(BigDecimal.TEN, CurrencyInstance.usd),
                bankAccountCallout = BankAccountCallout.AddBankAccount,
                transferLimits = TransferLimits(BigDecimal.ZERO, BigDecimal(1000), BigDecimal(1000)),
                items = emptyList(),
                isLoading = false,
            ),
            boostUiState = RewardsViewModel.UiState.WalletUiState.Disabled("$0"),
            transferDisabled = false,
            bankAccountDisabled = false,
        ),
        contract = Proxy.newProxyInstance(
            RewardsPageContract::class.java.classLoader,
            arrayOf(RewardsPageContract::class.java),
            ContractPreviewInvocationHandler(RewardsPageContract::class.java)
        ) as RewardsPageContract
    )
}

/**
 * Renders `RewardsPageLoaded` directly, bypassing `RewardsPage` and its contract. It uses the
 * balance, reward-catalog and boost fixtures, with every boolean flag false except
 * `isAccountValid`. All callbacks are no-ops and `smallProfileImageLoader` always returns null, so
 * no profile image is loaded. `flow { }` completes without emitting, so `eventEffect` never
 * delivers an event.
 */
@Preview
@Composable
private fun RewardsPageLoadedPreview() {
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
 * Passes exactly the same arguments as `RewardsPageLoadedPreview`, so the two previews render the
 * same state under different names.
 */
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
 * Empties only the balance fixture's `transactions`, so the redemption history shows its empty
 * case while boost keeps three rows. `emptyFlow()` behaves like `flow { }` here: it completes at
 * once with no events.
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
 * Empties the boost fixture's `transactions` instead, leaving the balance fixture's two redemption
 * rows in place.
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
 * Covers a boost budget of zero next to a wallet that holds money but shows the `WaitForPaycheck`
 * callout. It also sets `isRewardsEnabled` to false, and the boost state carries no callout.
 */
@Preview
@Composable
private fun RewardsNoBoostAvailableAndNoCheckPaidPreview() {
    // Zero in USD, so the boost wallet is `Loaded` with nothing to spend. This differs from the
    // `Disabled` boost used in other previews.
    val boostBudget = Money(BigDecimal.ZERO, CurrencyInstance.usd)
    // Ten USD, the same posted amount as the hand-built balance in
    // `RewardsPagePreviewLoadedWallet`.
    val walletBalance = Money(BigDecimal.TEN, CurrencyInstance.usd)
    LegacyBrivivioTheme {
        RewardsPage(
            state = RewardsViewModel.UiState(
                walletUi = RewardsViewModel.UiState.WalletUiState.Loaded(
                    postedBalance = walletBalance,
                    callout = BankAccountCallout.WaitForPaycheck,
                    transferLimits = TransferLimits(BigDecimal.ZERO, BigDecimal(1000), BigDecimal(1000)),
                    transactions = emptyList(),
                    isTopUpSuccessEventVisible = false,
                ),
                boostUi = RewardsViewModel.UiState.WalletUiState.Loaded(
                    postedBalance = boostBudget,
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

/**
 * Passes null as the first argument of `RewardsPageError` and a no-op `onAction`, so the preview
 * shows the error layout without specific content for that argument.
 */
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
 * Loading skeleton with `isRewardsEnabled` set to false.
 */
@Preview
@Composable
private fun RewardsPageLoadingWithoutCatalogPreview() {
    LegacyBrivivioTheme {
        RewardsPageLoading(isRewardsEnabled = false)
    }
}

/**
 * The same loading skeleton with `isRewardsEnabled` set to true, so the two previews differ only
 * in that flag.
 */
@Preview
@Composable
private fun RewardsPageLoadingWithoutBoostPreview() {
    LegacyBrivivioTheme {
        RewardsPageLoading(isRewardsEnabled = true)
    }
}

/**
 * Disabled page with `ButtonContourConfig.None` and a no-op action handler.
 */
@Preview
@Composable
private fun RewardsPageDisabledPreview() {
    LegacyBrivivioTheme {
        RewardsPageDisabled(buttonContourConfig = ButtonContourConfig.None, onAction = {})
    }
}

/**
 * No-bank-account page with the same `ButtonContourConfig.None` and no-op handler as the disabled
 * preview above.
 */
@Preview
@Composable
private fun RewardsPageNoBankAccountPreview() {
    LegacyBrivivioTheme {
        RewardsPageNoBankAccount(buttonContourConfig = ButtonContourConfig.None, onAction = {})
    }
}

/**
 * Public fixture for the cash wallet: a posted balance of 150 USD, limits of min 0, max 1000 and
 * daily 1000, and two rows. One is a completed cash redemption to a masked bank account, and the
 * other is a gift card redemption carrying a `GiftCardOrder`. Row amounts are preformatted
 * strings, not `Money`, so they are not derived from the balance: two "$20" rows still sit beside
 * 150. The order's empty `imageUrl` and null `imageLoader` mean no image is fetched. Callers
 * change single fields with `copy`, e.g. `transactions = emptyList()`.
 */
fun getDummyBalanceData() =
    RewardsViewModel.UiState.WalletUiState.Loaded(
        postedBalance = Money(BigDecimal.valueOf(150), CurrencyInstance.usd),
        transferLimits = TransferLimits(
            min = BigDecimal.ZERO,
            max = BigDecimal(1000),
            daily = BigDecimal(1000),
        ),
        transactions = listOf(
            TransactionUi.CashRedemptionTransactionUi(
                bankAccount = "US BANK (...5555)",
                amount = "$20",
                isPending = false,
                date = "4/15/2023",
            ),
            TransactionUi.GiftCardRedemptionTransactionUi(
                giftCard = "Amazon Gift Card",
                amount = "$20",
                showPendingTransactionTag = false,
                date = "4/15/2023",
                giftCardOrder = GiftCardOrder(
                    primaryId = "3",
                    rewardName = "Amazon Gift Card",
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
 * Public fixture for the boost wallet: a posted budget of 750 USD with the same limits as the
 * balance fixture and three boost rows. The rows are built from one template transaction.
 */
fun getDummyBoostData(): RewardsViewModel.UiState.WalletUiState.Loaded {
    // Template row: "$25", not pending, with a standard `RecognitionBadge` whose `programType` is
    // `None`. Its `costPerBadge` is the string "2000" and its image URL is empty.
    // `profileImageLoader` is null, so the row falls back to the recipient initials rather than
    // loading an image.
    val boostTransaction = TransactionUi.BoostTransactionUi(
        employeeName = "Jordan Blake",
        recipientInitials = "JB",
        amount = "$25",
        showPendingTransactionTag = false,
        badge = RecognitionBadge(
            id = "helpinghand",
            costPerBadge = "2000",
            type = RecognitionBadge.RecognitionBadgeType.Standard,
            name = "Helping Hand",
            description = "Stepping up to help out",
            pointsMessage = "",
            programType = RecognitionBadge.BadgeProgramType.None,
            imageUrl = "",
        ),
        profileImageLoader = null,
        date = "4/15/2023",
    )
    // The second and third rows are data-class copies of the template that change only the
    // employee name and initials. All three therefore share the same amount, badge and date, and
    // editing the template changes every row.
    return RewardsViewModel.UiState.WalletUiState.Loaded(
        postedBalance = Money(BigDecimal.valueOf(750), CurrencyInstance.usd),
        transferLimits = TransferLimits(
            min = BigDecimal.ZERO,
            max = BigDecimal(1000),
            daily = BigDecimal(1000),
        ),
        transactions = listOf(
            boostTransaction,
            boostTransaction.copy(
                employeeName = "Casey Lin",
                recipientInitials = "CL",
            ),
            boostTransaction.copy(
                employeeName = "Morgan Diaz",
                recipientInitials = "MD",
            ),
        ),
        isTopUpSuccessEventVisible = false,
    )
}
