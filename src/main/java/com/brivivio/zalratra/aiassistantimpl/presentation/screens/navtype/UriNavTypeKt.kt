/*
 * Supplies the shared UriNavType instance, backed by the library's default Parcelable serializer
 * for Uri and widened to a Parcelable serializer by an unchecked cast.
 */
package com.brivivio.zalratra.aiassistantimpl.presentation.screens.navtype

import android.net.Uri
import android.os.Parcelable
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

@Suppress("UNCHECKED_CAST")
val uriNavType = UriNavType(
    DefaultParcelableNavTypeSerializer(Uri::class.java) as DestinationsNavTypeSerializer<Parcelable>
)
