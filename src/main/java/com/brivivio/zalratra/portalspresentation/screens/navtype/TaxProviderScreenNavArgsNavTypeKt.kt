/*
 * Creates the single TaxProviderScreenNavArgs nav type backed by the library's default Parcelable
 * serializer, under a fixed Java-facing class name.
 */
@file:JvmName("TaxProviderScreenNavArgsNavTypeKt")

package com.brivivio.zalratra.portalspresentation.screens.navtype

import com.brivivio.zalratra.w2api.presentation.TaxProviderScreenNavArgs
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

/**
 * Top-level value, built once when the file's class loads.
 */
val taxProviderScreenNavArgsNavType: TaxProviderScreenNavArgsNavType = TaxProviderScreenNavArgsNavType(
    stringSerializer = DefaultParcelableNavTypeSerializer(TaxProviderScreenNavArgs::class.java),
)
