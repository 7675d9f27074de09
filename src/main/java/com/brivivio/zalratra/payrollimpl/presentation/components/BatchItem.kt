/*
 * Draws one payroll batch as a two-row card, plus a shimmer placeholder with the same layout for
 * loading. The top row pairs a selection checkbox with the batch name and type, plus an optional
 * status tag. It sits inside RowWithChevron, whose chevron is tied to whether the batch has a
 * detail screen. The bottom row shows check and employee counts behind a BatchCheckBox with
 * visible = false, matching the top row's leading element. Selection changes go out through
 * onCheckedChange, and a tap on the whole card hands the batch to onItemClick.
 */
package com.brivivio.zalratra.payrollimpl.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.corepresentation.clickableWithRippleEffect
import com.brivivio.zalratra.corepresentation.components.PctyShimmerBox
import com.brivivio.zalratra.corepresentation.components.PctyTag
import com.brivivio.zalratra.corepresentation.components.PctyTagType
import com.brivivio.zalratra.corepresentation.utils.NativeTestId
import com.brivivio.zalratra.designsystem.legacy.color.legacyDividerColor
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite400
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Bold
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.utils.bottomBorder
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.payroll.R
import com.brivivio.zalratra.payrollimpl.presentation.model.BatchItemUiState

/**
 * Renders a batch from its UI state and reports taps and checkbox changes to the caller. It holds
 * no state of its own, so isSelected must be updated by the caller for the checkbox to change.
 */
@Composable
fun BatchItem(
    batch: BatchItemUiState,
    onItemClick: (BatchItemUiState) -> Unit,
    onCheckedChange: (Boolean) -> Unit,
    testTag: NativeTestId.Tag = NativeTestId.Tag(""),
) {
    // The click modifier comes before both paddings in the chain, so the ripple and touch area
    // cover the padded card, not just its content.
    Column(
        modifier = Modifier
            .run {
                // Only batches with a detail screen react to clicks
                if (batch.hasDetail) {
                    clickableWithRippleEffect(
                        bounded = true,
                        radius = Dp.Unspecified,
                        onClick = { onItemClick(batch) },
                    )
                } else {
                    // Returns the modifier unchanged so the border and padding below still apply
                    // to non-clickable batches.
                    this
                }
            }
            .bottomBorder(borders.weight.default, legacyDividerColor)
            .padding(vertical = spacing.space_xl)
            .padding(end = spacing.space_xl),
        verticalArrangement = Arrangement.spacedBy(spacing.space_xl),
        horizontalAlignment = Alignment.Start,
    ) {
        // RowWithChevron supplies the modifier it that the inner Row must apply.
        RowWithChevron(chevronVisible = batch.hasDetail) {
            Row(
                modifier = it,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The checkbox shows isSelected, and its second argument is !isApproved, so an
                // approved batch (isApproved = true) passes false there.
                BatchCheckBox(
                    batch.isSelected,
                    !batch.isApproved,
                    onCheckedChange,
                    testId = testTag,
                )

                ValueLabelItem(
                    value = batch.name,
                    label = batch.type,
                    valueTextStyle = legacyBody1Bold,
                )
            }

            // No tag is drawn when status is null or resolves to null. The tag colour comes from
            // isApproved rather than from the status text.
            batch.status?.asString()?.let {
                PctyTag(
                    title = it,
                    type = if (batch.isApproved) {
                        PctyTagType.SuccessLight
                    } else {
                        PctyTagType.NeutralLight
                    },
                )
            }
        }

        Row(
            modifier = Modifier,
            verticalAlignment = Alignment.Top,
        ) {
            // Placeholder with visible = false and a no-op callback, filling the same leading slot
            // as the top row's checkbox.
            BatchCheckBox(checked = false, visible = false, onCheckedChange = { })

            // Both count columns use weight(1f), so they split the width left after the
            // placeholder equally.
            ValueLabelItem(
                value = batch.checkCount,
                label = stringResource(id = R.string.payroll_batches_checks),
                modifier = Modifier.weight(1f),
            )

            ValueLabelItem(
                value = batch.employeeCount,
                label = stringResource(id = R.string.payroll_batches_employees),
                modifier = Modifier.weight(1f),
            )
        }
    }
}

/**
 * Mirrors BatchItem's border, padding and spacing without a click handler, so the layout does not
 * jump when real items replace the skeletons.
 */
@Composable
fun BatchItemSkeletonLoading() {
    Column(
        modifier = Modifier
            .bottomBorder(borders.weight.default, legacyDividerColor)
            .padding(vertical = spacing.space_xl)
            .padding(end = spacing.space_xl),
        verticalArrangement = Arrangement.spacedBy(spacing.space_xl),
        horizontalAlignment = Alignment.Start,
    ) {
        RowWithChevron {
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                BatchCheckBox(checked = false, visible = false, onCheckedChange = { })
                ValueLabelItemSkeletonLoading(modifier = Modifier.weight(1f))
            }
            // Fixed 36 by 16 dp shimmer standing in for the status tag.
            PctyShimmerBox(
                cornerRadius = borders.radius.sm,
                modifier = Modifier.size(width = 36.dp, height = 16.dp),
                background = legacyGraphite400,
            )
        }

        Row(
            modifier = Modifier,
            verticalAlignment = Alignment.Top,
        ) {
            BatchCheckBox(checked = false, visible = false, onCheckedChange = { })

            // Two equally weighted shimmers match the check and employee count columns.
            ValueLabelItemSkeletonLoading(
                modifier = Modifier.weight(1f),
            )

            ValueLabelItemSkeletonLoading(
                modifier = Modifier.weight(1f),
            )
        }
    }
}

/**
 * Approved batch with a detail screen: clickable card, chevron shown, success-coloured tag even
 * though its text reads Unapproved.
 */
@Preview
@Composable
private fun BatchItemPreview() {
    LegacyBrivivioTheme {
        BatchItem(
            batch = BatchItemUiState(
                employeeCount = "2",
                checkCount = "2",
                id = "39d4a539-3c99-4671-965c-83c6d7fbabd3",
                name = "Salaried Semimonthly",
                type = "Regular",
                isApproved = true,
                isSelected = false,
                hasDetail = true,
                status = UiText.DynamicString("Unapproved"),
            ),
            onItemClick = {},
            onCheckedChange = {},
        )
    }
}

/**
 * Unapproved, selected batch without detail: no click handling, chevron tied to false, neutral
 * tag.
 */
@Preview
@Composable
private fun BatchItemNoDetailPreview() {
    LegacyBrivivioTheme {
        BatchItem(
            batch = BatchItemUiState(
                employeeCount = "2",
                checkCount = "2",
                id = "39d4a539-3c99-4671-965c-83c6d7fbabd3",
                name = "Salaried Semimonthly",
                type = "Regular",
                isApproved = false,
                isSelected = true,
                hasDetail = false,
                status = UiText.DynamicString("New Hires Only"),
            ),
            onItemClick = {},
            onCheckedChange = {},
        )
    }
}

@Preview
@Composable
private fun BatchItemSkeletonLoadingPreview() {
    LegacyBrivivioTheme {
        // Stacks two skeletons so the bottom border between items is visible.
        Column {
            BatchItemSkeletonLoading()
            BatchItemSkeletonLoading()
        }
    }
}
