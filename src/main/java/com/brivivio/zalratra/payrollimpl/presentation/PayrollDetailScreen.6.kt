package com.brivivio.zalratra.payrollimpl.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorMediumRed
import com.brivivio.zalratra.designsystem.legacy.color.legacyGreen1300
import com.brivivio.zalratra.designsystem.legacy.theme.legacyCaptionListItem
import com.brivivio.zalratra.designsystem.legacy.theme.legacyCountBadge
import com.brivivio.zalratra.designsystem.legacy.theme.legacySubtitle1ListItem
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIcon
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.payroll.R

// Content of the date card: the day on top, the month below it.
@Composable
internal fun DateCardContent(title: String, subtitle: String) {
    // sizeIn comes before padding, so the 48dp minimum includes the padding and the card never
    // renders smaller than 48 by 48, even with short text.
    Column(
        modifier =
            Modifier
                .sizeIn(minWidth = 48.dp, minHeight = 48.dp)
                .padding(horizontal = spacing.space_lg, vertical = spacing.space_md),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = title,
            style = legacyCountBadge,
            color = legacyGreen1300,
        )
        Text(
            text = subtitle,
            style = legacySubtitle1ListItem,
            color = legacyGreen1300,
        )
    }
}

/**
 * Shows that submitting is unavailable because batches are not approved.
 */
@Composable
private fun SubmitNotAvailableMessage() {
    // Only start, end and top are padded; no bottom padding is added.
    Row(
        modifier =
            Modifier.padding(
                start = spacing.space_xl,
                end = spacing.space_xl,
                top = spacing.space_xl,
            ),
        horizontalArrangement = Arrangement.spacedBy(spacing.space_md),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        PctyIcon(
            icon = PctyButtonIcon.Zest(ZestIcon.ExclamationCircle),
            size = PctyIconSize.Md,
            color = legacyErrorMediumRed,
        )
        Text(
            text = stringResource(R.string.payroll_detail_batches_not_approved_error),
            style = legacyCaptionListItem,
        )
    }
}

@Composable
private fun LoadingContent(loading: PayrollDetailViewModel.UiState.Loading) {
    Column(
        modifier = Modifier.padding(bottom = spacing.space_xl),
        verticalArrangement = Arrangement.spacedBy(spacing.space_xl),
        horizontalAlignment = Alignment.Start,
    ) {
        // The header is built from fields carried by the Loading state, so it shows day, month,
        // name and date before the details arrive.
        Header(loading.day, loading.month, loading.name, loading.date)
        // The three cards have empty content and no-op clicks, so while loading they fill the
        // layout but tapping them does nothing.
        ItemCard(
            onClick = {},
            content = {},
        )
        ItemCard(
            onClick = {},
            content = {},
        )
        ItemCard(
            onClick = {},
            content = {},
        )
    }
}
