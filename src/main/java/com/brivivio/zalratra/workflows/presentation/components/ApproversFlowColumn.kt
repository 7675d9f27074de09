/*
 * Renders a vertical list of approvers, each row pairing a drawn status indicator with the
 * approver's name between dividers. ApproversFlowColumn gives each row a position (single, top,
 * middle or bottom) from its index. The cell uses that position to decide where its vertical line
 * segment starts and ends, and whether to draw a top divider, so the segments of neighbouring rows
 * join into one continuous line. Status picks the indicator colour, text colour and font weight,
 * and an extension maps domain approvers into the UI state the column takes.
 */
package com.brivivio.zalratra.workflows.presentation.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.designsystem.legacy.color.legacyGreen800
import com.brivivio.zalratra.designsystem.legacy.color.legacyOrange800
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.workflows.domain.model.ApprovalDetail
import com.brivivio.zalratra.workflows.domain.model.ApprovalStatus
import com.brivivio.zalratra.workflows.presentation.utils.WorkflowsPreviews

/**
 * Component displays an indicator line on the left and list of approvers names with their corresponding status.
 * Indicator line per approval status: pending, approved, completed.
 */
@Composable
fun ApproversFlowColumn(
    approvers: List<ApprovalFlowUiState>,
    modifier: Modifier = Modifier
) {
    Column(modifier = modifier) {
        approvers.forEachIndexed { index, approver ->
            val position = when {
                // The size check must come before the index checks, otherwise a one-item list
                // would match Top at index 0; for example, three items give Top, Middle, Bottom
                // and two give Top, Bottom.
                approvers.size == 1 -> ApproverCellPosition.Single
                index == 0 -> ApproverCellPosition.Top
                index == approvers.lastIndex -> ApproverCellPosition.Bottom
                else -> ApproverCellPosition.Middle
            }
            ApproverFlowListCell(
                position = position,
                text = approver.text.asString(),
                status = approver.status
            )
        }
    }
}

@Composable
private fun ApproverFlowListCell(
    position: ApproverCellPosition,
    text: String,
    status: ApprovalStatus
) {
    val indicatorColor = rememberIndicatorColor(status)
    val textColor = rememberTextColor(status)

    // IntrinsicSize.Min makes the row take its children's intrinsic height, so the Canvas's
    // fillMaxHeight matches the text box (at least 40dp) instead of staying unbounded.
    Row(
        modifier = Modifier.height(IntrinsicSize.Min),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The circle sits at the canvas centre, and the line runs through center.x, so each row's
        // dot lies on the shared vertical line; Single returns after the circle and never draws a
        // line.
        Canvas(
            modifier = Modifier
                .width(PctyIconSize.Xl.value)
                .fillMaxHeight(),
            onDraw = {
                // Draw the circle at the center
                drawCircle(color = indicatorColor, radius = 6.dp.toPx())

                if (position == ApproverCellPosition.Single) {
                    // Single item should only show the circle
                    return@Canvas
                }

                // Draw the line
                drawLine(
                    brush = SolidColor(indicatorColor),
                    start = Offset(center.x, lineStartY(position)),
                    end = Offset(center.x, lineEndY(position)),
                    strokeWidth = borders.weight.default.toPx()
                )
            }
        )

        Box(
            modifier = Modifier.heightIn(min = 40.dp)
        ) {
            // Only the first row draws a top divider while every row draws a bottom one, so
            // consecutive rows share a single divider between them instead of doubling it.
            if (position.isTopDividerVisible) {
                Divider(
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .fillMaxWidth()
                )
            }
            Text(
                text = text,
                modifier = Modifier
                    .padding(spacing.space_md)
                    .align(Alignment.CenterStart),
                color = textColor,
                style = getTextStyle(status)
            )
            Divider(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .fillMaxWidth()
            )
        }
    }
}

/**
 * The indicator uses orange for Pending and green for both Approved and Completed; the result is
 * recomputed only when status changes.
 */
@Composable
private fun rememberIndicatorColor(status: ApprovalStatus) = remember(status) {
    when (status) {
        ApprovalStatus.Pending -> legacyOrange800
        ApprovalStatus.Approved,
        ApprovalStatus.Completed -> legacyGreen800
    }
}

/**
 * Unlike the indicator, Completed text gets Color.Unspecified, so Text falls back to the colour
 * from its style rather than green.
 */
@Composable
private fun rememberTextColor(status: ApprovalStatus) = remember(status) {
    when (status) {
        ApprovalStatus.Pending -> legacyOrange800
        ApprovalStatus.Approved -> legacyGreen800
        ApprovalStatus.Completed -> Color.Unspecified
    }
}

/**
 * Pending and Approved names are bold (W700) and Completed uses plain body1; this is not
 * remembered because it reads the current theme typography.
 */
@Composable
private fun getTextStyle(status: ApprovalStatus) = when (status) {
    ApprovalStatus.Pending,
    ApprovalStatus.Approved -> MaterialTheme.typography.body1.copy(fontWeight = FontWeight.W700)

    ApprovalStatus.Completed -> MaterialTheme.typography.body1
}

private val ApproverCellPosition.isTopDividerVisible
    get() = this == ApproverCellPosition.Top || this == ApproverCellPosition.Single

/**
 * Top starts at the vertical centre so nothing extends above the first dot; for example, in a 48px
 * row Top runs 24 to 48, Middle 0 to 48 and Bottom 0 to 24.
 */
private fun DrawScope.lineStartY(position: ApproverCellPosition) = when (position) {
    ApproverCellPosition.Single,
    ApproverCellPosition.Middle,
    ApproverCellPosition.Bottom -> 0f

    ApproverCellPosition.Top -> center.y
}

/**
 * Bottom stops at the centre so the line ends at the last dot; the Single branch only completes
 * the when, since the Canvas returns before calling this for Single.
 */
private fun DrawScope.lineEndY(position: ApproverCellPosition) = when (position) {
    ApproverCellPosition.Single,
    ApproverCellPosition.Top,
    ApproverCellPosition.Middle -> size.height

    ApproverCellPosition.Bottom -> center.y
}

/**
 * Shows one approver of each status so all three colour and weight combinations and the top,
 * middle and bottom line shapes appear together.
 */
@WorkflowsPreviews
@Composable
private fun ApproversFlowColumnPreview() = LegacyBrivivioTheme {
    ApproversFlowColumn(
        approvers = listOf(
            ApprovalFlowUiState(UiText.DynamicString("Alex Sample"), ApprovalStatus.Completed),
            ApprovalFlowUiState(UiText.DynamicString("Jordan Example"), ApprovalStatus.Approved),
            ApprovalFlowUiState(UiText.DynamicString("Casey Placeholder"), ApprovalStatus.Pending)
        )
    )
}

/**
 * Covers the single-item case, where only the circle and both dividers are drawn.
 */
@WorkflowsPreviews
@Composable
private fun ApproversFlowColumnSinglePreview() = LegacyBrivivioTheme {
    ApproversFlowColumn(
        approvers = listOf(ApprovalFlowUiState(UiText.DynamicString("Alex Sample"), ApprovalStatus.Pending))
    )
}

/**
 * Maps each domain approver in order, so the list order sets the order of rows and line positions.
 */
fun List<ApprovalDetail.Approver>.toUiState() = this.map { it.toUiState() }

/**
 * The name is wrapped as a dynamic string and the domain approval status is passed through
 * unchanged.
 */
private fun ApprovalDetail.Approver.toUiState() = ApprovalFlowUiState(
    text = UiText.DynamicString(name),
    status = approvalStatus
)
