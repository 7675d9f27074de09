/*
 * Shows the payroll home error state. It uses the shared error page, with a title, a description
 * and an alert illustration taken from resources. Below them is a single default-style button
 * whose tap is passed straight to the caller's refresh callback. A preview draws the page inside
 * the legacy theme.
 */
package com.brivivio.zalratra.payrollimpl.presentation

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.corepresentation.components.PctyErrorPage
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.payroll.R

@Composable
internal fun PayrollErrorPage(onRefreshButtonClick: () -> Unit) {
    // The illustration comes from the core presentation module's resources rather than this
    // module's R, so it is referenced by its full package path.
    PctyErrorPage(
        title = stringResource(id = R.string.payroll_home_error_title),
        description = stringResource(id = R.string.payroll_home_error_description),
        image = com.brivivio.zalratra.corepresentation.R.drawable.img_illustration_alert,
        content = {
            PctyButton(
                text = stringResource(id = R.string.payroll_home_error_refresh),
                type = PctyButtonType.Common.Default,
                onClick = onRefreshButtonClick
            )
        }
    )
}

@Preview
@Composable
private fun PayrollErrorPagePreview() {
    // The theme wrapper supplies the styling the components read, and the empty callback makes the
    // button do nothing in the preview.
    LegacyBrivivioTheme {
        PayrollErrorPage(onRefreshButtonClick = {})
    }
}
