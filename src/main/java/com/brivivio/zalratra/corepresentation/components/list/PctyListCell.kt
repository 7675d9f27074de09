/*
 * Draws one list row: an optional leading slot, a required center slot and an optional trailing
 * slot, laid out with ConstraintLayout inside a full-width Box painted with the background color.
 * The three slots form a packed horizontal chain. A bottom barrier across them places an optional
 * divider under whichever slot ends lowest. Each slot lambda gets PctyCellContent,
 * PctyLeadingContent or PctyTrailingContent as its receiver. Click handling is added only when a
 * handler is passed.
 */
package com.brivivio.zalratra.corepresentation.components.list

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.designsystem.legacy.color.legacyDividerColor
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.spacing

@Composable
fun PctyListCell(
    cellContent: @Composable PctyCellContent.() -> Unit,
    showDivider: Boolean,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    backgroundColor: Color = MaterialTheme.colors.surface,
    dividerColor: Color = legacyDividerColor,
    fillDividerToMaxWidth: Boolean = false,
    leadingContent: (@Composable PctyLeadingContent.() -> Unit)? = null,
    isLeadingContentCenteredVertically: Boolean = true,
    trailingContent: (@Composable PctyTrailingContent.() -> Unit)? = null,
    trailingEndPadding: Dp = spacing.space_xl,
    trailingContentDimension: Dimension = Dimension.wrapContent
) {
    // The caller's modifier goes on this outer Box, so the background covers the whole row,
    // divider included.
    Box(
        modifier = modifier
            .background(color = backgroundColor)
            .fillMaxWidth()
    ) {
        // The clickable modifier is added only when onClick is given, so a row with no handler is
        // not clickable at all.
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .let { currentModifier ->
                    if (onClick.isNotNull()) {
                        currentModifier.clickable(
                            onClick = onClick
                        )
                    } else {
                        currentModifier
                    }
                }
        ) {
            // All four references are always created, even when the leading or trailing slot or
            // the divider is not composed.
            val (leading, center, trailing, divider) = createRefs()

            // Packed style keeps the slots next to each other. The center's fillToConstraints
            // width then takes the space left between leading and trailing.
            createHorizontalChain(
                leading,
                center,
                trailing,
                chainStyle = ChainStyle.Packed
            )

            // The barrier follows the bottom of the tallest slot, so the divider never overlaps a
            // slot taller than the center.
            val barrier = createBottomBarrier(
                leading,
                center,
                trailing
            )

            if (leadingContent != null) {
                Box(
                    modifier = Modifier
                        .padding(
                            start = spacing.space_xl,
                            top = spacing.space_lg,
                            bottom = spacing.space_lg
                        )
                        .constrainAs(leading) {
                            // Leading content is centered by default. With false it is pinned to
                            // the top, which keeps it level with the first line of a tall center
                            // slot.
                            if (isLeadingContentCenteredVertically) {
                                centerVerticallyTo(parent)
                            } else {
                                top.linkTo(parent.top)
                            }
                        }
                ) {
                    // The padding comes before constrainAs in the modifier chain, so the
                    // constraints apply to the padded box.
                    leadingContent(PctyLeadingContent)
                }
            }

            // The center slot is always composed, and its start padding separates it from the
            // leading slot or the row edge.
            Box(
                modifier = Modifier
                    .padding(start = spacing.space_xl)
                    .constrainAs(center) {
                        start.linkTo(leading.end)
                        end.linkTo(trailing.start)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        width = Dimension.fillToConstraints
                    }
            ) {
                cellContent(PctyCellContent)
            }


            if (trailingContent != null) {
                Box(
                    modifier = Modifier
                        .padding(end = trailingEndPadding)
                        .constrainAs(trailing) {
                            start.linkTo(center.end)
                            end.linkTo(parent.end)
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                            // Defaults to wrapContent, so the trailing slot keeps its natural
                            // width unless the caller passes another Dimension.
                            width = trailingContentDimension
                        }
                ) {
                    trailingContent(PctyTrailingContent)
                }
            }

            // The divider is drawn under the row's content, inside the clickable layout.
            if (showDivider) {
                Divider(
                    color = dividerColor,
                    modifier = Modifier
                        .padding(
                            start = if (fillDividerToMaxWidth) {
                                spacing.space_none
                            } else {
                                spacing.space_lg
                            }
                        )
                        .constrainAs(divider) {
                            // The divider hangs from the barrier, not from the parent bottom, so
                            // it follows the tallest slot.
                            top.linkTo(barrier)
                            if (fillDividerToMaxWidth) {
                                start.linkTo(parent.start)
                            } else {
                                start.linkTo(center.start)
                            }
                            end.linkTo(parent.end)
                            width = Dimension.fillToConstraints
                        }
                )
            }
        }
    }
}

/**
 * The preview passes only the required arguments, so it shows a non-clickable row with no leading
 * or trailing slot and a default inset divider.
 */
@PreviewsCombined
@Composable
private fun PctyListCellPreview() {
    LegacyBrivivioTheme {
        PctyListCell(
            cellContent = { Text(text = "Cell content") },
            showDivider = true
        )
    }
}
