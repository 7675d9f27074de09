/*
 * Shared GiveRecognitionNavArgsNavType whose serializer is built for GiveRecognitionNavArgs,
 * matching the cast in its parseValue.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.navtype

import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.GiveRecognitionNavArgs
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

val giveRecognitionNavArgsNavType: GiveRecognitionNavArgsNavType = GiveRecognitionNavArgsNavType(
    stringSerializer = DefaultParcelableNavTypeSerializer(GiveRecognitionNavArgs::class.java)
)
