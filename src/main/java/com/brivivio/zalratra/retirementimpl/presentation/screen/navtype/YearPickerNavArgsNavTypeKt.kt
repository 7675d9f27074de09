/*
 * Exposes one YearPickerNavArgsNavType built on the library's default Parcelable serializer for
 * YearPickerNavArgs.
 */
@file:JvmName("YearPickerNavArgsNavTypeKt")

package com.brivivio.zalratra.retirementimpl.presentation.screen.navtype

import com.brivivio.zalratra.retirementimpl.presentation.screen.home.yearfilter.YearPickerNavArgs
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

val yearPickerNavArgsNavType =
    YearPickerNavArgsNavType(DefaultParcelableNavTypeSerializer(YearPickerNavArgs::class.java))
