/*
 * Renders the payroll empty state as a PctyEmptyStatePlaceholder with the payroll illustration and
 * the caller's message, offset from the top by a spacing token, and provides light and dark phone
 * previews of it.
 */
package com.brivivio.zalratra.payrollimpl.presentation.components

import android.content.res.Configuration
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.corepresentation.components.EmptyStateType
import com.brivivio.zalratra.corepresentation.components.PctyEmptyStatePlaceholder
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.spacing

@Composable
internal fun PayrollEmptyContent(
    message: String,
    modifier: Modifier = Modifier,
) {
    // The padding is appended to the caller's modifier, so anything the caller passes is applied
    // before the top spacing.
    PctyEmptyStatePlaceholder(
        modifier = modifier.padding(top = spacing.space_7xl),
        message = message,
        type = EmptyStateType.Normal(
            imageResourceId = R.drawable.ic_payroll_empty,
        ),
    )
}

/**
 * The second preview differs from the first only by night mode, so both colour schemes can be
 * checked side by side.
 */
@Preview(device = Devices.PHONE, showBackground = true)
@Preview(device = Devices.PHONE, showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun PayrollEmptyContentPreview() {
    LegacyBrivivioTheme {
        // The preview takes its message from the design-system string resource and leaves the
        // modifier at its default.
        PayrollEmptyContent(stringResource(R.string.payroll_empty_message))
    }
}
