/*
 * Shows a failure to load filters as a single-line error callout with a Retry button. The caller
 * supplies the message and the retry callback. A preview renders the item inside the legacy theme.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.components.filter

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.corepresentation.components.CalloutLayout
import com.brivivio.zalratra.corepresentation.components.CalloutType
import com.brivivio.zalratra.corepresentation.components.PctyCallout
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.components.buttons.LegacyPctyOutlinedButton
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme

@Composable
fun FilterErrorItem(text: String, onRetryClick: () -> Unit, modifier: Modifier = Modifier) {
    // The retry button goes in the callout's action slot, so PctyCallout positions it beside the
    // message. Its label comes from the core presentation strings, not from the design-system R
    // imported here.
    PctyCallout(
        text = text,
        type = CalloutType.Error(R.drawable.ic_filled_error_red),
        modifier = modifier,
        layout = CalloutLayout.SingleLine,
        action = {
            LegacyPctyOutlinedButton(
                stringResource(com.brivivio.zalratra.corepresentation.R.string.components_button_retry),
                Color.Transparent,
                onRetryClick,
                shape = MaterialTheme.shapes.small,
            )
        },
    )
}

/**
 * Preview only: the retry callback does nothing.
 */
@Preview
@Composable
private fun FilterErrorItemPreview() {
    LegacyBrivivioTheme {
        FilterErrorItem(
            text = "Failed to fetch gross",
            onRetryClick = {}
        )
    }
}
