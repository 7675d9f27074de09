/*
 * Feeds Compose previews every role and priority pair of the banner.
 */
package com.brivivio.zalratra.designsystem.zest.components.banner

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider

/**
 * Pairs come role-major: every priority for the first role, then the next.
 */
internal class RoleAndPriorityProvider :
    CollectionPreviewParameterProvider<Pair<PctyBannerRole, PctyBannerPriority>>(
        PctyBannerRole.entries.flatMap { role ->
            PctyBannerPriority.entries.map { priority -> role to priority }
        }
    )
