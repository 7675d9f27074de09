package com.brivivio.zalratra.recognitionandrewards.presentation.rewards

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.recognitionandrewards.domain.model.GiftCardOrder
import com.brivivio.zalratra.recognitionandrewards.domain.model.rewards.BankAccountCallout
import com.brivivio.zalratra.recognitionandrewards.presentation.rewards.components.AddBankAccountCallout
import com.brivivio.zalratra.recognitionandrewards.presentation.rewards.components.WaitForPaycheckCallout

@Composable
private fun BalanceWalletContent(
    onViewActivity: () -> Unit,
    onCashOut: () -> Unit,
    showActivity: Boolean,
    onAddBankAccount: () -> Unit,
    balance: String,
    canViewActivity: Boolean,
    cashOutEnabled: Boolean,
    showPendingTransactionTag: Boolean,
    callout: BankAccountCallout?,
    history: HistoryData?,
    onGiftCardOrder: (GiftCardOrder) -> Unit,
) {
    val title = stringResource(R.string.rnr_rewards_balance_title)
    val label = stringResource(R.string.rnr_rewards_balance_cash_out_title)
    val viewActivityAction = Action(stringResource(R.string.rnr_rewards_view_activity_action), onViewActivity)
    // The view activity action is only offered when both flags allow it.
    val action = if (!canViewActivity || !showActivity) null else viewActivityAction
    val cashOutAction =
        Action(stringResource(R.string.rnr_rewards_balance_cash_out_button_text), onCashOut, cashOutEnabled)
    WalletCardContent(
        title,
        label,
        balance,
        showPendingTransactionTag,
        action,
        cashOutAction,
        {
            when (callout) {
                BankAccountCallout.AddBankAccount ->
                    AddBankAccountCallout(
                        onAddBankAccount,
                        Modifier.padding(horizontal = spacing.space_xl),
                    )
                BankAccountCallout.WaitForPaycheck ->
                    WaitForPaycheckCallout(Modifier.padding(horizontal = spacing.space_xl))
                // With no callout the lambda draws nothing, but it is still passed, so the balance
                // card always gets extra content.
                null -> {}
            }
        },
        history,
        onGiftCardOrder,
    )
}

@Composable
private fun BoostWalletCard(
    state: RewardsViewModel.UiState.WalletUiState,
    buttonEnabled: Boolean,
    hasActivity: Boolean,
    showActivity: Boolean,
    onViewActivity: () -> Unit,
    onBoost: () -> Unit,
    onGiftCardOrder: (GiftCardOrder) -> Unit,
) {
    // This local composable reads onViewActivity, onBoost and onGiftCardOrder from the enclosing
    // card, so only per-state values are passed in.
    @Composable
    fun WalletContent(
        balance: String,
        canViewActivity: Boolean,
        boostEnabled: Boolean,
        showPendingTransactionTag: Boolean,
        history: HistoryData?,
    ) {
        val title = stringResource(R.string.rnr_rewards_boost_title)
        val label = stringResource(R.string.rnr_rewards_boost_amount_label)
        val viewActivityAction = Action(stringResource(R.string.rnr_rewards_view_activity_action), onViewActivity)
        // The boost card passes no extra content, so it never shows a bank account callout.
        WalletCardContent(
            title,
            label,
            balance,
            showPendingTransactionTag,
            if (!canViewActivity || !showActivity) null else viewActivityAction,
            Action(stringResource(R.string.rnr_rewards_boost_button_text), onBoost, boostEnabled),
            null,
            history,
            onGiftCardOrder,
        )
    }

    // Each wallet state maps to one rendering. Disabled still shows its balance but turns off the
    // activity action, the boost button and the pending tag, and shows no history.
    when (state) {
        is RewardsViewModel.UiState.WalletUiState.Loading -> WalletCardSkeleton(false)
        is RewardsViewModel.UiState.WalletUiState.Error ->
            CardError(
                stringResource(R.string.rnr_rewards_boost_title),
                state.errorMessage.asString(),
            )
        is RewardsViewModel.UiState.WalletUiState.Loaded -> {
            // The posted balance is shown, while pending transfers are only signalled by the tag
            // below it.
            val balance = state.postedBalanceFormatted.asString()
            val showPendingTransactionTag = state.showPendingTransactionTag
            val history =
                HistoryData(
                    stringResource(R.string.rnr_rewards_boost_list_title),
                    stringResource(R.string.rnr_rewards_boost_no_activity),
                    state.transfers,
                )
            // A loaded wallet always allows viewing activity, though the outer showActivity flag
            // can still hide the action. History is dropped entirely when hasActivity is false, so
            // no empty-list message appears.
            WalletContent(
                balance,
                true,
                buttonEnabled,
                showPendingTransactionTag,
                if (!hasActivity) null else history,
            )
        }
        is RewardsViewModel.UiState.WalletUiState.Disabled ->
            WalletContent(
                state.balanceFormatted,
                false,
                false,
                false,
                null,
            )
    }
}

@Composable
private fun WalletCardContent(
    title: String,
    label: String,
    balance: String,
    showPendingTransactionTag: Boolean,
    action: Action?,
    buttonAction: Action,
    extraContent: (@Composable () -> Unit)?,
    history: HistoryData?,
    onGiftCardOrder: (GiftCardOrder) -> Unit,
) {
    CardContainer(title, action) {
        Column(modifier = Modifier.fillMaxWidth()) {
            Text(text = label)
            Text(text = balance)
            if (showPendingTransactionTag) {
                PendingTransactionTag()
            }
            // The button is always drawn; a disabled action greys it out rather than hiding it.
            Button(onClick = buttonAction.onClick, enabled = buttonAction.enabled) {
                Text(text = buttonAction.text)
            }
            // Extra content sits between the button and the history list, so callouts appear above
            // any activity.
            extraContent?.invoke()
            history?.let { WalletHistory(it, onGiftCardOrder) }
        }
    }
}
