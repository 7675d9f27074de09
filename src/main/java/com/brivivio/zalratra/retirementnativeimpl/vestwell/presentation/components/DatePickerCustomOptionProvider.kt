/*
 * Supplies Compose previews with two custom date filter options so both states render. One has
 * neither bound chosen, and the other covers all of 2023, from January 1 to December 31.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.components

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider
import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.components.model.DateFilterOption
import kotlinx.datetime.LocalDate

@IgnoreByKover
class DatePickerCustomOptionProvider : CollectionPreviewParameterProvider<DateFilterOption>(
    listOf(
        DateFilterOption.Custom(null, null),
        DateFilterOption.Custom(LocalDate(2023, 1, 1), LocalDate(2023, 12, 31))
    )
)
