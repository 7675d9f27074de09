/*
 * Provides the navigation type that moves an optional CostCenterLevelItem through navigation.
 * Bundle and SavedStateHandle hold the object itself as a Serializable. Routes hold a string built
 * by serializeValue and read back by parseValue, using a shared default-serializer instance. A
 * null value is represented by a fixed sentinel, and parseValue checks for it before any
 * deserialization.
 */
package com.brivivio.zalratra.punchv2impl.screens.navtype

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.punchv2impl.screens.model.CostCenterLevelItem
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.serializable.DefaultSerializableNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute
import java.io.Serializable

internal val costCenterLevelItemNavType = CostCenterLevelItemNavType(DefaultSerializableNavTypeSerializer())

/**
 * Navigation argument type for an optional CostCenterLevelItem, passed through Bundle and
 * SavedStateHandle as a Serializable and through routes as an encoded string.
 */
internal class CostCenterLevelItemNavType(
    private val serializer: DestinationsNavTypeSerializer<Serializable>,
) : DestinationsNavType<CostCenterLevelItem?>() {
    @Suppress("DEPRECATION")
    override fun get(bundle: Bundle, key: String): CostCenterLevelItem? =
        bundle.getSerializable(key) as CostCenterLevelItem?

    override fun get(savedStateHandle: SavedStateHandle, key: String): CostCenterLevelItem? =
        savedStateHandle.get<CostCenterLevelItem>(key)

    // A string that is not the sentinel is handed to the serializer. The result is cast to
    // CostCenterLevelItem, so a string produced by some other serializer would throw.
    override fun parseValue(value: String): CostCenterLevelItem? {
        // The percent-encoded sentinel of serializeValue arrives here decoded.
        return if (value == "\u0002null\u0003") {
            null
        } else {
            serializer.fromRouteString(value) as CostCenterLevelItem
        }
    }

    override fun put(bundle: Bundle, key: String, value: CostCenterLevelItem?) {
        bundle.putSerializable(key, value as Serializable?)
    }

    // After the null check, value is passed to a Serializable parameter with no cast, which means
    // CostCenterLevelItem is itself Serializable. The null sentinel is returned pre-encoded, while
    // real values go through encodeForRoute.
    override fun serializeValue(value: CostCenterLevelItem?): String {
        if (value == null) {
            return "%02null%03"
        }
        return encodeForRoute(serializer.toRouteString(value))
    }
}
