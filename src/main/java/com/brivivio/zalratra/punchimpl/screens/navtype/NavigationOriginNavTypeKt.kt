/*
 * Builds the one shared NavigationOriginNavType, giving it a Parcelable route serializer bound to
 * the NavigationOrigin class.
 */
package com.brivivio.zalratra.punchimpl.screens.navtype

import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

val navigationOriginNavType = NavigationOriginNavType(DefaultParcelableNavTypeSerializer(DestinationTo.Punch.Root.NavigationOrigin::class.java))
