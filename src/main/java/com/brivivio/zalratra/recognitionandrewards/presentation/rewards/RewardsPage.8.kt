package com.brivivio.zalratra.recognitionandrewards.presentation.rewards

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.brivivio.zalratra.corepresentation.components.PctyTag
import com.brivivio.zalratra.corepresentation.components.PctyTagType
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Regular
import com.brivivio.zalratra.designsystem.legacy.theme.legacyTitle1Regular
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.recognitionandrewards.R

// Body of the wallet card: an optional extra slot, a title and subtitle, an optional
// pending tag, an action button and an optional history section.
@Composable
private fun BoxScope.WalletCardContent(
    extraContent: (@Composable () -> Unit)?,
    history: HistoryData?,
    onHistoryClick: (GiftCardOrder) -> Unit,
    action: Action,
    title: String,
    subtitle: String,
    isPending: Boolean
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // This slot sits outside the padded row and gets no padding here.
        extraContent?.invoke()
        // Bottom alignment keeps the button level with the last line of the text column, including
        // the pending tag when it is shown.
        Row(
            modifier = Modifier.padding(
                start = spacing.space_xl,
                top = spacing.space_lg,
                end = spacing.space_xl,
                bottom = spacing.space_xl
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Bottom
        ) {
            // The weight makes this column take all the width the button leaves, so a long title
            // or subtitle wraps instead of pushing the button out of the row.
            Column(
                modifier = Modifier.weight(1F),
                verticalArrangement = Arrangement.spacedBy(spacing.space_xs),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = title,
                    color = legacyTextDark,
                    style = legacyTitle1Regular.copy(
                        fontWeight = FontWeight.W600,
                        letterSpacing = 0.25.sp
                    )
                )
                Text(
                    text = subtitle,
                    color = legacyTextDark,
                    style = legacyBody2Regular
                )
                if (isPending) {
                    // The tag's top padding adds to the column's xs spacing, so the tag sits
                    // further from the subtitle than the subtitle sits from the title.
                    PctyTag(
                        text = stringResource(R.string.rnr_rewards_card_pending_transaction),
                        type = PctyTagType.PendingLight,
                        modifier = Modifier.padding(top = spacing.space_xs)
                    )
                }
            }
            // A button that is not enabled is still shown, only disabled.
            PctyButton(
                action.label,
                PctyButtonType.Common.Default,
                onClick = action.onAction,
                disabled = !action.enabled
            )
        }
        // The divider is drawn only with a history section, so a card without history has no
        // trailing divider.
        if (history != null) {
            Divider(
                modifier = Modifier.padding(horizontal = spacing.space_xl)
            )
            HistoryContent(history, onHistoryClick)
        }
    }
}
