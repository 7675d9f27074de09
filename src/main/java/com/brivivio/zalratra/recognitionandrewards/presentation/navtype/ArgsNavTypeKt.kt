/*
 * Shared ArgsNavType whose serializer is built for RecipientProfileSearchNavArgs.Args, which is
 * what lets parseValue cast the serializer's result to that class.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.navtype

import com.brivivio.zalratra.recognitionandrewards.presentation.detail.profilesearch.RecipientProfileSearchNavArgs
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

val argsNavType: ArgsNavType = ArgsNavType(
    stringSerializer = DefaultParcelableNavTypeSerializer(RecipientProfileSearchNavArgs.Args::class.java)
)
