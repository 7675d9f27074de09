/*
 * Models recognition filter choices as one sealed type where each option supplies a queryValue
 * string for an API request. People groups, recipients and badges give fixed values. Date ranges
 * build an originationDate comparison from today's date in a time zone, or null for all time.
 */
package com.brivivio.zalratra.recognitionandrewards.data.repository

import com.brivivio.zalratra.recognitionandrewards.domain.model.RecognitionBadge
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import kotlinx.datetime.minus
import kotlinx.datetime.todayIn

sealed interface RecognitionFilterOption {
    val queryValue: String?

    // People Group
    enum class PeopleGroup(override val queryValue: String): RecognitionFilterOption {
        Self("Self"),
        DirectReports("DirectReports"),
        Team("Team"),
        Everyone("Everyone")
    }

    // Date Range
    sealed interface DateRange: RecognitionFilterOption {
        companion object {
            private fun asStartApiQuery(date: LocalDate, zone: TimeZone): String {
                return "originationDate ge ${date.atStartOfDayIn(zone)}"
            }

            // Last nanosecond of the given day
            private fun asEndApiQuery(date: LocalDate, zone: TimeZone): String {
                // Start of the day plus one day minus one nanosecond, so the le bound takes in the
                // whole of that day.
                return "originationDate le ${date.atStartOfDayIn(zone).plus(1.toDuration(DurationUnit.DAYS) - 1.toDuration(DurationUnit.NANOSECONDS))}"
            }

            /**
             * Defaults read the system zone and clock on each call, so the result moves with the
             * current date; passing zone and today fixes it.
             */
            internal fun DateRange.createApiQuery(
                zone: TimeZone = TimeZone.currentSystemDefault(),
                today: LocalDate = Clock.System.todayIn(zone)
            ): String? = when (this) {
                is AllTime -> null
                is YearToDate -> asStartApiQuery(LocalDate(today.year, 1, 1), zone)
                is Last30Days -> asStartApiQuery(today.minus(30, DateTimeUnit.DAY), zone)
                is Last90Days -> asStartApiQuery(today.minus(90, DateTimeUnit.DAY), zone)
                is Last6Months -> asStartApiQuery(today.minus(6, DateTimeUnit.MONTH), zone)
                is Custom -> buildString {
                    startDate?.let { append(asStartApiQuery(it, zone)) }
                    endDate?.let {
                        // The joiner is written only when a start clause came first, so an
                        // end-only range has no leading AND.
                        if (startDate != null) append(" AND ")
                        append(asEndApiQuery(it, zone))
                    }
                }
            }
        }

        /**
         * Recomputed on every read, with no caching.
         */
        override val queryValue: String? get() = createApiQuery()
        data object AllTime: DateRange
        data object YearToDate: DateRange
        data object Last30Days: DateRange
        data object Last90Days: DateRange
        data object Last6Months: DateRange
        data class Custom(val startDate: LocalDate?, val endDate: LocalDate?): DateRange
    }

    // Recipient
    data class Recipient(
        val employeeId: String,
        val companyId: String,
        val name: String,
        val isMe: Boolean
    ): RecognitionFilterOption {
        /**
         * Company id, a dash, then employee id.
         */
        override val queryValue = "$companyId-$employeeId"
    }

    // Badge Type
    data class Badge(val badgeData: RecognitionBadge): RecognitionFilterOption {
        /**
         * The badge's id as text.
         */
        override val queryValue = badgeData.id.toString()
    }
}
