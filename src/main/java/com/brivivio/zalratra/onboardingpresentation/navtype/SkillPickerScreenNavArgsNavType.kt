/*
 * Carries a nullable SkillPickerScreenNavArgs across navigation, as a Parcelable in a Bundle or
 * SavedStateHandle and as an encoded string in the route. serializeValue produces that string with
 * the injected serializer and encodeForRoute, and parseValue turns it back, mapping the decoded
 * null marker to null before the serializer sees it.
 */
package com.brivivio.zalratra.onboardingpresentation.navtype

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.onboardingpresentation.skills.SkillPickerScreenNavArgs
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

class SkillPickerScreenNavArgsNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>
) : DestinationsNavType<SkillPickerScreenNavArgs?>() {

    override fun get(bundle: Bundle, key: String): SkillPickerScreenNavArgs? {
        return bundle.getParcelable(key)
    }

    override fun put(bundle: Bundle, key: String, value: SkillPickerScreenNavArgs?) {
        // A null value is stored under the key as well, so get then returns null instead of
        // depending on the key being absent.
        bundle.putParcelable(key, value)
    }

    override fun parseValue(value: String): SkillPickerScreenNavArgs? {
        return if (value == "\u0002null\u0003") {
            null
        } else {
            stringSerializer.fromRouteString(value) as SkillPickerScreenNavArgs
        }
    }

    override fun serializeValue(value: SkillPickerScreenNavArgs?): String {
        // For example, null gives %02null%03 with no serializer call.
        return if (value == null) "%02null%03" else encodeForRoute(
            stringSerializer.toRouteString(
                value
            )
        )
    }

    override fun get(savedStateHandle: SavedStateHandle, key: String): SkillPickerScreenNavArgs? {
        return savedStateHandle.get(key)
    }
}

val skillPickerScreenNavArgsNavType = SkillPickerScreenNavArgsNavType(
    DefaultParcelableNavTypeSerializer(SkillPickerScreenNavArgs::class.java)
)
