/*
 * Lets the navigation library carry RetirementContributionDetailNavArgs. Bundle and
 * SavedStateHandle reads and writes store the Parcelable directly, while route strings are
 * produced and read back through the injected serializer. The two string methods must agree, so a
 * null argument is written as the percent-encoded form of the marker that parseValue checks for.
 */
package com.brivivio.zalratra.retirementimpl.presentation.screen.navtype

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.corepresentation.navigation.navargs.retirement.RetirementContributionDetailNavArgs
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

class RetirementContributionDetailNavArgsNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>
) : DestinationsNavType<RetirementContributionDetailNavArgs?>() {
    override fun get(bundle: Bundle, key: String): RetirementContributionDetailNavArgs? {
        return bundle.getParcelable(key)
    }

    override fun put(bundle: Bundle, key: String, value: RetirementContributionDetailNavArgs?) {
        bundle.putParcelable(key, value)
    }

    override fun parseValue(value: String): RetirementContributionDetailNavArgs? {
        return if (value == "\u0002null\u0003") {
            null
        } else {
            // The cast throws if the serializer returns a Parcelable of another type.
            @Suppress("UNCHECKED_CAST")
            stringSerializer.fromRouteString(value) as RetirementContributionDetailNavArgs
        }
    }

    override fun serializeValue(value: RetirementContributionDetailNavArgs?): String {
        return if (value == null) {
            "%02null%03"
        } else {
            // The serializer's output is route-encoded so that characters it produces do not break
            // the route's syntax.
            encodeForRoute(stringSerializer.toRouteString(value))
        }
    }

    override fun get(savedStateHandle: SavedStateHandle, key: String): RetirementContributionDetailNavArgs? {
        return savedStateHandle.get<RetirementContributionDetailNavArgs>(key)
    }
}
