/*
 * Converts an optional ZonedDateTime navigation argument between its route string, Bundle and
 * SavedStateHandle forms. In routes, null becomes a fixed sentinel, and any other value goes
 * through the injected serializer and then encodeForRoute; parseValue reverses both cases. Bundle
 * and SavedStateHandle carry the value directly as a Serializable.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.navtype

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.serializable.DefaultSerializableNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute
import java.io.Serializable
import java.time.ZonedDateTime

/**
 * Shared instance that uses the library's default Serializable serializer.
 */
val zonedDateTimeNavType = ZonedDateTimeNavType(DefaultSerializableNavTypeSerializer())

/**
 * Navigation argument type for an optional ZonedDateTime, passed through Bundle and SavedStateHandle as a
 * Serializable and through routes as an encoded string.
 */
public class ZonedDateTimeNavType(
    private val serializer: DestinationsNavTypeSerializer<Serializable>
) : DestinationsNavType<ZonedDateTime?>() {
    // Bundle.getSerializable(String) is deprecated on newer Android API levels, so the warning is
    // suppressed here.
    @Suppress("DEPRECATION")
    override fun get(bundle: Bundle, key: String): ZonedDateTime? =
        bundle.getSerializable(key) as ZonedDateTime?

    override fun get(savedStateHandle: SavedStateHandle, key: String): ZonedDateTime? =
        savedStateHandle.get<ZonedDateTime>(key)

    override fun parseValue(value: String): ZonedDateTime? {
        // The percent-encoded sentinel of serializeValue arrives here decoded.
        return if (value == "\u0002null\u0003") {
            null
        } else {
            // The cast assumes the string came from serializeValue with a ZonedDateTime, and any
            // other serialized type throws ClassCastException.
            serializer.fromRouteString(value) as ZonedDateTime
        }
    }

    override fun put(bundle: Bundle, key: String, value: ZonedDateTime?) {
        bundle.putSerializable(key, value)
    }

    override fun serializeValue(value: ZonedDateTime?): String {
        if (value == null) {
            // The sentinel must stay in step with the decoded string compared in parseValue, so
            // changing one means changing the other.
            return "%02null%03"
        }
        // Encoding keeps reserved characters in the serialized text from breaking the route.
        return encodeForRoute(serializer.toRouteString(value))
    }
}
