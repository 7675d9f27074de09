/*
 * Holds composable lambdas for the date range filter as shared static fields: a close icon with a
 * localized description, a padded custom-range title, a DateRangeFilterPicker offering three
 * presets plus one custom range, and a CustomDateRangePicker seeded with an equal range. Every
 * picker callback is empty, so these lambdas render but discard user actions.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.recognitionandrewards.presentation.model.filter.DateRangeOptionUiModel
import kotlinx.datetime.LocalDate

@Suppress("ktlint:standard:function-naming")
internal object ComposableSingletonsDateRangeFilterPicker {
    @JvmField
    val lambda648948900: @Composable (() -> Unit) = {
        Icon(
            painter = painterResource(id = R.drawable.ic_close),
            contentDescription =
                stringResource(
                    id = com.brivivio.zalratra.corepresentation.R.string.image_description_close
                )
        )
    }

    /**
     * Start padding is space_7xl while end is space_lg, so the title sits much further in on the
     * leading side.
     */
    @JvmField
    val lambda601386793: @Composable (() -> Unit) = {
        Text(
            text =
                stringResource(
                    id = com.brivivio.zalratra.recognitionandrewards.R.string.rnr_filter_date_range_picker_custom_title
                ),
            modifier =
                Modifier.padding(
                    top = spacing.space_xl,
                    start = spacing.space_7xl,
                    end = spacing.space_lg
                )
        )
    }

    @JvmField
    val lambda1035191254: @Composable (() -> Unit) = {
        // The same custom option instance is listed and selected
        val customOption =
            DateRangeOptionUiModel.Custom(
                startDate = LocalDate(2023, 12, 25),
                endDate = LocalDate(2024, 1, 4)
            )
        DateRangeFilterPicker(
            options =
                listOf(
                    DateRangeOptionUiModel.Last30Days(),
                    DateRangeOptionUiModel.Last90Days(),
                    DateRangeOptionUiModel.YearToDate(),
                    customOption
                ),
            initiallySelectedOption = customOption,
            onCustomDateRangeOptionSelected = {},
            onCancel = {},
            onConfirm = {}
        )
    }

    /**
     * Builds a fresh Custom with the same fields instead of sharing the one above, since each
     * lambda is composed on its own.
     */
    @JvmField
    val lambda1881616513: @Composable (() -> Unit) = {
        CustomDateRangePicker(
            initialCustomOption =
                DateRangeOptionUiModel.Custom(
                    startDate = LocalDate(2023, 12, 25),
                    endDate = LocalDate(2024, 1, 4)
                ),
            onCancel = {},
            onConfirm = {}
        )
    }
}
