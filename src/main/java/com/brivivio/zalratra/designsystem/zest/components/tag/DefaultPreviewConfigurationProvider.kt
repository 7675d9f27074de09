/*
 * Supplies a fixed list of status tag configurations to Compose previews, so a preview function
 * that takes a PctyStatusTagType through @PreviewParameter renders once for each entry. The list
 * covers the three variants in turn: Outline, then Solid, then Subdued. Within each variant it
 * walks the five roles in their enum order and gives each role twice, first with showIcon false
 * and then with true. That yields 10 entries per variant and 30 in all. The list is written out by
 * hand, so changes to the role or size enums do not reach it.
 */
package com.brivivio.zalratra.designsystem.zest.components.tag

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider

/**
 * Every Solid and Subdued entry passes PctyStatusTagSize.Default, and Outline has Default built
 * in, so Small tags never appear in these previews. Covering them would take another ten Solid and
 * ten Subdued entries with size Small. CollectionPreviewParameterProvider exposes the list as its
 * values sequence and uses the list size as its count, so previews appear in the order shown here.
 * Entries are data class instances, so two identical lines would render the same configuration
 * twice.
 */
class DefaultPreviewConfigurationProvider :
    CollectionPreviewParameterProvider<PctyStatusTagType>(
        listOf(
            PctyStatusTagType.Outline(role = PctyStatusTagRole.Neutral, showIcon = false),
            PctyStatusTagType.Outline(role = PctyStatusTagRole.Neutral, showIcon = true),
            PctyStatusTagType.Outline(role = PctyStatusTagRole.Positive, showIcon = false),
            PctyStatusTagType.Outline(role = PctyStatusTagRole.Positive, showIcon = true),
            PctyStatusTagType.Outline(role = PctyStatusTagRole.Attention, showIcon = false),
            PctyStatusTagType.Outline(role = PctyStatusTagRole.Attention, showIcon = true),
            PctyStatusTagType.Outline(role = PctyStatusTagRole.Critical, showIcon = false),
            PctyStatusTagType.Outline(role = PctyStatusTagRole.Critical, showIcon = true),
            PctyStatusTagType.Outline(role = PctyStatusTagRole.Info, showIcon = false),
            PctyStatusTagType.Outline(role = PctyStatusTagRole.Info, showIcon = true),
            PctyStatusTagType.Solid(
                role = PctyStatusTagRole.Neutral,
                size = PctyStatusTagSize.Default,
                showIcon = false
            ),
            PctyStatusTagType.Solid(
                role = PctyStatusTagRole.Neutral,
                size = PctyStatusTagSize.Default,
                showIcon = true
            ),
            PctyStatusTagType.Solid(
                role = PctyStatusTagRole.Positive,
                size = PctyStatusTagSize.Default,
                showIcon = false
            ),
            PctyStatusTagType.Solid(
                role = PctyStatusTagRole.Positive,
                size = PctyStatusTagSize.Default,
                showIcon = true
            ),
            PctyStatusTagType.Solid(
                role = PctyStatusTagRole.Attention,
                size = PctyStatusTagSize.Default,
                showIcon = false
            ),
            PctyStatusTagType.Solid(
                role = PctyStatusTagRole.Attention,
                size = PctyStatusTagSize.Default,
                showIcon = true
            ),
            PctyStatusTagType.Solid(
                role = PctyStatusTagRole.Critical,
                size = PctyStatusTagSize.Default,
                showIcon = false
            ),
            PctyStatusTagType.Solid(
                role = PctyStatusTagRole.Critical,
                size = PctyStatusTagSize.Default,
                showIcon = true
            ),
            PctyStatusTagType.Solid(
                role = PctyStatusTagRole.Info,
                size = PctyStatusTagSize.Default,
                showIcon = false
            ),

            PctyStatusTagType.Solid(
                role = PctyStatusTagRole.Info,
                size = PctyStatusTagSize.Default,
                showIcon = true
            ),
            PctyStatusTagType.Subdued(
                role = PctyStatusTagRole.Neutral,
                size = PctyStatusTagSize.Default,
                showIcon = false
            ),
            PctyStatusTagType.Subdued(
                role = PctyStatusTagRole.Neutral,
                size = PctyStatusTagSize.Default,
                showIcon = true
            ),
            PctyStatusTagType.Subdued(
                role = PctyStatusTagRole.Positive,
                size = PctyStatusTagSize.Default,
                showIcon = false
            ),
            PctyStatusTagType.Subdued(
                role = PctyStatusTagRole.Positive,
                size = PctyStatusTagSize.Default,
                showIcon = true
            ),
            PctyStatusTagType.Subdued(
                role = PctyStatusTagRole.Attention,
                size = PctyStatusTagSize.Default,
                showIcon = false
            ),
            PctyStatusTagType.Subdued(
                role = PctyStatusTagRole.Attention,
                size = PctyStatusTagSize.Default,
                showIcon = true
            ),
            PctyStatusTagType.Subdued(
                role = PctyStatusTagRole.Critical,
                size = PctyStatusTagSize.Default,
                showIcon = false
            ),
            PctyStatusTagType.Subdued(
                role = PctyStatusTagRole.Critical,
                size = PctyStatusTagSize.Default,
                showIcon = true
            ),
            PctyStatusTagType.Subdued(
                role = PctyStatusTagRole.Info,
                size = PctyStatusTagSize.Default,
                showIcon = false
            ),
            PctyStatusTagType.Subdued(
                role = PctyStatusTagRole.Info,
                size = PctyStatusTagSize.Default,
                showIcon = true
            ),
        )
    )
