/*
 * Exposes one fixed LatLng constant, reachable from Java as MapViewModelKt.
 */
@file:JvmName("MapViewModelKt")

package com.brivivio.zalratra.punchimpl.screens.map

import com.google.android.gms.maps.model.LatLng

val USA_CENTER_GEOGRAPHIC: LatLng = LatLng(39.8283, -98.5795)
