/*
 * Supplies a ready SingleDayNavArgsNavType whose serializer is the library default for
 * Parcelables, bound to the SingleDayNavArgs class.
 */
@file:JvmName("SingleDayNavArgsNavTypeKt")

package com.brivivio.zalratra.timecardmanagementimpl.presentation.navtype

import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.SingleDayNavArgs
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

public val singleDayNavArgsNavType: SingleDayNavArgsNavType = SingleDayNavArgsNavType(
    DefaultParcelableNavTypeSerializer(SingleDayNavArgs::class.java)
)
