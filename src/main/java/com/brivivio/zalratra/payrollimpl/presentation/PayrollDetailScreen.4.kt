package com.brivivio.zalratra.payrollimpl.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.coredomain.model.Money
import com.brivivio.zalratra.coredomain.model.formatByLocale
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Regular
import com.brivivio.zalratra.designsystem.legacy.theme.legacyTopBarLabelText
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.payroll.R
import com.brivivio.zalratra.payroll.presentation.PayrollTestIds
import com.brivivio.zalratra.payrollimpl.presentation.components.RowWithChevron
import com.brivivio.zalratra.payrollimpl.presentation.components.ValueLabelItem
import com.brivivio.zalratra.payrollimpl.presentation.model.PayrollDetailUi

@Composable
private fun GrossEarningsHeader(ui: PayrollDetailUi) {
    RowWithChevron { modifier ->
        ValueLabelItem(
            value = ui.grossEarnings.formatByLocale(),
            label = stringResource(R.string.payroll_detail_gross_earnings),
            modifier = modifier,
            labelStyle = legacyTopBarLabelText,
        )
    }
}

@Composable
private fun HoursRow(hours: String) {
    Row(
        modifier = Modifier.padding(spacing.space_md),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weighted label takes the leftover width, so the hours value stays right-aligned.
        Text(
            text = stringResource(R.string.payroll_detail_hours),
            modifier = Modifier.weight(1f),
            color = legacyTextLight,
            style = legacyBody2Regular,
        )
        // The hours string is passed as the format argument of payroll_hours_unit. Any unit text
        // comes from the resource.
        Text(
            text = stringResource(R.string.payroll_hours_unit, hours),
            color = legacyTextDark,
            style = legacyBody2Regular,
        )
    }
}

@Composable
private fun AmountRow(
    money: Money,
    color: Color,
    text: String,
) {
    // IntrinsicSize.Min fixes the row height to its tallest child's minimum height, so the colour
    // bar's fillMaxHeight stretches to the text height. Without it the bar has no bounded height
    // to fill. The bar's padding comes before clip and background, so it is shorter than the row
    // by space_xxs at each end. RoundedCornerShape(50) is a percentage, giving a 4dp bar 2dp
    // corners and round ends.
    Row(
        modifier = Modifier
            .padding(spacing.space_md)
            .height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.spacedBy(spacing.space_md),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Rounded color bar marking the amount's category
        Box(
            modifier = Modifier
                .width(4.dp)
                .fillMaxHeight()
                .padding(
                    vertical = spacing.space_xxs,
                )
                .clip(RoundedCornerShape(50))
                .background(color = color),
        )
        // weight(1f) gives the label all the width left over, which pushes the amount to the end
        // edge at its natural width.
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            color = legacyTextLight,
            style = legacyBody2Regular,
        )
        Text(
            text = money.formatByLocale(),
            color = legacyTextDark,
            style = legacyBody2Regular,
        )
    }
}

@Composable
private fun CashRequirementsCard(
    money: Money,
    onClick: () -> Unit,
) {
    ItemCard(
        onClick = onClick,
        modifier = Modifier.testTag(PayrollTestIds.PayrollDetailCashRequirements),
    ) {
        val formatted = money.formatByLocale()
        Box(
            modifier = Modifier.padding(horizontal = spacing.space_sm, vertical = spacing.space_md),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = buildAnnotatedString {
                    // The sentence is split into start and end resources around the amount, so
                    // translations must fit their text before and after it.
                    append(stringResource(R.string.payroll_detail_cash_requirements_start))
                    // Only the formatted amount is bold. The surrounding text keeps the regular
                    // style.
                    withStyle(SpanStyle(fontWeight = FontWeight.Bold)) { append(formatted) }
                    append(stringResource(R.string.payroll_detail_cash_requirements_end))
                },
                modifier = Modifier.fillMaxWidth(),
                color = legacyTextLight,
                style = legacyBody2Regular,
                textAlign = TextAlign.Center,
            )
        }
    }
}
