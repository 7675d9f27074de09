/*
 * Holds reusable composable lambdas: the cash-out top bar title, an animated error banner, and
 * seven preview bodies that render RewardsCashOutScreen. Each preview bodies starts from
 * cashOutDummyData, sometimes changes one or two fields with copy, and passes the result as state.
 * It also passes a reflection proxy of RewardsCashOutScreenContract as uiEvent, so the screen has
 * an event receiver without a view model. Because every lambda is a val on a singleton object,
 * each instance is created once and then reused by every caller.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.rewards.cashout

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.coredomain.model.Money
import com.brivivio.zalratra.coredomain.model.formatByLocaleWithZeroMinimumFractionDigits
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.corepresentation.utils.ContractPreviewInvocationHandler
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.domain.model.rewards.BankAccountCallout
import com.brivivio.zalratra.recognitionandrewards.presentation.rewards.cashout.RewardsCashOutViewModel.UiState
import java.lang.reflect.Proxy
import java.math.BigDecimal
import java.util.Currency
import java.util.Locale

/**
 * Object storing composable lambdas, which recreate or initiate only when the content
 * within lambda definition is updated. This allows to break recomposition chain and
 * prevent unnecessary recompositions.
 */
internal object ComposableSingletons {

    /**
     * Top bar label content for the cash-out screen. The title is read with stringResource inside
     * the lambda, so the text is resolved during composition for the current configuration rather
     * than fixed when the object is created.
     */
    val lambda_430654034: @Composable (PctyTopBarLabelContent.() -> Unit) = {
        PctyTopBarTextLabel(text = stringResource(R.string.rnr_rewards_redeem_title))
    }

    /**
     * The AnimatedVisibilityScope receiver means this lambda can only run inside animated
     * visibility content. The UiText is turned into a string with asString() during composition
     * before it reaches ErrorBanner.
     */
    val lambda_27943893: @Composable (AnimatedVisibilityScope.(UiText) -> Unit) = { error ->
        ErrorBanner(error.asString())
    }

    /**
     * Renders the base dummy state with no field changes.
     */
    val lambda_1128138021: @Composable () -> Unit = {
        val state = cashOutDummyData

        RewardsCashOutScreen(
            state = state,
            // Preview-only contract implementation backed by a dynamic proxy
            uiEvent = Proxy.newProxyInstance(
                RewardsCashOutScreenContract::class.java.classLoader,
                arrayOf(RewardsCashOutScreenContract::class.java),
                ContractPreviewInvocationHandler(RewardsCashOutScreenContract::class.java),
            ) as RewardsCashOutScreenContract,
        )
    }

    /**
     * Renders the same unmodified dummy state as the previous preview.
     */
    val lambda_1723108548: @Composable () -> Unit = {
        val state = cashOutDummyData

        RewardsCashOutScreen(
            state = state,
            uiEvent = Proxy.newProxyInstance(
                RewardsCashOutScreenContract::class.java.classLoader,
                arrayOf(RewardsCashOutScreenContract::class.java),
                ContractPreviewInvocationHandler(RewardsCashOutScreenContract::class.java),
            ) as RewardsCashOutScreenContract,
        )
    }

    /**
     * Shows the over-limit case. The entered value is 2500 USD, and the limit quoted in the error
     * is 1500 USD. Because 2500 exceeds 1500, the error text reads as true. displayValue is
     * formatted with withCents = false, while displayValueWithCents uses the formatter's default.
     * The error is a string resource, and the formatted 1500 is passed as its format argument.
     */
    val lambda_321214062: @Composable () -> Unit = {
        val redeemValue = Money(amount = BigDecimal.valueOf(2500L), currency = Currency.getInstance(Locale.US))
        val maxInput = Money(amount = BigDecimal.valueOf(1500L), currency = Currency.getInstance(Locale.US))

        val state = cashOutDummyData.copy(
            redeemValues = UiState.RedeemValues(
                originalValue = redeemValue,
                displayValue = redeemValue.formatByLocaleWithZeroMinimumFractionDigits(withCents = false),
                displayValueWithCents = UiText.DynamicString(redeemValue.formatByLocaleWithZeroMinimumFractionDigits())
            ),
            redeemProcess = UiState.RedeemProcess.Error(
                text = UiText.StringResource(
                    R.string.rnr_rewards_redeem_max_amount_exceeded,
                    maxInput.formatByLocaleWithZeroMinimumFractionDigits()
                )
            )
        )

        RewardsCashOutScreen(
            state = state,
            uiEvent = Proxy.newProxyInstance(
                RewardsCashOutScreenContract::class.java.classLoader,
                arrayOf(RewardsCashOutScreenContract::class.java),
                ContractPreviewInvocationHandler(RewardsCashOutScreenContract::class.java),
            ) as RewardsCashOutScreenContract,
        )
    }

    /**
     * Only redeemProcess changes, so this preview isolates the screen's loading state.
     */
    val lambda_852192705: @Composable () -> Unit = {
        val state = cashOutDummyData.copy(redeemProcess = UiState.RedeemProcess.Loading)

        RewardsCashOutScreen(
            state = state,
            uiEvent = Proxy.newProxyInstance(
                RewardsCashOutScreenContract::class.java.classLoader,
                arrayOf(RewardsCashOutScreenContract::class.java),
                ContractPreviewInvocationHandler(RewardsCashOutScreenContract::class.java),
            ) as RewardsCashOutScreenContract,
        )
    }

    /**
     * The bank info is loaded but has no accounts, and the callout asks the user to add a bank
     * account.
     */
    val lambda_671114219: @Composable () -> Unit = {
        val state = cashOutDummyData.copy(
            bankInfo = UiState.BankInfo.Loaded(accounts = emptyList(), bankAccountCallout = BankAccountCallout.AddBankAccount)
        )

        RewardsCashOutScreen(
            state = state,
            uiEvent = Proxy.newProxyInstance(
                RewardsCashOutScreenContract::class.java.classLoader,
                arrayOf(RewardsCashOutScreenContract::class.java),
                ContractPreviewInvocationHandler(RewardsCashOutScreenContract::class.java),
            ) as RewardsCashOutScreenContract,
        )
    }

    /**
     * This matches the previous preview except for the callout, which is WaitForPaycheck.
     * Comparing the two shows how the callout alone changes the screen.
     */
    val lambda_883234817: @Composable () -> Unit = {
        val state = cashOutDummyData.copy(
            bankInfo = UiState.BankInfo.Loaded(accounts = emptyList(), bankAccountCallout = BankAccountCallout.WaitForPaycheck)
        )

        RewardsCashOutScreen(
            state = state,
            uiEvent = Proxy.newProxyInstance(
                RewardsCashOutScreenContract::class.java.classLoader,
                arrayOf(RewardsCashOutScreenContract::class.java),
                ContractPreviewInvocationHandler(RewardsCashOutScreenContract::class.java),
            ) as RewardsCashOutScreenContract,
        )
    }
}
