package com.brivivio.zalratra.recognitionandrewards.presentation.rewards.detail

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Icon
import androidx.compose.material.IconToggleButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.tooling.preview.datasource.LoremIpsum
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.coredomain.model.Money
import com.brivivio.zalratra.corepresentation.utils.ContractPreviewInvocationHandler
import com.brivivio.zalratra.designsystem.legacy.color.legacyBorderInactive
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLinkDefault
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyCaptionListItem
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.richtext.PctyRichTextProvider
import com.brivivio.zalratra.recognitionandrewards.R
import java.lang.reflect.Proxy
import java.math.BigDecimal
import java.util.Currency
import java.util.Locale

/**
 * Disclaimer row with a toggle icon and caption text; tapping either one flips the checked state,
 * so the caption works as a larger tap target.
 */
@Composable
private fun PurchaseDisclaimerSection(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    // Shared between the toggle and the text so both react to the same press
    val interactionSource = remember { MutableInteractionSource() }
    Row(
        modifier = modifier
            .padding(end = spacing.space_xl)
            .fillMaxWidth()
            .wrapContentHeight(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Both the toggle and the text report the negation of the current `checked`, so the two
        // tap paths always produce the same value.
        IconToggleButton(
            checked = checked,
            onCheckedChange = { it -> onCheckedChange(!checked) },
            interactionSource = interactionSource
        ) {
            // The icon's `space_xl` padding sits inside the toggle, and the text gets the same top
            // padding, so the first text line lines up with the icon.
            Icon(
                painter = painterResource(
                    id = if (checked) {
                        com.brivivio.zalratra.designsystem.R.drawable.ic_checkmark
                    } else {
                        com.brivivio.zalratra.designsystem.R.drawable.ic_circle
                    }
                ),
                contentDescription = null,
                modifier = Modifier
                    .padding(spacing.space_xl)
                    .size(24.dp),
                tint = if (checked) legacyTextLinkDefault else legacyBorderInactive
            )
        }

        // `indication = null` keeps the text itself from drawing press feedback. Because the
        // interaction source is shared, a press on the text shows up on the toggle instead.
        Text(
            text = stringResource(R.string.rnr_reward_detail_confirm_purchase_disclaimer),
            modifier = Modifier
                .padding(top = spacing.space_xl)
                .clickable(interactionSource = interactionSource, indication = null, onClick = { onCheckedChange(!checked) }),
            color = legacyTextDark,
            style = legacyCaptionListItem
        )
    }
}

/**
 * Preview of the picker variant. `LoremIpsum` fills both the title and the description, to check
 * how long text wraps.
 */
@Composable
private fun RewardDetailScreenPickerPreview(
    @PreviewParameter(LoremIpsum::class) text: String
) {
    LegacyBrivivioTheme {
        // The contract is a dynamic `Proxy`, so the preview needs no real implementation. Every
        // call goes to `ContractPreviewInvocationHandler`.
        RewardDetailScreen(
            RewardDetailViewModel.UiState.Detail(
                imageUrl = "",
                brandName = "Example Brand",
                title = text,
                description = text,
                rewardColor = Color.Green,
                redemptionInstructions = "",
                priceRange = RewardDetailViewModel.UiState.Detail.PriceRange(
                    minValue = BigDecimal.valueOf(5),
                    maxValue = BigDecimal.valueOf(500),
                ),
                balance = RewardDetailViewModel.UiState.Detail.Balance.Sufficient(balance = Money(value = BigDecimal(71), currency = Currency.getInstance(Locale.US))),
                amountSelector = RewardDetailViewModel.UiState.Detail.Amount.Picker(
                    selected = "first",
                    values = listOf(
                        RewardDetailViewModel.UiState.Detail.Amount.Picker.PickerValue("first", Money(value = BigDecimal.valueOf(5), currency = Currency.getInstance(Locale.US)), true),
                        RewardDetailViewModel.UiState.Detail.Amount.Picker.PickerValue("second", Money(value = BigDecimal.valueOf(150), currency = Currency.getInstance(Locale.US)), true),
                        RewardDetailViewModel.UiState.Detail.Amount.Picker.PickerValue("third", Money(value = BigDecimal.valueOf(5000), currency = Currency.getInstance(Locale.US)), false),
                    )
                )
            ),
            Proxy.newProxyInstance(
                RewardDetailScreenContract::class.java.classLoader,
                arrayOf(RewardDetailScreenContract::class.java),
                ContractPreviewInvocationHandler(RewardDetailScreenContract::class.java)
            ) as RewardDetailScreenContract,
            pctyRichTextProviderMock
        )
    }
}

/**
 * Preview of the custom-amount variant. It only wraps `RewardDetailScreenCustomPreviewContent` in
 * the legacy theme.
 */
@Composable
private fun RewardDetailScreenCustomPreview(
    @PreviewParameter(LoremIpsum::class) text: String
) {
    LegacyBrivivioTheme {
        RewardDetailScreenCustomPreviewContent(text)
    }
}
