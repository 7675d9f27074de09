/*
 * Creates the single SetAvailabilityNavArgsNavType used by navigation, wiring in a Parcelable
 * serializer tied to SetAvailabilityNavArgs so parsed route strings come back as that class.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.navtype

import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.SetAvailabilityNavArgs
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

internal val setAvailabilityNavArgsNavType: SetAvailabilityNavArgsNavType = SetAvailabilityNavArgsNavType(
    // Uses the DefaultParcelableNavTypeSerializer from com.ramcosta.composedestinations.navargs.parcelable
    DefaultParcelableNavTypeSerializer(
        SetAvailabilityNavArgs::class.java,
    ),
)
