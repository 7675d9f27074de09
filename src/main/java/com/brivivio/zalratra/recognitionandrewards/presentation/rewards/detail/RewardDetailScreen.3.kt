package com.brivivio.zalratra.recognitionandrewards.presentation.rewards.detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.recognitionandrewards.domain.model.rewards.BankAccountCallout
import com.brivivio.zalratra.recognitionandrewards.presentation.rewards.components.AddBankAccountCallout
import com.brivivio.zalratra.recognitionandrewards.presentation.rewards.components.WaitForPaycheckCallout
import com.brivivio.zalratra.richtext.PctyRichTextProvider

@Composable
private fun RewardDetailContent(
    uiState: RewardDetailViewModel.UiState.Detail,
    richTextProvider: PctyRichTextProvider,
    onQuantityChanged: (String) -> Unit,
    onPointsChanged: (String) -> Unit,
    onAddBankAccountClick: () -> Unit,
    onShowLess: () -> Unit,
    onShowMore: () -> Unit,
    onRedeem: () -> Unit,
) {
    // One scroll state covers the callout, header, sections and disclaimer, so they all scroll
    // together.
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        when (uiState.bankAccountCallout) {
            BankAccountCallout.AddBankAccount -> {
                AddBankAccountCallout(
                    onAddBankAccountClick,
                    Modifier.padding(spacing.space_xl),
                )
            }
            BankAccountCallout.WaitForPaycheck -> {
                WaitForPaycheckCallout(
                    Modifier.padding(spacing.space_xl),
                )
            }
            // A null callout renders nothing, and this branch keeps the when exhaustive over the
            // nullable enum.
            null -> {}
        }

        HeaderImage(uiState.imageUrl, uiState.imageBackgroundColor)

        Column(
            verticalArrangement = Arrangement.spacedBy(spacing.space_xl),
            horizontalAlignment = Alignment.Start,
        ) {
            // spacedBy only adds space between children, so the first section needs its own top
            // padding to clear the header image.
            NameSection(
                uiState.name,
                Modifier
                    .padding(horizontal = spacing.space_xl)
                    .padding(top = spacing.space_xl),
            )

            DescriptionSection(
                uiState.description,
                richTextProvider,
                onShowMore,
                onShowLess,
                Modifier.padding(horizontal = spacing.space_xl),
            )

            // A null formatted range still composes the section, with an empty string.
            PriceRangeSection(
                uiState.priceRange.formattedRange ?: "",
                Modifier.padding(horizontal = spacing.space_xl),
            )

            Divider(
                modifier = Modifier.padding(horizontal = spacing.space_xl),
            )

            // This is the last child of the spaced column, so its bottom padding alone separates
            // it from the disclaimer.
            AmountSection(
                uiState,
                onPointsChanged,
                onQuantityChanged,
                onRedeem,
                Modifier.padding(bottom = spacing.space_xl),
            )
        }

        // The disclaimer sits outside the spaced column, so it gets none of its spacing.
        DisclaimerSection(
            uiState.disclaimer,
            richTextProvider,
        )
    }
}
