package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.brivivio.zalratra.designsystem.zest.components.banner.PctyBanner
import com.brivivio.zalratra.designsystem.zest.components.banner.PctyBannerPriority
import com.brivivio.zalratra.designsystem.zest.components.banner.PctyBannerRole

/**
 * Inline error shown inside a time card, e.g. when changing its approval failed. The message is
 * shown as given.
 */
@Composable
internal fun PctyInlineErrorAlert(
    errorMessage: String,
    modifier: Modifier = Modifier,
) {
    PctyBanner(
        description = errorMessage,
        role = PctyBannerRole.Critical,
        priority = PctyBannerPriority.Low,
        modifier = modifier,
    )
}
