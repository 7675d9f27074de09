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

@Composable
private fun GiftCardSkeletonRow() {
    // Both boxes have weight 1f, so each skeleton gets half of the width left after the space_xl
    // gap.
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
 * Keeps the dummy balance items but sets isLoading to true, so the balance data and its loading
 * flag are rendered together while transfer stays disabled.
 */
@Composable
private fun RewardsPagePreviewLoadedBalance() {
    // The contract is a runtime Proxy over RewardsPageContract, so every call the page makes on it
    // is routed to ContractPreviewInvocationHandler and no view model is needed. The cast holds
    // because the proxy implements only that interface. The other previews build their contract
    // the same way.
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
 * This is the only preview that passes catalog data. transferDisabled is not set here.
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
 * Shows a balance with an empty items list to cover how the balance section renders with nothing
 * to list.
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
 * Same as the empty balance case, but for the boost wallet's items.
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
 * Puts all three sections, including the catalog, in their Error state with the same common error
 * text.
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
 * boostUiState is null here, so no boost state is passed at all, unlike the Loading value used for
 * the balance.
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
 * Disabled takes an already formatted amount string, which is passed exactly as written.
 * bankAccountDisabled is set alongside it.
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

@Composable
private fun RewardsPagePreviewLoadedWallet() {
    // A fully loaded balance of 10 USD with an empty items list, next to a disabled boost wallet.
    // Transfer and bank account are both enabled explicitly.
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
