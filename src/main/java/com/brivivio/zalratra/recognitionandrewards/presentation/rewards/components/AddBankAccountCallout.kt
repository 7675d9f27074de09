/*
 * Renders a warning callout whose text comes from this module's string resources, with an outlined
 * button placed in the callout's action slot. The button only forwards its clicks to
 * onAddBankAccountButtonClick, so the caller decides what a click does. No state is held here, and
 * the given modifier is passed on to the callout itself.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.rewards.components

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.corepresentation.components.CalloutType
import com.brivivio.zalratra.corepresentation.components.PctyCallout
import com.brivivio.zalratra.designsystem.legacy.components.buttons.LegacyPctyOutlinedButton
import com.brivivio.zalratra.recognitionandrewards.R

@Composable
internal fun AddBankAccountCallout(
    onAddBankAccountButtonClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    PctyCallout(
        text = stringResource(R.string.rnr_rewards_redeem_add_bank_account_info_title),
        type = CalloutType.Warning(com.brivivio.zalratra.designsystem.R.drawable.ic_warning),
        modifier = modifier,
        action = {
            LegacyPctyOutlinedButton(
                text = stringResource(R.string.rnr_rewards_redeem_add_bank_account_info_button_text),
                backgroundColor = Color.Transparent,
                onClick = onAddBankAccountButtonClick,
                shape = MaterialTheme.shapes.small
            )
        }
    )
}
