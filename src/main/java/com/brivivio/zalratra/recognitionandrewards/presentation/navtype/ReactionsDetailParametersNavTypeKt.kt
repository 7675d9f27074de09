/*
 * Exposes one ReactionsDetailParameters argument type for destinations, with its string conversion
 * backed by a default Parcelable serializer tied to ReactionsDetailParameters.
 */
@file:JvmName("ReactionsDetailParametersNavTypeKt")

package com.brivivio.zalratra.recognitionandrewards.presentation.navtype

import com.brivivio.zalratra.recognitionandrewards.presentation.detail.reactions.ReactionsDetailParameters
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

val reactionsDetailParametersNavType = ReactionsDetailParametersNavType(
    stringSerializer = DefaultParcelableNavTypeSerializer(ReactionsDetailParameters::class.java)
)
