/*
 * Moves CostCenterLevelItem values between navigation bundles, saved state and route strings, and
 * depends on the item being Serializable. Destinations use the shared costCenterLevelItemNavType
 * instance both to build routes and to declare their argument, so one serializer handles both
 * directions.
 */
package com.brivivio.zalratra.punchimpl.screens.navtype

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.punchimpl.screens.model.CostCenterLevelItem
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.serializable.DefaultSerializableNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute
import java.io.Serializable

val costCenterLevelItemNavType =
    CostCenterLevelItemNavType(DefaultSerializableNavTypeSerializer())

/**
 * Navigation argument type for CostCenterLevelItem: a Serializable in the bundle, written into the
 * route by the given serializer, with "%02null%03" standing for null.
 */
class CostCenterLevelItemNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Serializable>,
) : DestinationsNavType<CostCenterLevelItem?>() {

    override fun get(bundle: Bundle, key: String): CostCenterLevelItem? =
        bundle.getSerializable(key) as CostCenterLevelItem?

    override fun put(bundle: Bundle, key: String, value: CostCenterLevelItem?) {
        bundle.putSerializable(key, value)
    }

    override fun parseValue(value: String): CostCenterLevelItem? =
        if (value == "\u0002null\u0003") {
            null
        } else {
            stringSerializer.fromRouteString(value) as CostCenterLevelItem
        }

    override fun serializeValue(value: CostCenterLevelItem?): String =
        if (value == null) {
            "%02null%03"
        } else {
            // encodeForRoute escapes the serializer output so that it fits in a single route path
            // segment.
            encodeForRoute(stringSerializer.toRouteString(value))
        }

    override fun get(savedStateHandle: SavedStateHandle, key: String): CostCenterLevelItem? =
        savedStateHandle[key]
}
