/*
 * Carries the current date, the offered year filters and the selected one as a single Parcelable
 * value.
 */
package com.brivivio.zalratra.retirementimpl.presentation.screen.home.yearfilter

import android.os.Parcel
import android.os.Parcelable
import com.brivivio.zalratra.corepresentation.navigation.LocalDateParceler
import com.brivivio.zalratra.retirementimpl.domain.model.YearFilter
import kotlinx.datetime.LocalDate
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.TypeParceler

/**
 * LocalDate is written to and read from the Parcel through LocalDateParceler.
 */
@Parcelize
data class YearPickerNavArgs(
    @TypeParceler<LocalDate, LocalDateParceler>
    val currentLocalDate: LocalDate,
    val options: List<YearFilter>,
    val selectedOption: YearFilter,
) : Parcelable
