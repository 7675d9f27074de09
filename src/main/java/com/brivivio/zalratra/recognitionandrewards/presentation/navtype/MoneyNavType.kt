/*
 * Carries a nullable Money as a navigation argument. put and both get overloads move it through a
 * Bundle or SavedStateHandle as a Parcelable, while serializeValue and parseValue turn it into and
 * out of route text through the injected serializer.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.navtype

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.coredomain.model.Money
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

class MoneyNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>
) : DestinationsNavType<Money?>() {

    override fun get(bundle: Bundle, key: String): Money? {
        return bundle.getParcelable(key)
    }

    override fun get(savedStateHandle: SavedStateHandle, key: String): Money? {
        return savedStateHandle[key]
    }

    override fun put(bundle: Bundle, key: String, value: Money?) {
        bundle.putParcelable(key, value)
    }

    /**
     * A fixed marker string yields null without touching the serializer. Any other text is
     * deserialized and cast, which throws ClassCastException if the serializer returns something
     * other than a Money.
     */
    override fun parseValue(value: String): Money? {
        return if (value == "\u0002null\u0003") null
        else stringSerializer.fromRouteString(value) as Money
    }

    override fun serializeValue(value: Money?): String {
        return if (value == null) "%02null%03"
        else encodeForRoute(stringSerializer.toRouteString(value))
    }

}
