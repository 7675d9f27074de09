/*
 * Defines the date-range choices shown in the recognition filter picker and converts them to and
 * from the data layer's date-range options. Preset choices carry only a localized title. The
 * custom choice also carries optional start and end dates, and when both are set their formatted
 * range becomes its title and description. Passing a domain value through from and then mapToData
 * gives back the same kind, with any custom dates kept.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.model.filter

import com.brivivio.zalratra.base.DateStyle
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.corepresentation.components.picker.PctyPickerOptionUiModel
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.data.repository.RecognitionFilterOption
import kotlinx.datetime.LocalDate

sealed class DateRangeOptionUiModel(override val title: UiText) : PctyPickerOptionUiModel(title) {

    data class Last30Days(
        override val title: UiText =
            UiText.StringResource(id = R.string.rnr_filter_date_range_last_30_days),
    ) : DateRangeOptionUiModel(title)

    data class Last90Days(
        override val title: UiText =
            UiText.StringResource(id = R.string.rnr_filter_date_range_last_90_days),
    ) : DateRangeOptionUiModel(title)

    data class LastSixMonths(
        override val title: UiText =
            UiText.StringResource(id = R.string.rnr_filter_date_range_last_6_months),
    ) :
        DateRangeOptionUiModel(title)

    data class YearToDate(
        override val title: UiText =
            UiText.StringResource(id = R.string.rnr_filter_date_range_year_to_date),
    ) :
        DateRangeOptionUiModel(title)

    data class AllTime(
        override val title: UiText =
            UiText.StringResource(id = R.string.rnr_filter_date_range_all_time),
    ) : DateRangeOptionUiModel(title)

    /**
     * Because title is a constructor property, it is part of data-class equality. Instances built
     * by from always take the default title, so two of them with equal dates compare equal.
     */
    data class Custom(
        val startDate: LocalDate?,
        val endDate: LocalDate?,
        override val title: UiText = formatDate(startDate, endDate) ?: UiText.StringResource(R.string.rnr_filter_date_range_custom),
    ) : DateRangeOptionUiModel(title) {

        /**
         * Null when either date is missing, so an open-ended range shows the generic custom title
         * and no description.
         */
        override val description = formatDate(startDate, endDate)

        companion object {
            // Returns "start - end", with each side in the short date style, only when both dates
            // are present. With one or no dates it returns null so callers can fall back.
            fun formatDate(startDate: LocalDate?, endDate: LocalDate?): UiText.DynamicString? {
                return if (startDate != null && endDate != null) {
                    UiText.DynamicString(
                        text = "${
                            startDate.format(DateStyle.Short)
                        } - ${
                            endDate.format(DateStyle.Short)
                        }",
                    )
                } else {
                    null
                }
            }
        }
    }

    /**
     * The when covers every sealed subclass, so a new option fails to compile until it is mapped
     * here. LastSixMonths maps to the data layer's Last6Months.
     */
    fun mapToData(): RecognitionFilterOption.DateRange =
        when (this) {
            is AllTime -> RecognitionFilterOption.DateRange.AllTime
            is Custom -> RecognitionFilterOption.DateRange.Custom(startDate, endDate)
            is Last30Days -> RecognitionFilterOption.DateRange.Last30Days
            is Last90Days -> RecognitionFilterOption.DateRange.Last90Days
            is LastSixMonths -> RecognitionFilterOption.DateRange.Last6Months
            is YearToDate -> RecognitionFilterOption.DateRange.YearToDate
        }

    companion object {
        /**
         * Builds each option with its default title. For Custom, that default comes from the
         * dates, or from the generic custom string when either date is null.
         */
        fun from(
            dateRange: RecognitionFilterOption.DateRange
        ): DateRangeOptionUiModel {
            return when (dateRange) {
                is RecognitionFilterOption.DateRange.AllTime -> AllTime()
                is RecognitionFilterOption.DateRange.Custom -> Custom(
                    startDate = dateRange.startDate,
                    endDate = dateRange.endDate,
                )

                is RecognitionFilterOption.DateRange.Last30Days -> Last30Days()
                is RecognitionFilterOption.DateRange.Last6Months -> LastSixMonths()
                is RecognitionFilterOption.DateRange.Last90Days -> Last90Days()
                is RecognitionFilterOption.DateRange.YearToDate -> YearToDate()
            }
        }
    }
}
