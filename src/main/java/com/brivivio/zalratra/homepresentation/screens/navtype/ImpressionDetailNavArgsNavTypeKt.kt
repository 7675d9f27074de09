/*
 * Creates the shared nav type for ImpressionDetailNavArgs, pairing it with the library's default
 * Parcelable serializer bound to that class, so deserialized routes produce that type.
 */
package com.brivivio.zalratra.homepresentation.screens.navtype

import com.brivivio.zalratra.corepresentation.navigation.impression.ImpressionDetailNavArgs
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

val impressionDetailNavArgsNavType = ImpressionDetailNavArgsNavType(
    DefaultParcelableNavTypeSerializer(
        ImpressionDetailNavArgs::class.java,
    )
)
