/*
 * Holds a single nav type for PunchFailureV2NavArgs that is built on the default Parcelable
 * serializer; JvmName names the class holding this value.
 */
@file:JvmName("PunchFailureV2NavArgsNavTypeKt")

package com.brivivio.zalratra.homeimpl.presentation.screens.navtype

import com.brivivio.zalratra.punchv2.presentation.screens.PunchFailureV2NavArgs
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

val punchFailureV2NavArgsNavType: PunchFailureV2NavArgsNavType =
        PunchFailureV2NavArgsNavType(stringSerializer =
                DefaultParcelableNavTypeSerializer(PunchFailureV2NavArgs::class.java))
