package com.brivivio.zalratra.tasksimpl.presentation

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.designsystem.zest.components.banner.PctyBanner
import com.brivivio.zalratra.designsystem.zest.components.banner.PctyBannerPriority
import com.brivivio.zalratra.designsystem.zest.components.banner.PctyBannerRole
import com.brivivio.zalratra.tasks.R

/**
 * The banner shown over the to-dos while a quick action has failed; the view model hides it again
 * after a while.
 */
@Composable
internal fun PctyBannerTasksError() {
    PctyBanner(
        description = stringResource(R.string.tasks_error_banner),
        role = PctyBannerRole.Critical,
        priority = PctyBannerPriority.High,
    )
}
