/*
 * Creates the shared RecognitionDetailNavArgs argument type and gives it a default Parcelable
 * serializer constructed for RecognitionDetailNavArgs.
 */
@file:JvmName("RecognitionDetailNavArgsNavTypeKt")

package com.brivivio.zalratra.recognitionandrewards.presentation.navtype

import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.RecognitionDetailNavArgs
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

val recognitionDetailNavArgsNavType = RecognitionDetailNavArgsNavType(
    stringSerializer = DefaultParcelableNavTypeSerializer(RecognitionDetailNavArgs::class.java)
)
