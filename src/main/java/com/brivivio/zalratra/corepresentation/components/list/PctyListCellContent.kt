/*
 * Builds the constraint-layout content of a list cell as a composable function object. Each call
 * resets the shared ConstraintLayoutScope, creates four refs, chains the leading, cell and
 * trailing boxes horizontally, and places an optional divider under the tallest of them. The
 * leading and trailing slots are composed only when their lambdas are non-null, but their refs are
 * still created and still used by the chain and by the cell's links. After the composition is
 * applied, a side effect compares the end and start states and sends the end value into the
 * channel when the two differ.
 */
package com.brivivio.zalratra.corepresentation.components.list

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import kotlinx.coroutines.channels.Channel

/**
 * Content of the constraint layout behind a list cell: optional leading content,
 * the cell content, optional trailing content and an optional divider.
 */
internal class PctyListCellContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Any>,
    private val start: MutableState<Any?>,
    private val end: MutableState<Any?>,
    private val leadingContent: (@Composable PctyLeadingContent.() -> Unit)?,
    private val trailingContent: (@Composable PctyTrailingContent.() -> Unit)?,
    private val showDivider: Boolean,
    private val fillDividerToMaxWidth: Boolean,
    private val dividerColor: Color,
    private val isLeadingContentCenteredVertically: Boolean,
    private val cellContent: @Composable PctyCellContent.() -> Unit,
    private val trailingEndPadding: Dp,
    private val trailingContentDimension: Dimension
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Assigns the tracker each time this content runs, before any layout content is emitted.
        contentTracker.value = Unit

        // Only an Unknown source is changed to Content, so a source already set elsewhere is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clearing the scope first means the refs, chain and barrier below are built again on each
        // pass instead of adding to those of the previous pass.
        scope.reset()
        with(scope) {
            // All four refs are created even when a slot is absent; a ref with no composable bound
            // to it has nothing to constrain.
            val (leadingRef, cellRef, trailingRef, dividerRef) = createRefs()
            // Packed chain: with no leading content, the chain still links through leadingRef, and
            // the cell is squeezed between whatever neighbours exist.
            createHorizontalChain(leadingRef, cellRef, trailingRef, chainStyle = ChainStyle.Packed)
            // The barrier sits below the lowest of the three boxes, so a divider linked to it
            // cannot overlap a taller leading or trailing item.
            val bottomBarrier = createBottomBarrier(leadingRef, cellRef, trailingRef)

            if (leadingContent != null) {
                val pctyLeadingContentConstraints: ConstrainScope.() -> Unit =
                    remember(isLeadingContentCenteredVertically) {
                        {
                            // Centered leading content is linked to both parent edges; otherwise
                            // it is pinned only to the top, which shows when the cell content is
                            // taller.
                            if (isLeadingContentCenteredVertically) {
                                linkTo(parent.top, parent.bottom)
                            } else {
                                top.linkTo(parent.top)
                            }
                            start.linkTo(parent.start)
                            height = Dimension.wrapContent
                            width = Dimension.wrapContent
                        }
                    }

                Box(modifier = Modifier
                    .padding(start = spacing.space_xl, top = spacing.space_lg, bottom = spacing.space_lg)
                    .constrainAs(leadingRef, pctyLeadingContentConstraints)) {
                    leadingContent.invoke(PctyLeadingContent)
                }
            }
            val pctyCellContentConstraints: ConstrainScope.() -> Unit = remember(leadingRef, trailingRef) {
                {
                    start.linkTo(leadingRef.end)
                    end.linkTo(trailingRef.start)
                    linkTo(parent.top, parent.bottom)
                    height = Dimension.wrapContent
                    // fillToConstraints gives the cell all the width left between leadingRef.end
                    // and trailingRef.start once the neighbours take their wrapped widths.
                    width = Dimension.fillToConstraints
                }
            }
            Box(modifier = Modifier
                .padding(start = spacing.space_xl)
                .constrainAs(cellRef, pctyCellContentConstraints)) {
                cellContent.invoke(PctyCellContent)
            }

            if (trailingContent != null) {
                val pctyTrailingContentConstraints: ConstrainScope.() -> Unit =
                    remember(cellRef, trailingContentDimension) {
                        {
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                            // Linking both top and bottom to the parent centers the trailing box
                            // vertically, while its width follows the caller's
                            // trailingContentDimension.
                            start.linkTo(cellRef.end)
                            height = Dimension.wrapContent
                            width = trailingContentDimension
                        }
                    }
                Box(modifier = Modifier
                    .padding(end = trailingEndPadding)
                    .constrainAs(trailingRef, pctyTrailingContentConstraints)) {
                    trailingContent.invoke(PctyTrailingContent)
                }
            }

            if (showDivider) {
                val dividerConstraints: ConstrainScope.() -> Unit =
                    remember(fillDividerToMaxWidth, cellRef, bottomBarrier) {
                        {
                            top.linkTo(bottomBarrier)
                            // A full-width divider starts at the parent edge with no padding;
                            // otherwise it starts at the cell box's start plus space_lg.
                            start.linkTo(if (fillDividerToMaxWidth) parent.start else cellRef.start)
                            end.linkTo(parent.end)
                            width = Dimension.fillToConstraints
                        }
                    }
                Divider(
                    modifier = Modifier
                        .padding(start = if (fillDividerToMaxWidth) spacing.space_none else spacing.space_lg)
                        .constrainAs(dividerRef, dividerConstraints),
                    color = dividerColor
                )
            }
        }

        // Hands changed constraints over to the layout once the composition has been applied.
        val measureScope: () -> Unit = remember(scope, channel) {
            {
                // end holds the newest constraints and start holds the ones already in use; only a
                // non-null end that differs is sent.
                val constraints = end.value
                if (constraints != null && constraints != start.value) {
                    // trySend does not suspend; if the channel cannot take the value right now,
                    // the value from this pass is dropped.
                    channel.trySend(constraints)
                }
            }
        }
        // SideEffect runs after every successful composition, so the comparison sees the states as
        // this composition left them.
        SideEffect(measureScope)
    }
}
