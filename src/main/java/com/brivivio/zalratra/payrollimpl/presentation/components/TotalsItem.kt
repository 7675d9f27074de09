/*
 * Renders one payroll total as a tappable row: the amount and title on the left, an optional
 * trailing label on the right, and a chevron supplied by RowWithChevron. A skeleton variant reuses
 * the same border and padding while data loads, and previews show both states in the legacy theme.
 */
package com.brivivio.zalratra.payrollimpl.presentation.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.brivivio.zalratra.corepresentation.clickableWithRippleEffect
import com.brivivio.zalratra.designsystem.legacy.color.legacyDividerColor
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Bold
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Regular
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.utils.bottomBorder
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.payrollimpl.presentation.model.PayrollTotalsItemUiState

@Composable
internal fun TotalsItem(
    item: PayrollTotalsItemUiState,
    onClick: (PayrollTotalsItemUiState) -> Unit,
) {
    // The whole row is the tap target, border and padding included, and the click passes back the
    // same item it was drawn from, so one handler can serve a list of rows.
    RowWithChevron(
        modifier = Modifier
            .clickableWithRippleEffect(enabled = true, radius = Dp.Unspecified) { onClick(item) }
            .bottomBorder(borders.weight.default, legacyDividerColor)
            .padding(spacing.space_xl),
        content = { modifier ->
            Row(
                modifier = modifier,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Weight 1f gives the amount and title all spare width, which pushes the label to
                // the row's end at its natural size.
                ValueLabelItem(
                    value = item.amount,
                    label = item.title,
                    modifier = Modifier
                        .weight(1f),
                    labelTextStyle = legacyBody1Bold,
                )

                // The label is optional; when it is null nothing is drawn and the value block
                // fills the row.
                item.label?.let {
                    Text(text = it.asString(), style = legacyBody2Regular.copy(color = legacyTextLight))
                }
            }
        },
    )
}

@Composable
internal fun TotalsItemSkeletonLoading() {
    // Uses the same bottom border and padding as TotalsItem but takes no click handler.
    RowWithChevron(
        modifier = Modifier
            .bottomBorder(borders.weight.default, legacyDividerColor)
            .padding(spacing.space_xl),
        content = {
            SkeletonRow()
        },
    )
}

@PreviewScreens
@Composable
private fun TotalsItemPreview() {
    LegacyBrivivioTheme {
        // This sample sets a label, so the preview shows the trailing text.
        TotalsItem(
            item = PayrollTotalsItemUiState(
                amount = "$1,000.00",
                title = "Net",
                code = "NET",
                label = UiText.DynamicString("YTD"),
            ),
            onClick = {},
        )
    }
}

@PreviewScreens
@Composable
private fun TotalsItemSkeletonLoadingPreview() {
    LegacyBrivivioTheme {
        TotalsItemSkeletonLoading()
    }
}
