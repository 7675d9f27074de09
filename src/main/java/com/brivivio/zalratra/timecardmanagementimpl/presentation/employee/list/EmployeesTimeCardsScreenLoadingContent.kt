/*
 * Draws a placeholder skeleton for the employee time cards list while it loads. The top is a
 * fixed-height grey header bar holding one shimmer block, followed by a divider. Below that is a
 * bordered summary row with a shimmer at each end, then two summary-style employee item skeletons.
 * The private preview renders the whole skeleton inside LegacyBrivivioTheme.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.list

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.corepresentation.components.PctyShimmerBox
import com.brivivio.zalratra.designsystem.legacy.color.legacyDividerColor
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite100
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite200
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.utils.bottomBorder
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.timecardmanagementimpl.presentation.components.ListItemEmployeeSkeleton
import com.brivivio.zalratra.timecardmanagementimpl.presentation.components.ListItemEmployeeSkeletonType

@Composable
fun EmployeesTimeCardsScreenLoadingSectionContent() {
    // Children stack top to bottom with no spacing between them, so the header, divider, summary
    // row and item skeletons sit flush against one another.
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The header is fixed at 40dp tall while also taking space_lg padding above and below, so
        // the 22dp shimmer only gets whatever height remains after that padding. Its start
        // alignment keeps the block at the left edge, vertically centred.
        Box(
            modifier = Modifier
                .background(legacyGraphite100)
                .fillMaxWidth()
                .height(40.dp)
                .padding(horizontal = spacing.space_xl)
                .padding(vertical = spacing.space_lg),
            contentAlignment = Alignment.CenterStart,
        ) {
            PctyShimmerBox(
                cornerRadius = 3.dp,
                modifier = Modifier
                    .width(128.dp)
                    .height(22.dp),
                background = legacyGraphite200,
            )
        }
        Divider()

        // The summary row is 64dp tall and draws its own bottom border using the default border
        // weight, separating it from the item skeletons below.
        Row(
            modifier = Modifier
                .bottomBorder(borders.weight.default, legacyDividerColor)
                .fillMaxWidth()
                .height(64.dp)
                .padding(horizontal = spacing.space_xl)
                .padding(vertical = spacing.space_md),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            PctyShimmerBox(
                cornerRadius = 3.dp,
                modifier = Modifier
                    .width(96.dp)
                    .height(24.dp),
            )

            // The weighted spacer absorbs all leftover row width, which pushes the next shimmer
            // against the right edge. Without it, both blocks would sit side by side at the start
            // of the row.
            Spacer(Modifier.weight(1f))
            PctyShimmerBox(
                cornerRadius = 3.dp,
                modifier = Modifier
                    .width(68.dp)
                    .height(18.dp),
                background = legacyGraphite200,
            )
        }

        // Exactly two Summary-type item skeletons fill the space where real employee rows will
        // appear.
        repeat(2) {
            ListItemEmployeeSkeleton(type = ListItemEmployeeSkeletonType.Summary)
        }
    }
}

@Composable
@Preview(showBackground = true)
private fun EmployeesTimeCardsScreenLoadingContentPreview() {
    LegacyBrivivioTheme {
        EmployeesTimeCardsScreenLoadingSectionContent()
    }
}
