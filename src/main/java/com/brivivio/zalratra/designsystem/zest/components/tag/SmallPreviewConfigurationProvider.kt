/*
 * Supplies Compose preview tooling with a fixed list of PctyStatusTagType values, rendering one
 * preview per entry, all at Small size. The 20 entries cover both tag types, Solid and Subdued,
 * times all five roles, Neutral, Positive, Attention, Critical and Info. Each combination appears
 * twice, once with the last argument false and once with it true.
 */
package com.brivivio.zalratra.designsystem.zest.components.tag

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider
import com.brivivio.zalratra.designsystem.zest.components.tag.PctyStatusTagRole.Attention
import com.brivivio.zalratra.designsystem.zest.components.tag.PctyStatusTagRole.Critical
import com.brivivio.zalratra.designsystem.zest.components.tag.PctyStatusTagRole.Info
import com.brivivio.zalratra.designsystem.zest.components.tag.PctyStatusTagRole.Neutral
import com.brivivio.zalratra.designsystem.zest.components.tag.PctyStatusTagRole.Positive
import com.brivivio.zalratra.designsystem.zest.components.tag.PctyStatusTagSize.Small
import com.brivivio.zalratra.designsystem.zest.components.tag.PctyStatusTagType.Solid
import com.brivivio.zalratra.designsystem.zest.components.tag.PctyStatusTagType.Subdued

/**
 * Entry order sets the order in which previews are listed: within each role, false comes before
 * true, and all Solid entries come before Subdued ones. A new role needs two lines in each block.
 */
class SmallPreviewConfigurationProvider :
    CollectionPreviewParameterProvider<PctyStatusTagType>(
        listOf(
            // Solid
            Solid(Neutral, Small, false),
            Solid(Neutral, Small, true),
            Solid(Positive, Small, false),
            Solid(Positive, Small, true),
            Solid(Attention, Small, false),
            Solid(Attention, Small, true),
            Solid(Critical, Small, false),
            Solid(Critical, Small, true),
            Solid(Info, Small, false),
            Solid(Info, Small, true),
            // Subdued
            Subdued(Neutral, Small, false),
            Subdued(Neutral, Small, true),
            Subdued(Positive, Small, false),
            Subdued(Positive, Small, true),
            Subdued(Attention, Small, false),
            Subdued(Attention, Small, true),
            Subdued(Critical, Small, false),
            Subdued(Critical, Small, true),
            Subdued(Info, Small, false),
            Subdued(Info, Small, true),
        ),
    )
