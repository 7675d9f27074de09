/*
 * Renders a card of wage-access limits: a heading item, then three label/value rows filled from
 * the LimitsUiState strings. LimitsSection picks the text, styles and spacing for each row.
 * InfoRow lays out one pair, giving the label the leftover width and the value its natural size.
 * The last row uses smaller, secondary-colored text and adds bottom padding to close the card.
 */
package com.brivivio.zalratra.earnedwageaccessimpl.presentation.landing

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow

import com.brivivio.zalratra.designsystem.zest.components.list.PctyListItem
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography
import com.brivivio.zalratra.earnedwageaccess.R

/**
 * The values arrive as ready-made strings and are shown without any formatting here, so changing
 * how amounts look means changing whatever builds the state.
 */
@Composable
internal fun LimitsSection(limits: LandingStateHandler.UiState.LimitsUiState) {
    SectionCard {
        PctyListItem(
            heading = stringResource(R.string.employee_wage_access_landing_limits_title),
            backgroundColor = colors.background.secondary,
            style = typography.heading.xxSmall,
        )

        InfoRow(
            label = stringResource(R.string.employee_wage_access_landing_max_amount_payment_title),
            value = limits.maxAmount,
            modifier = Modifier.padding(top = spacing.space_lg),
        )

        InfoRow(
            label = stringResource(R.string.employee_wage_access_landing_max_payments_month_title),
            value = limits.maxPaymentsPerMonth,
            modifier = Modifier.padding(top = spacing.space_xl),
        )

        InfoRow(
            label = stringResource(R.string.employee_wage_access_landing_payment_this_month_title),
            value = limits.paymentsThisMonth,
            labelStyle = typography.label.small,
            valueStyle = typography.label.small,
            color = colors.text.secondary,
            modifier = Modifier.padding(top = spacing.space_xs, bottom = spacing.space_md),
        )
    }
}

/**
 * The Color.Unspecified default lets each Text take its color from its style or the surrounding
 * theme, so callers pass color only to override it.
 */
@Composable
internal fun InfoRow(
    label: String,
    value: String,
    modifier: Modifier = Modifier,
    labelStyle: TextStyle = typography.label.base,
    valueStyle: TextStyle = typography.label.base,
    color: Color = Color.Unspecified,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(spacing.space_xl),
    ) {
        // weight(1f) gives the label the width left after the value is measured, so a long label
        // wraps to two lines and then ellipsizes instead of pushing the value off the row.
        Text(
            text = label,
            modifier = Modifier.weight(weight = 1f),
            color = color,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = labelStyle,
        )

        // With no weight or maxLines, the value keeps its full width, so a very long value shrinks
        // the label's share.
        Text(
            text = value,
            color = color,
            style = valueStyle,
        )
    }
}
