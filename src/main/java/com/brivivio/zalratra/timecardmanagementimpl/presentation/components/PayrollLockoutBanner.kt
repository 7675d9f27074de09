/*
 * Shows a payroll lockout banner with the legacy info-medium background, the design system's
 * filled info icon and this module's message string. It takes no parameters, so the caller decides
 * when it appears.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.corepresentation.components.PctyBanner
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingInfoMedium
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.timecardmanagement.R

@Composable
fun PayrollLockoutBanner() {
    // The icon comes from the design system module's R, not this module's, which is why that
    // reference is fully qualified.
    PctyBanner(
        backgroundColor = legacyMessagingInfoMedium,
        leadingIcon = painterResource(com.brivivio.zalratra.designsystem.R.drawable.ic_info_filled),
        message = stringResource(id = R.string.tcm_payroll_lockout_banner_title),
    )
}

@Preview(showBackground = true)
@Composable
private fun PayrollLockoutBannerPreview() {
    LegacyBrivivioTheme {
        PayrollLockoutBanner()
    }
}
