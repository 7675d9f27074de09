/*
 * Holds the one RecognitionLink argument type, backed by a default Parcelable serializer made for
 * RecognitionLink.
 */
@file:JvmName("RecognitionLinkNavTypeKt")

package com.brivivio.zalratra.recognitionandrewards.presentation.navtype

import com.brivivio.zalratra.recognitionandrewards.domain.model.RecognitionLink
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

val recognitionLinkNavType = RecognitionLinkNavType(
    stringSerializer = DefaultParcelableNavTypeSerializer(RecognitionLink::class.java)
)
