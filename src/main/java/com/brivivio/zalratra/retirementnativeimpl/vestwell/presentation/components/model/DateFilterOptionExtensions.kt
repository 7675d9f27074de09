/*
 * Maps each date filter option to display text: a chip label, a title string resource and an
 * optional description. Only Custom varies with its data, while the presets map to fixed
 * resources.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.components.model

import com.brivivio.zalratra.base.DateStyle
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.retirementnative.R

val DateFilterOption.chipLabel: UiText
    get() = when (this) {
        is DateFilterOption.AllTime -> UiText.StringResource(
            R.string.vestwell_filter_option_all_time,
        )

        is DateFilterOption.Last30Days -> UiText.StringResource(
            R.string.vestwell_filter_option_last_30_days,
        )

        is DateFilterOption.Last90Days -> UiText.StringResource(
            R.string.vestwell_filter_option_last_90_days,
        )

        is DateFilterOption.Last6Months -> UiText.StringResource(
            R.string.vestwell_filter_option_last_6_months,
        )

        is DateFilterOption.YearToDate -> UiText.StringResource(
            R.string.vestwell_filter_option_year_to_date,
        )

        /** When "Custom" has both dates set, the short range is shown as the label. */
        is DateFilterOption.Custom -> {
            // If either bound is missing, this falls back to the generic Custom resource, so a
            // half-filled range never shows a partial range text.
            if (from != null && to != null) {
                UiText.DynamicString("${from.format(DateStyle.Short)} - ${to.format(DateStyle.Short)}")
            } else {
                UiText.StringResource(R.string.vestwell_filter_option_custom)
            }
        }
    }

/**
 * Unlike chipLabel, Custom always maps to its generic resource here, whatever its dates. The
 * inferred type is the resource Int.
 */
val DateFilterOption.titleResId
    get() = when (this) {
        is DateFilterOption.AllTime -> R.string.vestwell_filter_option_all_time
        is DateFilterOption.Last30Days -> R.string.vestwell_filter_option_last_30_days
        is DateFilterOption.Last90Days -> R.string.vestwell_filter_option_last_90_days
        is DateFilterOption.Last6Months -> R.string.vestwell_filter_option_last_6_months
        is DateFilterOption.YearToDate -> R.string.vestwell_filter_option_year_to_date
        is DateFilterOption.Custom -> R.string.vestwell_filter_option_custom
    }

/**
 * Only a Custom with both bounds set yields text, and it uses the padded short style rather than
 * chipLabel's Short. Every other option, and a half-set Custom, gives null.
 */
val DateFilterOption.description
    get() = when (this) {
        is DateFilterOption.Custom -> {
            if (from != null && to != null) {
                "${from.format(DateStyle.ShortPadded)} - ${to.format(DateStyle.ShortPadded)}"
            } else {
                null
            }
        }

        else -> null
    }
