/*
 * Renders an error callout that shows the text of a UiText, padded on three sides.
 */
package com.brivivio.zalratra.punchv2impl.screens.flow.type

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.brivivio.zalratra.corepresentation.components.CalloutType
import com.brivivio.zalratra.corepresentation.components.PctyCallout
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.theme.spacing

/**
 * The alert shown above the punch types while the selection step has an error to report.
 */
@Composable
internal fun PunchProcessAlertItem(
    alertMessage: UiText,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first and the padding is appended to it. The bottom gets no
    // padding, so the spacing below is left to whatever follows. CalloutType.Error() uses its
    // default arguments.
    PctyCallout(
        modifier = modifier.padding(
            start = spacing.space_xl,
            top = spacing.space_xl,
            end = spacing.space_xl,
        ),
        text = alertMessage.asString(),
        type = CalloutType.Error(),
    )
}
