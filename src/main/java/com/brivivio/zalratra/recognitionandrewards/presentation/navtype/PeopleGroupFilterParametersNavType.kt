/*
 * Lets PeopleGroupFilterParameters travel as an optional navigation argument. Hand-off through a
 * Bundle or SavedStateHandle treats it as a Parcelable, and route text is produced and read by the
 * injected serializer.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.navtype

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.recognitionandrewards.presentation.insights.PeopleGroupFilterParameters
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

class PeopleGroupFilterParametersNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>
) : DestinationsNavType<PeopleGroupFilterParameters?>() {

    override fun get(bundle: Bundle, key: String): PeopleGroupFilterParameters? {
        return bundle.getParcelable(key)
    }

    override fun get(savedStateHandle: SavedStateHandle, key: String): PeopleGroupFilterParameters? {
        return savedStateHandle[key]
    }

    override fun put(bundle: Bundle, key: String, value: PeopleGroupFilterParameters?) {
        bundle.putParcelable(key, value)
    }

    /**
     * The marker is checked first, so only other text reaches fromRouteString. The cast throws if
     * the serializer was built for another class.
     */
    override fun parseValue(value: String): PeopleGroupFilterParameters? {
        return if (value == "\u0002null\u0003") null
        else stringSerializer.fromRouteString(value) as PeopleGroupFilterParameters
    }

    /**
     * Null is never passed to the serializer; it becomes a fixed marker. A present value is
     * serialized and then run through encodeForRoute so it can sit inside a route.
     */
    override fun serializeValue(value: PeopleGroupFilterParameters?): String {
        return if (value == null) "%02null%03"
        else encodeForRoute(stringSerializer.toRouteString(value))
    }

}
