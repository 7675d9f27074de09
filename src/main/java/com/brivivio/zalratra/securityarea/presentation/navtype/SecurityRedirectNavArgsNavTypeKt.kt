/*
 * Provides the single shared nav type instance for SecurityRedirectNavArgs, wired to the library's
 * default Parcelable route serializer for that same class.
 */
@file:JvmName("SecurityRedirectNavArgsNavTypeKt")

package com.brivivio.zalratra.securityarea.presentation.navtype

import com.brivivio.zalratra.corepresentation.navigation.SecurityRedirectNavArgs
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

val securityRedirectNavArgsNavType = SecurityRedirectNavArgsNavType(
    stringSerializer = DefaultParcelableNavTypeSerializer(SecurityRedirectNavArgs::class.java),
)
