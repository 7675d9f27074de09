/*
 * Holds one shared I9DocumentTypeNavType whose route text uses the library's default Parcelable
 * serializer for I9DocumentType.
 */
@file:JvmName("I9DocumentTypeNavTypeKt")

package com.brivivio.zalratra.onboardingpresentation.navtype

import com.brivivio.zalratra.onboardingpresentation.domain.model.I9DocumentType
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

val i9DocumentTypeNavType =
    I9DocumentTypeNavType(DefaultParcelableNavTypeSerializer(I9DocumentType::class.java))
