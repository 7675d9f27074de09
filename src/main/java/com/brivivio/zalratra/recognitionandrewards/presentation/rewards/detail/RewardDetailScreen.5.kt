package com.brivivio.zalratra.recognitionandrewards.presentation.rewards.detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Regular
import com.brivivio.zalratra.designsystem.legacy.theme.legacySubtitle1ListItem
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.richtext.PctyRichTextProvider

/**
 * Renders the HTML with the surrounding text style and caps it at four lines. onLinkClick is wired
 * to the tap gesture and takes no arguments, so the caller learns only that a tap happened, not
 * which link.
 */
@Composable
private fun DescriptionSection(
    html: String,
    richTextProvider: PctyRichTextProvider,
    onPhoneNumberClick: () -> Unit,
    onLinkClick: () -> Unit,
    modifier: Modifier = Modifier,
) = richTextProvider.PctyRichText(
    htmlContent = html,
    modifier = modifier,
    style = LocalTextStyle.current,
    maxLines = 4,
    onPhoneNumberClick = onPhoneNumberClick,
    onTapGestureDetected = onLinkClick,
)

/**
 * Puts a localized label above the price range, separated by space_xxs. priceRange is displayed
 * exactly as passed, with no formatting here.
 */
@Composable
private fun PriceRangeSection(
    priceRange: String,
    modifier: Modifier = Modifier,
) =
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(
            spacing.space_xxs,
        )
    ) {
        Text(
            text = stringResource(id = R.string.rnr_reward_detail_section_label_price_range),
            color = legacyTextDark,
            style = legacySubtitle1ListItem,
        )
        Text(
            text = priceRange,
            color = legacyTextDark,
            style = legacyBody2Regular,
        )
    }
