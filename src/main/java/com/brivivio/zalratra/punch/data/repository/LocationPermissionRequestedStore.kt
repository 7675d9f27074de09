/*
 * Turns a nullable Boolean into JSON text with a Moshi adapter whose type is read from
 * LocationPermissionRequestedTypeToken's generic superclass; any exception goes to
 * getOrNullWithLog instead of escaping.
 */
package com.brivivio.zalratra.punch.data.repository

import com.brivivio.zalratra.base.extensions.getOrNullWithLog
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import java.lang.reflect.ParameterizedType

internal fun Boolean?.serializeLocationPermissionRequested(): String? = runCatching {
    val type = LocationPermissionRequestedTypeToken()::class.java.genericSuperclass
        .let { it as ParameterizedType }.actualTypeArguments.first()

    moshiAdapter<Boolean?>(type).toJson(this)
}.getOrNullWithLog()
