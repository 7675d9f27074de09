/*
 * Parcelable arguments for the set-availability screen: an optional existing Availability and
 * three Boolean flags, passed as one object through navigation.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability

import android.os.Parcelable
import com.brivivio.zalratra.schedulingimpl.domain.model.availability.Availability
import kotlinx.parcelize.Parcelize

@Parcelize
data class SetAvailabilityNavArgs(
    val availability: Availability?,
    val unavailableAllowed: Boolean,
    val preferredAllowed: Boolean,
    val employeeAccessAllowed: Boolean,
) : Parcelable
