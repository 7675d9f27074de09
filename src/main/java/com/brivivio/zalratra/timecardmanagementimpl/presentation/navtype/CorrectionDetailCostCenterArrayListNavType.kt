/*
 * Passes an optional ArrayList of CorrectionDetailCostCenter through navigation routes and
 * Bundles. In route form, each item's serializer string is joined with a literal "%2C", wrapped in
 * brackets, and the whole is encoded. Null uses "%02null%03", the percent-encoded form of the
 * marker parseValue checks. The Bundle and SavedStateHandle paths store the list as parcelables
 * with no string step.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.navtype

import android.os.Bundle
import android.os.Parcelable

import androidx.lifecycle.SavedStateHandle

import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.correctiondetails.CorrectionDetailsNavArgs.CorrectionDetailCostCenter
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

class CorrectionDetailCostCenterArrayListNavType(
    private val serializer: DestinationsNavTypeSerializer<Parcelable>,
) : DestinationsNavType<ArrayList<CorrectionDetailCostCenter>?>() {
    @Suppress("UNCHECKED_CAST")
    override fun get(bundle: Bundle, key: String): ArrayList<CorrectionDetailCostCenter>? {
        return bundle.getParcelableArrayList<CorrectionDetailCostCenter>(key)
    }

    override fun parseValue(value: String): ArrayList<CorrectionDetailCostCenter>? {
        return if (value == "\u0002null\u0003") {
            null
        } else if (value == "[]") {
            ArrayList()
        } else {
            // Strip the surrounding brackets and split on the encoded comma
            @Suppress("UNCHECKED_CAST")
            value.substring(1, value.length - 1)
                .split("%2C")
                .map { serializer.fromRouteString(it) as CorrectionDetailCostCenter }
                .let { ArrayList(it) }
        }
    }

    override fun put(bundle: Bundle, key: String, value: ArrayList<CorrectionDetailCostCenter>?) {
        bundle.putParcelableArrayList(key, value)
    }

    /**
     * Example: items whose serializer strings are a and b become "[a%2Cb]" before encodeForRoute.
     * parseValue then strips the brackets and splits on "%2C" to get back a and b.
     */
    override fun serializeValue(value: ArrayList<CorrectionDetailCostCenter>?): String {
        return if (value == null) {
            "%02null%03"
        } else {
            encodeForRoute(
                "[${
                value.joinToString(
                    separator = "%2C",
                    transform = { serializer.toRouteString(it) },
                )
                }]",
            )
        }
    }

    override fun get(
        savedStateHandle: SavedStateHandle,
        key: String,
    ): ArrayList<CorrectionDetailCostCenter>? {
        return savedStateHandle.get(key)
    }
}
