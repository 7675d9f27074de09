/*
 * Shows an informational callout with one resource string and no action, so it takes no callback
 * and only an optional modifier.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.rewards.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.corepresentation.components.CalloutType
import com.brivivio.zalratra.corepresentation.components.PctyCallout
import com.brivivio.zalratra.recognitionandrewards.R

@Composable
internal fun WaitForPaycheckCallout(modifier: Modifier = Modifier) {
    PctyCallout(
        text = stringResource(R.string.rnr_rewards_redeem_no_check_paid),
        type = CalloutType.Info,
        modifier = modifier
    )
}
