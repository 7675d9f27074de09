/*
 * Publishes one TotalScreenNavArgsNavType instance for use in route declarations, configured with
 * a default Parcelable serializer for the TotalScreenNavArgs class.
 */
@file:JvmName("TotalScreenNavArgsNavTypeKt")

package com.brivivio.zalratra.timecardmanagementimpl.presentation.navtype

import com.brivivio.zalratra.timecardmanagementimpl.presentation.totals.TotalScreenNavArgs
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

public val totalScreenNavArgsNavType: TotalScreenNavArgsNavType = TotalScreenNavArgsNavType(
    DefaultParcelableNavTypeSerializer(TotalScreenNavArgs::class.java)
)
