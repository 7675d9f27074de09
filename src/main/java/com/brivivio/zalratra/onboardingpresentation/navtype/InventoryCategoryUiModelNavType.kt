/*
 * Lets an InventoryCategoryUiModel, or null, travel as a navigation argument. put and get(Bundle)
 * move it as a Parcelable, get(SavedStateHandle) returns what is stored under the key, and
 * serializeValue and parseValue form a route-string pair around the injected serializer.
 */
package com.brivivio.zalratra.onboardingpresentation.navtype

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.onboardingpresentation.assetmanagement.model.InventoryCategoryUiModel
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

class InventoryCategoryUiModelNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>
) : DestinationsNavType<InventoryCategoryUiModel?>() {

    override fun get(bundle: Bundle, key: String): InventoryCategoryUiModel? {
        return bundle.getParcelable(key)
    }

    override fun put(bundle: Bundle, key: String, value: InventoryCategoryUiModel?) {
        bundle.putParcelable(key, value)
    }

    override fun parseValue(value: String): InventoryCategoryUiModel? {
        // This is an exact match against the decoded marker, so a value that arrives still
        // percent-encoded is not recognised as null and is handed to the serializer.
        return if (value == "\u0002null\u0003") {
            null
        } else {
            stringSerializer.fromRouteString(value) as InventoryCategoryUiModel
        }
    }

    override fun serializeValue(value: InventoryCategoryUiModel?): String {
        return if (value == null) "%02null%03" else encodeForRoute(
            stringSerializer.toRouteString(
                value
            )
        )
    }

    override fun get(savedStateHandle: SavedStateHandle, key: String): InventoryCategoryUiModel? {
        // Returns the key's stored value without a type check, and a missing key yields null.
        return savedStateHandle.get(key)
    }
}

val inventoryCategoryUiModelNavType = InventoryCategoryUiModelNavType(
    DefaultParcelableNavTypeSerializer(InventoryCategoryUiModel::class.java)
)
