/*
 * Holds the navigation argument for the availability time screen, a Parcelable TimeRange that may
 * be null.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.time

import android.os.Parcelable
import androidx.compose.runtime.Stable
import com.brivivio.zalratra.corepresentation.models.TimeRange
import kotlinx.parcelize.Parcelize

@Parcelize
@Stable
data class AvailabilityTimeNavArgs(
    val timeRange: TimeRange?,
) : Parcelable
