/*
 * Converts DirectDepositNavArgs between the forms navigation uses: a Parcelable stored in a Bundle
 * or SavedStateHandle, and an encoded string inside a route. serializeValue and parseValue are
 * inverses, with a fixed marker string standing in for null. The top-level instance wraps the
 * library's default Parcelable serializer for this class.
 */
package com.brivivio.zalratra.obdavia.navtype

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.corepresentation.navigation.navargs.directDeposit.DirectDepositNavArgs
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

/**
 * Uses the same scheme as ObdaviaRouteNavType, for DirectDepositNavArgs: a Parcelable in bundles
 * and an encoded string in routes.
 */
class DirectDepositNavArgsNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>
) : DestinationsNavType<DirectDepositNavArgs?>() {

    /**
     * Returns null when the key is absent or was stored as null.
     */
    override fun get(bundle: Bundle, key: String): DirectDepositNavArgs? {
        return bundle.getParcelable(key)
    }

    /**
     * A null value is stored as is, and get then returns null for it.
     */
    override fun put(bundle: Bundle, key: String, value: DirectDepositNavArgs?) {
        bundle.putParcelable(key, value)
    }

    /**
     * The null marker from serializeValue arrives percent-decoded, so it is matched in that form.
     * Any other string is restored by the serializer and cast, which throws if it holds another
     * type.
     */
    override fun parseValue(value: String): DirectDepositNavArgs? {
        if (value == "\u0002null\u0003") return null
        return stringSerializer.fromRouteString(value) as DirectDepositNavArgs
    }

    /**
     * A non-null value is turned into a string by the serializer, then encoded so it can sit in a
     * route query.
     */
    override fun serializeValue(value: DirectDepositNavArgs?): String {
        if (value == null) return "%02null%03"
        return encodeForRoute(stringSerializer.toRouteString(value))
    }

    /**
     * Reads the stored Parcelable directly; a missing key gives null.
     */
    override fun get(savedStateHandle: SavedStateHandle, key: String): DirectDepositNavArgs? {
        return savedStateHandle[key]
    }
}

/**
 * Shared instance to use when declaring DirectDepositNavArgs arguments.
 */
val directDepositNavArgsNavType = DirectDepositNavArgsNavType(DefaultParcelableNavTypeSerializer(DirectDepositNavArgs::class.java))
