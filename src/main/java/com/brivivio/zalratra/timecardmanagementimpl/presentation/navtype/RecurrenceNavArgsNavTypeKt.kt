/*
 * Holds a single RecurrenceNavArgsNavType built with a default Parcelable serializer for
 * RecurrenceNavArgs, so routes using this argument can share one converter.
 */
@file:JvmName("RecurrenceNavArgsNavTypeKt")

package com.brivivio.zalratra.timecardmanagementimpl.presentation.navtype

import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.recurrence.RecurrenceNavArgs
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

public val recurrenceNavArgsNavType: RecurrenceNavArgsNavType = RecurrenceNavArgsNavType(
    DefaultParcelableNavTypeSerializer(RecurrenceNavArgs::class.java)
)
