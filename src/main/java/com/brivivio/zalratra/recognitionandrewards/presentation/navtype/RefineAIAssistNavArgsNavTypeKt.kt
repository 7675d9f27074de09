/*
 * Instantiates the RefineAIAssistNavArgs argument type once as a top-level value, paired with a
 * default Parcelable serializer for RefineAIAssistNavArgs.
 */
@file:JvmName("RefineAIAssistNavArgsNavTypeKt")

package com.brivivio.zalratra.recognitionandrewards.presentation.navtype

import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.RefineAIAssistNavArgs
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

val refineAIAssistNavArgsNavType = RefineAIAssistNavArgsNavType(
    stringSerializer = DefaultParcelableNavTypeSerializer(RefineAIAssistNavArgs::class.java)
)
