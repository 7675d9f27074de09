/*
 * Shows an informational single-line callout about W-2 tax filing, with a close icon and an
 * outlined button. The composable holds no state of its own. Both taps go straight to the caller's
 * lambdas, so hiding the callout after a close tap is up to the caller. The text comes from the
 * imported w2api string resources.
 */
package com.brivivio.zalratra.homeimpl.presentation.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Cancel
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.corepresentation.components.CalloutLayout
import com.brivivio.zalratra.corepresentation.components.CalloutType
import com.brivivio.zalratra.corepresentation.components.PctyCallout
import com.brivivio.zalratra.designsystem.legacy.components.buttons.LegacyPctyOutlinedButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.w2api.R

@Composable
internal fun W2TaxFilingCallout(
    onCloseButtonClick: () -> Unit,
    onGoToTaxFormButtonClick: () -> Unit
) {
    // The callout is inset horizontally by the theme's xl spacing. Its secondary slot holds the
    // close icon, and its action slot holds the button, whose transparent background lets the
    // callout's own colour show through.
    PctyCallout(
        modifier = Modifier.padding(horizontal = spacing.space_xl),
        text = stringResource(R.string.w2_tax_banner_title),
        layout = CalloutLayout.SingleLine,
        type = CalloutType.Info,
        secondary = {
            IconButton(onClick = onCloseButtonClick) {
                Icon(imageVector = Icons.Default.Cancel, contentDescription = null)
            }
        },
        action = {
            LegacyPctyOutlinedButton(
                text = stringResource(R.string.w2_tax_banner_button),
                backgroundColor = Color.Transparent,
                onClick = onGoToTaxFormButtonClick,
                shape = MaterialTheme.shapes.small
            )
        }
    )
}
