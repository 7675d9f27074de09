/*
 * Previews the divider in its Cell and Module types and at fixed widths, inside one preview card.
 * A top row places each type on its own 400dp column with the secondary background and vertical
 * item spacing, with a padded Module divider between the two columns. Below a spacer come four
 * Cell dividers at explicit widths.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.divider

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.brivivio.zalratra.designsystem.zest.components.divider.PctyDivider
import com.brivivio.zalratra.designsystem.zest.components.divider.PctyDividerType
import com.brivivio.zalratra.designsystem.zest.components.list.PctyListItemContent
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewBooleanDropdown
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewDebugMenu
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewEnumDropdown
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewPropertiesRow
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.debugger
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.rememberPreviewDebugMenuState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.corepresentation.designsystem.theme.PctyTheme
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewCard

@Composable
fun PctyDividerPreviewContent() {
    PreviewCard {
        Column {
            Row {
                // This background column shows the Cell divider against bgDefaultSecondary, and
                // its vertical padding leaves space above and below the divider.
                Column(
                    modifier = Modifier
                        .width(400.dp)
                        .background(color = PctyTheme.colors.bgDefaultSecondary)
                        .padding(vertical = PctyTheme.sizes.spaceBetweenItems)
                ) {
                    PctyDivider(
                        type = PctyDividerType.Cell
                    )
                }

                // Sits directly in the row, so only paddingBig on each side separates it from the
                // two background columns.
                PctyDivider(
                    modifier = Modifier.padding(horizontal = PctyTheme.sizes.paddingBig),
                    type = PctyDividerType.Module
                )

                // Same background column as the first, holding a Module divider to compare side by
                // side with the Cell one.
                Column(
                    modifier = Modifier
                        .width(400.dp)
                        .background(color = PctyTheme.colors.bgDefaultSecondary)
                        .padding(vertical = PctyTheme.sizes.spaceBetweenItems)
                ) {
                    PctyDivider(
                        type = PctyDividerType.Module
                    )
                }
            }

            Spacer(modifier = Modifier.height(PctyTheme.sizes.spaceBetweenItems))

            // The two 50dp dividers have no padding, so they stack with nothing between them,
            // unlike the padded 100dp and 250dp ones below.
            PctyDivider(
                width = 50.dp,
                type = PctyDividerType.Cell
            )
            PctyDivider(
                width = 50.dp,
                type = PctyDividerType.Cell
            )
            // 3dp of vertical padding gives a smaller gap than the theme's item spacing used on
            // the 250dp divider.
            PctyDivider(
                modifier = Modifier.padding(vertical = 3.dp),
                width = 100.dp,
                type = PctyDividerType.Cell
            )
            PctyDivider(
                modifier = Modifier.padding(vertical = PctyTheme.sizes.spaceBetweenItems),
                width = 250.dp,
                type = PctyDividerType.Cell
            )
        }
    }
}
