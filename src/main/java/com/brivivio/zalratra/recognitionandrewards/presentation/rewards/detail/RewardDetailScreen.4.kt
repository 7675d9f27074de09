package com.brivivio.zalratra.recognitionandrewards.presentation.rewards.detail

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.designsystem.R as DesignSystemR
import com.brivivio.zalratra.designsystem.components.PctyAnimatedNullableVisibility
import com.brivivio.zalratra.designsystem.components.PctyMessageBox
import com.brivivio.zalratra.designsystem.components.PctyMessageType
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.legacyHeadlineRegular
import com.brivivio.zalratra.designsystem.legacy.theme.legacySubtitle1ListItem
import com.brivivio.zalratra.designsystem.utils.rememberAsyncImagePainterOrNull
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.presentation.giftcard.GiftCardDefaults

/**
 * Renders the Confirm state without holding any state itself. Disclaimer checkbox changes are only
 * reported through onDisclaimerCheckedChange, and the shown value comes back in confirm.
 */
@Composable
private fun RewardConfirmContent(
    confirm: RewardDetailViewModel.UiState.Confirm,
    onDisclaimerCheckedChange: (Boolean) -> Unit
) {
    // Makes the whole confirm screen scroll when its content is taller than the available height.
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Error message
        PctyAnimatedNullableVisibility(
            subject = confirm.error
        ) { error ->
            PctyMessageBox(
                modifier = Modifier
                    .padding(horizontal = spacing.space_xl)
                    .padding(top = spacing.space_xl + spacing.space_lg),
                type = PctyMessageType.Error,
                text = error
            )
        }

        HeaderImage(confirm.imageUrl, confirm.imageBackgroundColor)

        Column(
            verticalArrangement = Arrangement.spacedBy(spacing.space_xl),
            horizontalAlignment = Alignment.Start,
        ) {
            // spacedBy only adds space between children, so this top padding separates the name
            // from the header image.
            NameSection(
                confirm.name,
                modifier = Modifier
                    .padding(horizontal = spacing.space_xl)
                    .padding(top = spacing.space_xl)
            )
            PurchaseOverviewSection(
                confirm.pickedAmount,
                confirm.balanceRemaining,
                modifier = Modifier
                    .padding(horizontal = spacing.space_xl)
            )
            Spacer(modifier = Modifier.weight(1f))
            PurchaseDisclaimerSection(
                confirm.purchaseDisclaimerChecked,
                onDisclaimerCheckedChange,
                Modifier.padding(bottom = spacing.space_xl),
            )
        }
    }
}

@Composable
private fun HeaderImage(imageUrl: String, imageBackgroundColor: Color) {
    // The async painter can return null, and then the design-system error icon is drawn instead,
    // so the header always shows an image.
    Image(
        painter = rememberAsyncImagePainterOrNull(imageUrl)
            ?: painterResource(id = DesignSystemR.drawable.ic_error_white_filled),
        contentDescription = null,
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 100.dp)
            .background(
                color = imageBackgroundColor.copy(
                    alpha = GiftCardDefaults.imageAlpha
                )
            )
            .padding(
                horizontal = spacing.space_7xl,
                vertical = spacing.space_4xl
            ),
        contentScale = ContentScale.Inside,
        alignment = Alignment.Center
    )
}

/**
 * Shows a fixed label above the reward name.
 */
@Composable
private fun NameSection(
    name: String,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(spacing.space_md),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.rnr_reward_detail_section_label_name),
            color = legacyTextLight,
            style = legacySubtitle1ListItem
        )
        Text(
            text = name,
            color = legacyTextDark,
            style = legacyHeadlineRegular
        )
    }
}
