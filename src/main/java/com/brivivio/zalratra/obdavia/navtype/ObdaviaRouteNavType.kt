/*
 * Converts ObdaviaRoute between a Parcelable in a Bundle or SavedStateHandle and an encoded string
 * inside a route. A fixed marker string stands for null on the route side. The top-level instance
 * is the one ObdaviaScreenDestination uses to build, parse and read its argument.
 */
package com.brivivio.zalratra.obdavia.navtype

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.corepresentation.navigation.navargs.obdavia.ObdaviaRoute
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

/**
 * Carries an ObdaviaRoute as a Parcelable in bundles and as an encoded string in routes.
 */
class ObdaviaRouteNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>
) : DestinationsNavType<ObdaviaRoute?>() {

    /**
     * Returns null when the key is absent or was stored as null.
     */
    override fun get(bundle: Bundle, key: String): ObdaviaRoute? {
        return bundle.getParcelable(key)
    }

    /**
     * A null value is stored as is, and get then returns null for it.
     */
    override fun put(bundle: Bundle, key: String, value: ObdaviaRoute?) {
        bundle.putParcelable(key, value)
    }

    /**
     * The null marker arrives percent-decoded, so it is matched in that form. Any other string
     * goes through the serializer and a cast that throws on another type.
     */
    override fun parseValue(value: String): ObdaviaRoute? {
        if (value == "\u0002null\u0003") return null
        return stringSerializer.fromRouteString(value) as ObdaviaRoute
    }

    /**
     * A non-null value is serialized, then encoded for safe use as a query value.
     */
    override fun serializeValue(value: ObdaviaRoute?): String {
        if (value == null) return "%02null%03"
        return encodeForRoute(stringSerializer.toRouteString(value))
    }

    /**
     * Reads the stored Parcelable directly; a missing key gives null.
     */
    override fun get(savedStateHandle: SavedStateHandle, key: String): ObdaviaRoute? {
        return savedStateHandle[key]
    }
}

val obdaviaRouteNavType = ObdaviaRouteNavType(DefaultParcelableNavTypeSerializer(ObdaviaRoute::class.java))
