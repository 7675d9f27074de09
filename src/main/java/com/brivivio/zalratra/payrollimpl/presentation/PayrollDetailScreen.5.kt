package com.brivivio.zalratra.payrollimpl.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.coredomain.model.Money
import com.brivivio.zalratra.coredomain.model.formatByLocale
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300
import com.brivivio.zalratra.designsystem.legacy.color.legacyGreen300
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextWhite
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Regular
import com.brivivio.zalratra.designsystem.legacy.theme.legacyShapes
import com.brivivio.zalratra.designsystem.legacy.theme.legacyTopBarLabelText
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.payroll.R
import com.brivivio.zalratra.payrollimpl.presentation.components.RowWithChevron

@Composable
private fun cashRequirementsCardContent(cashRequirements: Money) {
    RowWithChevron(modifier = Modifier.padding(spacing.space_xl)) {
        // Column's first parameter is a Modifier, so `it` is the modifier RowWithChevron hands to
        // its content; dropping it discards whatever RowWithChevron supplies.
        Column(it) {
            Text(
                text = cashRequirements.formatByLocale(),
                style = legacyTopBarLabelText,
            )
            Text(
                text = stringResource(id = R.string.payroll_detail_cash_requirements),
                color = legacyTextLight,
                style = legacyBody2Regular,
            )
        }
    }
}

/**
 * Material's clickable Card overload is experimental and needs this opt-in to compile.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun ItemCard(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // fillMaxWidth comes before padding, so the card spans the full width minus space_xl on each
    // side, and the inset area is not clickable.
    Card(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = spacing.space_xl),
        shape = MaterialTheme.shapes.medium,
        content = content,
    )
}

/**
 * The background is set before padding, so the graphite colour also fills the horizontal and
 * bottom padding.
 */
@Composable
private fun Header(value: String, label: String, estimatedThatDate: String?, otherProps: String) =
    Column(
        modifier = Modifier
            .background(color = legacyGraphite1300)
            .fillMaxWidth()
            .padding(horizontal = spacing.space_xl)
            .padding(bottom = spacing.space_xl),
        verticalArrangement = Arrangement.spacedBy(spacing.space_md),
        horizontalAlignment = Alignment.Start,
    ) {
        DateCard(label = label, value = value)

        // When estimatedThatDate is null, nothing is emitted, and spacedBy adds no extra space_md
        // gap for it.
        estimatedThatDate?.let {
            Text(
                text = estimatedThatDate,
                color = legacyTextWhite,
                style = legacyTopBarLabelText,
            )
        }

        Text(
            text = otherProps,
            color = legacyTextWhite,
            style = legacyBody2Regular,
        )
    }

@Composable
private fun DateCard(label: String, value: String, modifier: Modifier = Modifier) {
    // Zero elevation keeps the green card flat against the header with no shadow.
    Card(
        shape = legacyShapes.medium,
        backgroundColor = legacyGreen300,
        modifier = modifier,
        elevation = 0.dp,
    ) { dateCardContent(label, value) }
}
