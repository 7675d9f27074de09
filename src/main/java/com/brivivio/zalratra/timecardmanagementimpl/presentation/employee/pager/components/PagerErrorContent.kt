/*
 * Shows the time card pager's error state: a centered placeholder with an error image, a title, a
 * subtitle and a retry button that passes taps back to the caller.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewLightDark
import com.brivivio.zalratra.corepresentation.components.EmptyStateType
import com.brivivio.zalratra.corepresentation.components.PctyEmptyStatePlaceholder
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.timecardmanagement.R

/**
 * Holds no state of its own, so retry behaviour lives entirely with the caller, whose onRetryClick
 * becomes the button's onClick unchanged.
 */
@Composable
internal fun PagerErrorContent(
    onRetryClick : () -> Unit,
) {
    Box(
        modifier = Modifier.timeCard(),
        contentAlignment = Alignment.Center,
    ) {
        // The error image comes from the core presentation module's resources, while the texts
        // come from this module's R; space_2xl pads the placeholder vertically and separates the
        // centered button from the subtitle.
        PctyEmptyStatePlaceholder(
            message = stringResource(id = R.string.tcm_pager_error_title),
            modifier = Modifier.padding(vertical = spacing.space_2xl),
            subtitle = stringResource(id = R.string.tcm_pager_error_message),
            type = EmptyStateType.Small(
                imageResourceId = com.brivivio.zalratra.corepresentation.R.drawable.img_error,
            ),
            content = {
                PctyButton(
                    text = stringResource(id = R.string.tcm_error_common_retry_button),
                    type = PctyButtonType.Common.Default,
                    onClick = onRetryClick,
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(top = spacing.space_2xl),
                )
            },
        )
    }
}

/**
 * Renders light and dark variants plus one default preview.
 */
@PreviewLightDark
@Preview
@Composable
private fun PagerErrorContentPreview() {
    LegacyBrivivioTheme {
        // The retry callback is a no-op because a preview needs no behaviour.
        PagerErrorContent(
            onRetryClick = { },
        )
    }
}
