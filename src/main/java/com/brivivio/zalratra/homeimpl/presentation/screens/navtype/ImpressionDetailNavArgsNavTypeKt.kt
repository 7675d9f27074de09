/*
 * Exposes one shared nav type instance for ImpressionDetailNavArgs that uses the library's default
 * Parcelable serializer for routes; JvmName sets the generated class name.
 */
@file:JvmName("ImpressionDetailNavArgsNavTypeKt")

package com.brivivio.zalratra.homeimpl.presentation.screens.navtype

import com.brivivio.zalratra.corepresentation.navigation.impression.ImpressionDetailNavArgs
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

val impressionDetailNavArgsNavType: ImpressionDetailNavArgsNavType =
       ImpressionDetailNavArgsNavType(stringSerializer = DefaultParcelableNavTypeSerializer(ImpressionDetailNavArgs::class.java))
