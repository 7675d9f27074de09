package com.brivivio.zalratra.recognitionandrewards.presentation.rewards.detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Regular
import com.brivivio.zalratra.designsystem.legacy.theme.legacyHeadlineRegular
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.recognitionandrewards.R

// Lays out the confirmed amount and the balance after a reward purchase.
@Composable
private fun PurchaseOverviewSection(
    amount: String,
    balanceAfter: String,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The label takes weight 1f, so the Row measures the amount first at its natural width
            // and gives the label the rest. The amount stays at the end edge, and a long label
            // wraps instead of squeezing the number.
            Text(
                text = stringResource(R.string.rnr_reward_detail_confirm_amount),
                modifier = Modifier.weight(1f),
                color = legacyTextDark,
                style = legacyBody2Regular,
            )
            // The amount uses the headline style so it stands out from the balance line below.
            Text(
                text = amount,
                color = legacyTextDark,
                style = legacyHeadlineRegular,
            )
        }
        // The gap above the divider is larger than the gap below it.
        Divider(modifier = Modifier.padding(top = spacing.space_xl, bottom = spacing.space_md))
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                text = stringResource(R.string.rnr_reward_detail_confirm_balance_after),
                modifier = Modifier.weight(1f),
                color = legacyTextDark,
                style = legacyBody2Regular,
            )
            // The balance uses the same body style as its label.
            Text(
                text = balanceAfter,
                color = legacyTextDark,
                style = legacyBody2Regular,
            )
        }
    }
}
