/*
 * Holds one pay period's data for the supervisor timecard screen and turns it into display values
 * once, at construction. The count, deadline, hours and date-range values are derived from the
 * constructor values in their property initializers. Callers read them, not the raw values. The
 * nested Status enum pairs each state with a tag label and a tag style.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.supervisor.timecard

import com.brivivio.zalratra.corepresentation.components.PctyTagType
import com.brivivio.zalratra.corepresentation.utils.DecimalFormat
import com.brivivio.zalratra.corepresentation.utils.formatHoursWithSymbol
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.timecardmanagement.R
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.TotalsSummary
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.PayPeriodId
import com.brivivio.zalratra.timecardmanagementimpl.presentation.utils.format
import java.text.NumberFormat
import kotlinx.collections.immutable.ImmutableList
import kotlinx.datetime.LocalDate
import kotlin.math.abs

public data class PayPeriodUi(
    val payPeriodIds: ImmutableList<PayPeriodId>,
    val policyIds: ImmutableList<String>,
    val timeCardCount: Int,
    val totalHours: Double?,
    val status: Status,
    val hasErrors: Boolean,
    val hasCorrections: Boolean,
    val totalsSummary: TotalsSummary,
    private val startDate: LocalDate,
    private val endDate: LocalDate,
    val daysLeft: Int,
    val analyticsValue: String,
) {
    /**
     * Uses the default locale's number format, so a count of 1234 shows with grouping, such as
     * "1,234" in an English locale.
     */
    public val timeCardCountFormatted: String = NumberFormat.getNumberInstance().format(timeCardCount)

    /**
     * A negative daysLeft selects the "past" plural with its absolute value as both quantity and
     * argument. For example, -5 becomes "past" with 5. Zero and positive values use the "future"
     * plural.
     */
    public val deadlineFormatted: UiText.PluralStringResource = if (daysLeft < 0) {
        UiText.PluralStringResource(
            R.plurals.tcm_time_cards_pay_period_deadline_past,
            abs(daysLeft),
            abs(daysLeft),
        )
    } else {
        UiText.PluralStringResource(
            R.plurals.tcm_time_cards_pay_period_deadline_future,
            daysLeft,
            daysLeft,
        )
    }

    /**
     * Stays null when totalHours is null. Otherwise the pattern groups thousands and allows up to
     * two decimals.
     */
    public val totalHoursFormatted: UiText? = totalHours?.let {
        DecimalFormat(",##0.##").formatHoursWithSymbol(it)
    }

    /**
     * startDate and endDate are private, so this string is the only form of the dates outside the
     * class.
     */
    public val periodDateRangeFormatted: String = (startDate..endDate).format()

    /**
     * Empty and Unknown keep the defaults: a title built from an empty string and no tag type.
     */
    public enum class Status(
        public val title: UiText = UiText.DynamicString(""),
        public val type: PctyTagType? = null,
    ) {
        Approved(
            title = UiText.StringResource(R.string.tcm_pay_period_approved_label),
            type = PctyTagType.SuccessLight,
        ),
        RequiresApproval(
            title = UiText.StringResource(R.string.tcm_pay_period_requires_approval_label),
            type = PctyTagType.PendingLight,
        ),
        PendingApproval(
            title = UiText.StringResource(R.string.tcm_employee_time_card_pending_approval_label),
            type = PctyTagType.PendingLight,
        ),
        Empty(),
        Unknown(),
    }
}
