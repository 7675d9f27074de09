/*
 * Carries the add-shift screen's date as a Parcelable navigation argument, writing the
 * kotlinx-datetime LocalDate through LocalDateParceler because Parcelize cannot write it on its
 * own.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.addshift

import android.os.Parcelable

import com.brivivio.zalratra.corepresentation.navigation.LocalDateParceler

import kotlinx.datetime.LocalDate
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.WriteWith

@Parcelize
data class AddShiftScreenNavArgs(
    val date: @WriteWith<LocalDateParceler> LocalDate
) : Parcelable
