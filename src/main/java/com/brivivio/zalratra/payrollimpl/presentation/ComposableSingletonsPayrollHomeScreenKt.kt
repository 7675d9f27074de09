/*
 * Holds reusable composable lambdas for the payroll home screen: a top bar title label, four fixed
 * Content calls covering loaded-with-items, loaded-empty, error and loading UiState values, and a
 * shimmering placeholder layout. Each Content call passes five empty callbacks, so any interaction
 * in these renderings does nothing. The lambdas are stored as vals in one object, so each is
 * created once and shared by every caller.
 */
package com.brivivio.zalratra.payrollimpl.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.corepresentation.components.shimmer
import com.brivivio.zalratra.designsystem.legacy.color.legacyDividerColor
import com.brivivio.zalratra.designsystem.legacy.theme.legacySubtitle1ListItem
import com.brivivio.zalratra.designsystem.utils.PctyShimmerShape
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.payroll.R
import com.brivivio.zalratra.payrollimpl.presentation.model.PayrollOverviewUi

@Suppress("ktlint.standard:function-naming", "ktlint.standard:backing-property-naming")
internal object `ComposableSingletons$PayrollHomeScreenKt` {
    /**
     * The title comes from a string resource, so it follows the current locale, and it is drawn in
     * the theme's surface color.
     */
    internal val `lambda$1480345452`: @Composable PctyTopBarLabelContent.() -> Unit = {
        PctyTopBarTextLabel(
            text = stringResource(R.string.payroll_home_title),
            color = MaterialTheme.colors.surface,
        )
    }

    // Sample state with two payrolls
    internal val `lambda$888090517`: @Composable () -> Unit = {
        Content(
            PayrollHomeViewModel.UiState.Loaded(
                false,
                listOf(
                    PayrollOverviewUi(
                        "1",
                        "1/1/25",
                        "Regular schedule",
                        "1/2/24 - 3/12/24",
                        R.string.payroll_home_frequency_weekly,
                    ),
                    PayrollOverviewUi(
                        "2",
                        "10/11/22",
                        "Active schedule",
                        "12/2/24 - 3/12/25",
                        R.string.payroll_home_frequency_off_cycle,
                    ),
                ),
            ),
            { },
            { },
            { },
            { },
            { },
        )
    }

    /**
     * Uses the same Loaded state shape as the sample above, with the same false flag but no
     * payroll items, so Content takes its empty-list path.
     */
    internal val `lambda$1706570956`: @Composable () -> Unit = {
        Content(
            PayrollHomeViewModel.UiState.Loaded(
                false,
                emptyList(),
            ),
            { },
            { },
            { },
            { },
            { },
        )
    }

    /**
     * Error and Loading are passed as bare values with no data, so only the state differs between
     * these two renderings.
     */
    internal val `lambda$-1882309945`: @Composable () -> Unit = {
        Content(
            PayrollHomeViewModel.UiState.Error,
            { },
            { },
            { },
            { },
            { },
        )
    }

    internal val `lambda$-1170836549`: @Composable () -> Unit = {
        Content(
            PayrollHomeViewModel.UiState.Loading,
            { },
            { },
            { },
            { },
            { },
        )
    }

    /**
     * Placeholder for the payroll list: a shimmering header, then a padded column of two loading
     * rows separated by a divider.
     */
    internal val `lambda$-714912342`: @Composable () -> Unit = {
        Column {
            // The real header string is used so the shimmer block takes the header's size.
            Text(
                text = stringResource(R.string.payroll_home_active_payrolls_header),
                style = legacySubtitle1ListItem,
                modifier = Modifier
                    .padding(spacing.space_2xl)
                    .shimmer(PctyShimmerShape.Rounded),
            )
            // The horizontal padding matches the header's space_2xl, and there is space_xl below
            // the last row.
            Column(
                modifier = Modifier
                    .padding(horizontal = spacing.space_2xl)
                    .padding(bottom = spacing.space_xl),
                verticalArrangement = Arrangement.spacedBy(spacing.space_xl),
            ) {
                LoadingPayrollItem()
                // Because the column uses spacedBy, the divider gets space_xl above and below it,
                // between the two rows.
                Divider(
                    color = legacyDividerColor,
                )
                LoadingPayrollItem()
            }
        }
    }
}
