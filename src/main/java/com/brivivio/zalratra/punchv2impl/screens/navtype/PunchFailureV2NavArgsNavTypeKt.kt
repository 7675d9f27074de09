/*
 * Creates the shared PunchFailureV2NavArgsNavType with a Parcelable route serializer bound to the
 * PunchFailureV2NavArgs class. The JvmName sets the Java facade class name.
 */
@file:JvmName("PunchFailureV2NavArgsNavTypeKt")

package com.brivivio.zalratra.punchv2impl.screens.navtype

import com.brivivio.zalratra.punchv2.presentation.screens.PunchFailureV2NavArgs
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

val punchFailureV2NavArgsNavType = PunchFailureV2NavArgsNavType(
    stringSerializer = DefaultParcelableNavTypeSerializer(PunchFailureV2NavArgs::class.java)
)
