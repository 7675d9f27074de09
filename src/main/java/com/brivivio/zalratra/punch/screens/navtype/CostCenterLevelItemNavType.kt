/*
 * Converts a CostCenterLevelItem navigation argument, or null, between Bundle, SavedStateHandle
 * and route-string forms. Bundles hold it as a Java Serializable. Routes hold the injected
 * serializer's string, made route-safe by encodeForRoute, and null travels as a fixed marker
 * string instead.
 */
package com.brivivio.zalratra.punch.screens.navtype

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.punch.screens.model.CostCenterLevelItem
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute
import java.io.Serializable

class CostCenterLevelItemNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Serializable>
) : DestinationsNavType<CostCenterLevelItem?>() {

    override fun get(
        bundle: Bundle,
        key: String
    ) =
        bundle.getSerializable(key) as CostCenterLevelItem?

    override fun put(bundle: Bundle, key: String, value: CostCenterLevelItem?) {
        // The cast requires the item to implement Serializable; if it does not, it throws
        // ClassCastException.
        bundle.putSerializable(key, value as Serializable?)
    }

    override fun parseValue(
        value: String
    ) =
        if (value == "\u0002null\u0003") {
            null
        } else {
            // Any string other than the null marker goes to the serializer, and a result of
            // another type fails this cast.
            stringSerializer.fromRouteString(value) as CostCenterLevelItem
        }

    override fun serializeValue(
        value: CostCenterLevelItem?
    ) =
        if (value == null) {
            "%02null%03"
        } else {
            encodeForRoute(stringSerializer.toRouteString(value))
        }

    override fun get(savedStateHandle: SavedStateHandle, key: String): CostCenterLevelItem? =
        savedStateHandle[key]

}
