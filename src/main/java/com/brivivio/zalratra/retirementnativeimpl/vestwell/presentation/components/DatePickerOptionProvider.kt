/*
 * Supplies Compose previews with the all-time date filter and with a custom range from January 1
 * to December 31, 2023, so that both kinds of filter render.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.components

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider
import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.components.model.DateFilterOption
import kotlinx.datetime.LocalDate

@IgnoreByKover
class DatePickerOptionProvider : CollectionPreviewParameterProvider<DateFilterOption>(
    listOf(
        DateFilterOption.AllTime,
        DateFilterOption.Custom(LocalDate(2023, 1, 1), LocalDate(2023, 12, 31))
    )
)
