package com.brivivio.zalratra.recognitionandrewards.presentation.detail.badgedescription

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.recognitionandrewards.R

/**
 * Receiver lambda so the label is built inside the PctyTopBarLabelContent scope.
 */
val badgeDescriptionTitle: @Composable PctyTopBarLabelContent.() -> Unit = {
    PctyTopBarTextLabel(
        text = stringResource(R.string.rnr_recognition_detail_badge_description_title),
    )
}

val badgeDescriptionRow: @Composable () -> Unit = {
    BadgeDescriptionRow(
        onClick = { },
    )
}

/**
 * Fixed sample text with no icon or icon URL, and a no-op close handler.
 */
val badgeDescriptionContent: @Composable () -> Unit = {
    BadgeDescriptionContent(
        icon = null,
        iconUrl = null,
        title = "Helping hand",
        description = "Rewarded for excellency.",
        onCloseButtonClick = {},
    )
}
