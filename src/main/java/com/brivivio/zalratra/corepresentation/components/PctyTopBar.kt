/*
 * Three overloads build a top bar in Compose: a column of fixed bar height, padded below the
 * status bar, holding one row of start slot, weighted label box and end slot, with an optional
 * divider under the row. The first overload takes a single start and end action and may swap an
 * empty side slot for a fixed spacer. The second takes a free-form row of end actions in
 * minimum-width slots. The third maps title, navigation icon and actions onto the second. Slot
 * lambdas run with the PctyTopBarAction or PctyTopBarLabelContent object as their receiver.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBarHeight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.spacing

/**
 * Called when you don't have any action buttons.
 */
@Composable
fun PctyTopBar(
    modifier: Modifier = Modifier,
    showDivider: Boolean = false,
    backgroundColor: Color = MaterialTheme.colors.surface,
    labelContent: @Composable (PctyTopBarLabelContent.() -> Unit)? = null,
    labelAlignment: Alignment = Alignment.Center,
    startAction: @Composable (PctyTopBarAction.() -> Unit)? = null,
    endAction: @Composable (PctyTopBarAction.() -> Unit)? = null,
) {
    // Background comes before statusBarsPadding, so the color also fills the inset area; the
    // height applies inside the padding, so the total is the inset plus the bar height.
    Column(
        modifier = modifier
            .background(backgroundColor)
            .statusBarsPadding()
            .height(LegacyBarHeight.default)
    ) {
        // Weight gives the row whatever column height the divider leaves, so the bar's total
        // height stays fixed.
        Row(
            modifier = Modifier
                .weight(1f)
                .padding(vertical = spacing.space_md),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A spacer is used only for an off-center label with no start action. Example:
            // CenterStart with startAction null gives a space_xl gap. A centered label always
            // keeps an m48 box, even an empty one, so both sides match and the label stays
            // centered.
            if (labelAlignment != Alignment.Center && startAction == null) Spacer(modifier = Modifier.width(spacing.space_xl))
            else Box(
                modifier = Modifier
                    .padding(horizontal = spacing.space_xs)
                    .size(LegacyBarHeight.m48),
                contentAlignment = Alignment.Center,
            ) {
                startAction?.invoke(PctyTopBarAction)
            }

            // Takes all width left between the two side slots.
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = labelAlignment
            ) {
                if (labelContent != null)
                    labelContent.invoke(PctyTopBarLabelContent)

            }

            // Same rule as the start side: with a centered label an empty m48 box balances the
            // start slot.
            if (labelAlignment != Alignment.Center && endAction == null) Spacer(modifier = Modifier.width(spacing.space_xl))
            else Box(
                modifier = Modifier
                    .padding(horizontal = spacing.space_xs)
                    .size(LegacyBarHeight.m48),
                contentAlignment = Alignment.Center,
            ) {
                endAction?.invoke(PctyTopBarAction)
            }
        }

        // The divider is laid out after the weighted row, so it takes its height from the row
        // rather than adding to the bar.
        if (showDivider) Divider()
    }
}

/**
 * Called when you have an action buttons.
 */
@Composable
fun PctyTopBar(
    endActionRow: @Composable RowScope.() -> Unit,
    modifier: Modifier = Modifier,
    showDivider: Boolean = false,
    backgroundColor: Color = MaterialTheme.colors.surface,
    labelAlignment: Alignment = Alignment.Center,
    labelContent: @Composable (PctyTopBarLabelContent.() -> Unit)? = null,
    startAction: @Composable (PctyTopBarAction.() -> Unit)? = null,
) {
    // Here background comes last, so it paints only the area inside the status-bar padding, unlike
    // the first overload.
    Column(
        modifier = modifier
            .statusBarsPadding()
            .height(LegacyBarHeight.default)
            .background(backgroundColor)

    ) {
        Row(
            modifier = Modifier
                .weight(1f)
                .padding(vertical = spacing.space_md),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The slot is at least 48 dp wide even when empty but can grow. The label is centered
            // only while this slot and the end row have equal widths.
            Box(
                modifier = Modifier
                    .padding(horizontal = spacing.space_xs)
                    .widthIn(min = 48.dp),
                contentAlignment = Alignment.Center
            ) {
                startAction?.invoke(PctyTopBarAction)
            }

            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = labelAlignment
            ) {
                if (labelContent != null)
                    labelContent.invoke(PctyTopBarLabelContent)

            }

            // Arrangement.End keeps actions against the end edge when they are narrower than the
            // 48 dp minimum.
            Row(
                modifier = Modifier
                    .padding(horizontal = spacing.space_xs)
                    .widthIn(min = 48.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.End
            ) {
                endActionRow()
            }

        }
        if (showDivider) Divider()
    }
}

/**
 * Called with a title, an optional navigation icon and a row of action buttons: the title is the
 * label, the navigation icon the start action and the actions the end row.
 */
@Composable
@JvmName("PctyTopBarWithTitle")
fun PctyTopBar(
    title: @Composable PctyTopBarLabelContent.() -> Unit,
    modifier: Modifier = Modifier,
    showDivider: Boolean = false,
    backgroundColor: Color = MaterialTheme.colors.surface,
    titleAlignment: Alignment = Alignment.Center,
    navigationIcon: @Composable (PctyTopBarAction.() -> Unit)? = null,
    actions: @Composable PctyTopBarAction.() -> Unit = {},
) {
    // The wrapper is needed because endActionRow has a RowScope receiver, while actions expects
    // PctyTopBarAction, which is passed explicitly.
    PctyTopBar(
        endActionRow = { actions(PctyTopBarAction) },
        modifier = modifier,
        showDivider = showDivider,
        backgroundColor = backgroundColor,
        labelAlignment = titleAlignment,
        labelContent = title,
        startAction = navigationIcon,
    )
}
