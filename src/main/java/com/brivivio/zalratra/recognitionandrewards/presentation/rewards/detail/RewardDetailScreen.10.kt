package com.brivivio.zalratra.recognitionandrewards.presentation.rewards.detail

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.tooling.preview.datasource.LoremIpsum
import com.brivivio.zalratra.coredomain.model.Money
import com.brivivio.zalratra.corepresentation.utils.ContractPreviewInvocationHandler
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.recognitionandrewards.domain.model.rewards.BankAccountCallout
import java.lang.reflect.Proxy
import java.math.BigDecimal
import java.util.Currency
import java.util.Locale

// Preview-only contract implemented by a proxy backed by ContractPreviewInvocationHandler.
private fun previewContract(): RewardDetailScreenContract =
    Proxy.newProxyInstance(
        RewardDetailScreenContract::class.java.classLoader,
        arrayOf(RewardDetailScreenContract::class.java),
        ContractPreviewInvocationHandler(RewardDetailScreenContract::class.java)
    ) as RewardDetailScreenContract

/**
 * LoremIpsum feeds the same generated text into both text fields, so the layout is shown with long
 * copy. A Sufficient balance of 71 USD covers the selected 20, which lies inside the 5 to 500
 * range.
 */
@Preview
@Composable
private fun RewardDetailScreenCustomPreview(@PreviewParameter(LoremIpsum::class) s: String) {
    LegacyBrivivioTheme {
        // previewContract() supplies the contract through a proxy, so the screen renders with no
        // view model behind it.
        RewardDetailScreen(
            RewardDetailViewModel.UiState.Detail(
                "",
                "Brivivio",
                s,
                s,
                Color.Blue,
                "",
                RewardDetailViewModel.UiState.Detail.PriceRange(
                    BigDecimal.valueOf(5),
                    BigDecimal.valueOf(500)
                ),
                RewardDetailViewModel.UiState.Detail.Balance.Sufficient(
                    Money(BigDecimal(71), Currency.getInstance(Locale.US))
                ),
                RewardDetailViewModel.UiState.Detail.Amount.CustomValue(
                    selectedValue = 20,
                    id = "selectedId"
                )
            ),
            previewContract(),
            pctyRichTextProviderMock
        )
    }
}

/**
 * Insufficient balance of 3 USD is below the 5 minimum of the price range, so no amount in the
 * range can be covered. CustomValue gets no selectedValue here and relies on its default.
 */
@Preview
@Composable
private fun RewardDetailScreenDisabledPreview(@PreviewParameter(LoremIpsum::class) s: String) {
    LegacyBrivivioTheme {
        RewardDetailScreen(
            RewardDetailViewModel.UiState.Detail(
                "",
                "Brivivio",
                s,
                s,
                Color.Magenta,
                "",
                RewardDetailViewModel.UiState.Detail.PriceRange(
                    BigDecimal.valueOf(5),
                    BigDecimal.valueOf(500)
                ),
                RewardDetailViewModel.UiState.Detail.Balance.Insufficient(
                    Money(BigDecimal(3), Currency.getInstance("USD"))
                ),
                RewardDetailViewModel.UiState.Detail.Amount.CustomValue(
                    id = "selectedId"
                )
            ),
            previewContract(),
            pctyRichTextProviderMock
        )
    }
}

/**
 * Balance.Empty carries no Money, unlike Sufficient and Insufficient, so this shows the screen
 * with no balance amount at all.
 */
@Preview
@Composable
private fun RewardDetailScreenDisabledEmptyPreview(@PreviewParameter(LoremIpsum::class) s: String) {
    LegacyBrivivioTheme {
        RewardDetailScreen(
            RewardDetailViewModel.UiState.Detail(
                "",
                "Brivivio",
                s,
                s,
                Color.Red,
                "",
                RewardDetailViewModel.UiState.Detail.PriceRange(
                    BigDecimal.valueOf(5),
                    BigDecimal.valueOf(500)
                ),
                RewardDetailViewModel.UiState.Detail.Balance.Empty,
                RewardDetailViewModel.UiState.Detail.Amount.CustomValue(
                    id = "selectedId"
                )
            ),
            previewContract(),
            pctyRichTextProviderMock
        )
    }
}

/**
 * Same empty-balance state as the preview above, plus the WaitForPaycheck callout as the trailing
 * argument. The earlier previews leave that argument at its default.
 */
@Preview
@Composable
private fun RewardDetailScreenWaitForPaycheckPreview(@PreviewParameter(LoremIpsum::class) s: String) {
    LegacyBrivivioTheme {
        RewardDetailScreen(
            RewardDetailViewModel.UiState.Detail(
                "",
                "Brivivio",
                s,
                s,
                Color.Red,
                "",
                RewardDetailViewModel.UiState.Detail.PriceRange(
                    BigDecimal.valueOf(5),
                    BigDecimal.valueOf(500)
                ),
                RewardDetailViewModel.UiState.Detail.Balance.Empty,
                RewardDetailViewModel.UiState.Detail.Amount.CustomValue(
                    id = "selectedId"
                ),
                BankAccountCallout.WaitForPaycheck
            ),
            previewContract(),
            pctyRichTextProviderMock
        )
    }
}

/**
 * Inputs match the WaitForPaycheck preview except for the AddBankAccount callout, so the two
 * callout kinds can be compared directly.
 */
@Preview
@Composable
private fun RewardDetailScreenAddBankAccountPreview(@PreviewParameter(LoremIpsum::class) s: String) {
    LegacyBrivivioTheme {
        RewardDetailScreen(
            RewardDetailViewModel.UiState.Detail(
                "",
                "Brivivio",
                s,
                s,
                Color.Red,
                "",
                RewardDetailViewModel.UiState.Detail.PriceRange(
                    BigDecimal.valueOf(5),
                    BigDecimal.valueOf(500)
                ),
                RewardDetailViewModel.UiState.Detail.Balance.Empty,
                RewardDetailViewModel.UiState.Detail.Amount.CustomValue(
                    id = "selectedId"
                ),
                BankAccountCallout.AddBankAccount
            ),
            previewContract(),
            pctyRichTextProviderMock
        )
    }
}
