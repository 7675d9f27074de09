/*
 * Previews PayPeriodWidget for one grouped pay period that holds first one and then two
 * PayPeriodUi entries, all built from fixed sample values. Each preview wraps the widget in the
 * legacy theme and passes click callbacks that do nothing, so only the rendering is exercised.
 * Both groups are marked isCurrent, so the pair mainly differs in how many periods the group holds
 * and in their data.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.supervisor.timecard

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.corepresentation.components.PctyTagType
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.utils.UiText
import java.time.LocalDate

/**
 * With a single pay period, no divider appears between blocks.
 */
@Preview
@Composable
private fun TimeCardWidgetOnePayPeriodPreview() {
    LegacyBrivivioTheme {
        // The single period runs from Mar 4 to Mar 10, 2024. Its deadline is the next day and its
        // pay date a week after the end. totalHours is passed as ready-made text such as "875.0"
        // rather than as a number. An unapprovedCount of 0 goes with the Approved status and its
        // Success tag.
        PayPeriodWidget(
            groupedPayPeriod = GroupedPayPeriodUi(
                id = "2231",
                title = UiText.DynamicString("Mar 11 - Mar 24, 2024"),
                payPeriods = mutableListOf(
                    PayPeriodUi(
                        id = "1234",
                        timeCardCount = 3,
                        endDate = LocalDate.parse("2024-03-10"),
                        startDate = LocalDate.parse("2024-03-04"),
                        payDate = LocalDate.parse("2024-03-18"),
                        deadlineDate = LocalDate.parse("2024-03-11"),
                        approvedDate = LocalDate.parse("2024-03-01"),
                        status = Status(
                            title = UiText.DynamicString("Approved"),
                            type = PctyTagType.Success
                        ),
                        totalHours = "875.0",
                        isApprovedAndExported = false,
                        isNotFinal = false,
                        unapprovedCount = 0
                    )
                ),
                isCurrent = true
            ),
            onPayPeriodDetailClick = {},
            onPayPeriodTotalsClick = {},
        )
    }
}

/**
 * With two pay periods, exactly one divider appears between the blocks.
 */
@Preview
@Composable
private fun TimeCardWidgetTwoPayPeriodsPreview() {
    // Uses the same theme wrapper and empty callbacks as the single-period preview, so any
    // difference on screen comes from the data alone.
    LegacyBrivivioTheme {
        // The two periods cover Mar 4 to 10 and Mar 18 to 24, 2024, with 3 and 5 time cards. The
        // second carries an Unapproved status with the Caution tag, so one group shows two
        // different tag types.
        PayPeriodWidget(
            groupedPayPeriod = GroupedPayPeriodUi(
                id = "222",
                title = UiText.DynamicString("March 2025"),
                payPeriods = mutableListOf(
                    PayPeriodUi(
                        id = "123",
                        timeCardCount = 3,
                        endDate = LocalDate.parse("2024-03-10"),
                        startDate = LocalDate.parse("2024-03-04"),
                        payDate = LocalDate.parse("2024-03-18"),
                        deadlineDate = LocalDate.parse("2024-03-11"),
                        approvedDate = LocalDate.parse("2024-03-01"),
                        status = Status(
                            title = UiText.DynamicString("Approved"),
                            type = PctyTagType.Success
                        ),
                        totalHours = "781.1",
                        isApprovedAndExported = false,
                        isNotFinal = false,
                        unapprovedCount = 0
                    ),
                    PayPeriodUi(
                        id = "456",
                        timeCardCount = 5,
                        endDate = LocalDate.parse("2024-03-24"),
                        startDate = LocalDate.parse("2024-03-18"),
                        payDate = LocalDate.parse("2024-03-22"),
                        deadlineDate = LocalDate.parse("2024-03-25"),
                        approvedDate = LocalDate.parse("2024-03-22"),
                        status = Status(
                            title = UiText.DynamicString("Unapproved"),
                            type = PctyTagType.Caution
                        ),
                        totalHours = "817.0",
                        isApprovedAndExported = false,
                        isNotFinal = false,
                        unapprovedCount = 0
                    )
                ),
                isCurrent = true
            ),
            onPayPeriodDetailClick = {},
            onPayPeriodTotalsClick = {},
        )
    }
}
