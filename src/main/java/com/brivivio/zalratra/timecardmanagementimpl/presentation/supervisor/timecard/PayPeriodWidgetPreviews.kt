/*
 * Shows PayPeriodWidget in Compose previews, each drawn in light and dark themes, built from
 * PreviewData.payPeriod with click handlers that do nothing.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.supervisor.timecard

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.PreviewLightDark
import com.brivivio.zalratra.timecardmanagementimpl.presentation.supervisor.timecard.PayPeriodUi.Status
import kotlinx.collections.immutable.persistentListOf

@PreviewLightDark
@Composable
private fun PayPeriodWidgetWeeklyPreview() {
    // The second entry copies this period with other hours, status and days left. totalsSummary is
    // kept as it was, so its totals can differ from totalHours.
    val payPeriod = PreviewData.payPeriod

    val groupedPayPeriod = GroupedPayPeriodUi(
        title = "Weekly",
        payPeriods = persistentListOf(
            PreviewData.payPeriod,
            payPeriod.copy(
                totalHours = 160.05,
                status = Status.RequiresApproval,
                daysLeft = 2
            )
        )
    )
    PayPeriodWidget(
        groupedPayPeriod = groupedPayPeriod,
        onPayPeriodDetailClick = {},
        onPayPeriodTotalsClick = {}
    )
}

@PreviewLightDark
@Composable
private fun PayPeriodWidgetBiWeeklyPreview() {
    // A group with a single period shows how the widget lays out one entry.
    val groupedPayPeriod = GroupedPayPeriodUi(
        title = "Bi-Weekly",
        payPeriods = persistentListOf(
            PreviewData.payPeriod
        )
    )
    PayPeriodWidget(
        groupedPayPeriod = groupedPayPeriod,
        onPayPeriodDetailClick = {},
        onPayPeriodTotalsClick = {}
    )
}
