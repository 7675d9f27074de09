package com.brivivio.zalratra.recognitionandrewards.presentation.rewards.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.designsystem.legacy.color.legacyBlue1000
import com.brivivio.zalratra.designsystem.legacy.color.legacyBorderLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite100
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDisabled
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.legacyFootnoteRegular
import com.brivivio.zalratra.designsystem.legacy.theme.legacyPctyInputFieldLabel
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.richtext.PctyRichTextProvider

/**
 * The callback receives the chosen value text, not its index.
 */
@Composable
private fun HorizontalPicker(
    title: String,
    state: RewardDetailViewModel.UiState.Detail.Amount.Picker,
    onSelectValue: (String) -> Unit,
) {
    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.spacedBy(spacing.space_md)
    ) {
        Text(
            modifier = Modifier.padding(horizontal = spacing.space_xl),
            text = title,
            color = legacyTextDark,
            style = legacyPctyInputFieldLabel
        )
        // The content padding matches the title's horizontal padding, so the first item lines up
        // with the title while the row can still scroll to the screen edge.
        LazyRow(
            contentPadding = PaddingValues(horizontal = spacing.space_xl),
            horizontalArrangement = Arrangement.spacedBy(spacing.space_xs)
        ) {
            // isSelected compares the index of the value's first match with selectedIndex, so if
            // values repeats a string, a later copy never shows as selected.
            items(state.values) { value ->
                PricePickerItem(
                    text = value,
                    isSelected = state.values.indexOf(value) == state.selectedIndex,
                    isEnabled = state.isEnabled,
                    onClick = { onSelectValue(value) }
                )
            }
        }
    }
}

@Composable
private fun PricePickerItem(
    text: String,
    isSelected: Boolean,
    isEnabled: Boolean,
    onClick: () -> Unit
) {
    val shape = RoundedCornerShape(borders.radius.md)
    val topFeatureTextColor = if (isEnabled) legacyTextDark else legacyTextDisabled
    // The modifiers are applied in order, so the clip comes before clickable and keeps the click
    // ripple inside the rounded shape.
    val backgroundModifier = Modifier
        .then(
            if (isSelected && isEnabled) {
                Modifier
                    .background(legacyGraphite100, shape)
                    .border(borders.weight.default, legacyBlue1000, shape)
            } else {
                Modifier
            }
        )
        .then(
            if (!(isSelected && isEnabled)) {
                Modifier.border(borders.weight.default, legacyBorderLight, shape)
            } else {
                Modifier
            }
        )
        .clip(shape)
        .clickable(enabled = isEnabled, onClick = onClick)


    // Padding is added after clickable, so the padded area is also part of the click target.
    Text(
        text = text,
        modifier = backgroundModifier.padding(
            horizontal = spacing.space_md,
            vertical = spacing.space_xs
        ),
        color = topFeatureTextColor,
    )
}

@Composable
private fun DisclaimerSection(
    text: String,
    richTextProvider: PctyRichTextProvider,
    modifier: Modifier = Modifier,
) {
    richTextProvider.PctyRichText(
        text,
        modifier
            .fillMaxWidth()
            .background(legacyGraphite100)
            .padding(16.dp),
        legacyFootnoteRegular.copy(color = legacyTextLight),
        null,
        null,
        null,
    )
}
