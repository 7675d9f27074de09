/*
 * Converts ContributionHistoryNavArgs between the forms a navigation route carries. A Bundle or
 * SavedStateHandle entry holds the Parcelable as is, and a route string is built by the injected
 * serializer. serializeValue and parseValue are a pair: null maps to a fixed marker, and any other
 * value goes through the serializer and route encoding.
 */
package com.brivivio.zalratra.retirementimpl.presentation.screen.navtype

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.retirementimpl.presentation.screen.contributionhistory.ContributionHistoryNavArgs
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

class ContributionHistoryNavArgsNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>
) : DestinationsNavType<ContributionHistoryNavArgs?>() {
    override fun get(bundle: Bundle, key: String): ContributionHistoryNavArgs? {
        return bundle.getParcelable(key)
    }

    override fun put(bundle: Bundle, key: String, value: ContributionHistoryNavArgs?) {
        bundle.putParcelable(key, value)
    }

    /**
     * A string equal to the marker decodes to null without calling the serializer. Anything else
     * must deserialize to ContributionHistoryNavArgs, or the cast throws.
     */
    override fun parseValue(value: String): ContributionHistoryNavArgs? {
        return if (value == "\u0002null\u0003") {
            null
        } else {
            @Suppress("UNCHECKED_CAST")
            stringSerializer.fromRouteString(value) as ContributionHistoryNavArgs
        }
    }

    override fun serializeValue(value: ContributionHistoryNavArgs?): String {
        return if (value == null) {
            "%02null%03"
        } else {
            encodeForRoute(stringSerializer.toRouteString(value))
        }
    }

    override fun get(savedStateHandle: SavedStateHandle, key: String): ContributionHistoryNavArgs? {
        return savedStateHandle.get<ContributionHistoryNavArgs>(key)
    }
}
