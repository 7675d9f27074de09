/*
 * Creates the shared NavigationOriginNavType with a Parcelable route serializer bound to the
 * NavigationOrigin class. The JvmName sets the Java facade class name to
 * NavigationOriginNavTypeKt.
 */
@file:JvmName("NavigationOriginNavTypeKt")

package com.brivivio.zalratra.punchv2impl.screens.navtype

import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

val navigationOriginNavType = NavigationOriginNavType(
    stringSerializer = DefaultParcelableNavTypeSerializer(DestinationTo.Punch.Root.NavigationOrigin::class.java)
)
