/*
 * Shows an info callout offering an app update, with an outlined update button, and animates it in
 * and out as `visible` changes. The caller owns the `visible` flag and the click handler; this
 * composable keeps no state of its own.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.components.buttons.LegacyPctyOutlinedButton
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme

@Composable
fun PctyProfileAppUpdateCallout(
    visible: Boolean,
    onUpdateButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // When `visible` becomes false, the callout animates out and then leaves composition, so its
    // test tag can no longer be found.
    AnimatedVisibility(visible = visible) {
        // `modifier` and the test tag are applied to the callout, not to `AnimatedVisibility`, so
        // the caller's modifier only affects the callout while it is shown.
        PctyCallout(
            text = stringResource(R.string.components_profile_app_update_callout_update_available),
            type = CalloutType.Info,
            layout = CalloutLayout.SingleLine,
            modifier = modifier.testTag(ComponentsTestIds.appUpdateCallout),
        ) {
            // The transparent background lets the callout's own background show behind the button,
            // and the shape comes from the current `MaterialTheme`.
            LegacyPctyOutlinedButton(
                text = stringResource(R.string.components_profile_app_update_callout_update),
                onClick = onUpdateButtonClick,
                backgroundColor = Color.Transparent,
                shape = MaterialTheme.shapes.small,
            )
        }
    }
}

@Preview
@Composable
private fun PctyProfileAppUpdateCalloutPreview() {
    LegacyBrivivioTheme {
        // The preview passes `visible = true` so the callout is rendered at once, and it uses a
        // no-op click handler.
        PctyProfileAppUpdateCallout(
            visible = true,
            onUpdateButtonClick = {},
        )
    }
}
