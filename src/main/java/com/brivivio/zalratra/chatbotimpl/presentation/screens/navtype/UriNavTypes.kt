/*
 * Builds the single UriNavType instance that destinations share, backed by the library's default
 * Parcelable serializer for Uri. The JvmName keeps the generated Java class for this file named
 * UriNavTypeKt.
 */
@file:JvmName("UriNavTypeKt")

package com.brivivio.zalratra.chatbotimpl.presentation.screens.navtype

import android.net.Uri
import android.os.Parcelable

import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

/**
 * The cast widens the Uri serializer to the Parcelable-typed serializer that UriNavType's
 * constructor expects.
 */
val uriNavType = UriNavType(
    stringSerializer = DefaultParcelableNavTypeSerializer(Uri::class.java) as DestinationsNavTypeSerializer<Parcelable>,
)
