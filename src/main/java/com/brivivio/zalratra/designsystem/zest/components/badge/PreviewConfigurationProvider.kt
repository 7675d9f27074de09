/*
 * Supplies a preview parameter for every combination of badge number role, type and size. Role is
 * the outer loop, then type, then size, so the list is ordered by role first.
 */
package com.brivivio.zalratra.designsystem.zest.components.badge

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider

class PreviewConfigurationProvider : CollectionPreviewParameterProvider<PreviewConfiguration>(
    PctyBadgeNumberRole.entries.flatMap { role ->
        PctyBadgeNumberType.entries.flatMap { type ->
            PctyBadgeNumberSize.entries.map { size ->
                PreviewConfiguration(
                    type = type,
                    role = role,
                    size = size
                )
            }
        }
    }
)
