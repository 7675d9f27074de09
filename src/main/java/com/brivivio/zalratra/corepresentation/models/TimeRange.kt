package com.brivivio.zalratra.corepresentation.models

import android.os.Parcelable
import com.brivivio.zalratra.corepresentation.navigation.LocalTimeParceler
import kotlinx.datetime.LocalTime
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.TypeParceler

/**
 * Data class for passing the time range between the screens
 *
 * @param from start of time range
 * @param to end of time range
 */
@Parcelize
@TypeParceler<LocalTime, LocalTimeParceler>()
/**
 * LocalTimeParceler writes both LocalTime fields; nothing here requires from to come before to.
 */
data class TimeRange(
    val from: LocalTime,
    val to: LocalTime,
) : Parcelable
