/*
 * Provides the title label for the rewards transactions top bar, drawn inside the
 * PctyTopBarLabelContent scope.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.transactions

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.recognitionandrewards.R

@Composable
internal fun PctyTopBarLabelContent.RewardsTransactionsTitle() {
    // Takes its color from the theme's surface color rather than a fixed value, so it follows the
    // current MaterialTheme.
    PctyTopBarTextLabel(
        text = stringResource(id = R.string.rnr_transactions_title),
        color = MaterialTheme.colors.surface
    )
}
