/*
 * Carries EducationFormFlowArgs across navigation as a Parcelable in Bundles and SavedStateHandle,
 * and as text in routes. Route text is produced and read by the injected serializer.
 * serializeValue and parseValue each short-circuit null to a fixed marker, so the serializer only
 * ever sees non-null values.
 */
package com.brivivio.zalratra.onboardingpresentation.navtype

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.onboardingpresentation.components.forms.education.EducationFormFlowArgs
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

class EducationFormFlowArgsNavType(
        private val stringSerializer: DestinationsNavTypeSerializer<Parcelable>,
) : DestinationsNavType<EducationFormFlowArgs?>() {
    override fun get(bundle: Bundle, key: String): EducationFormFlowArgs? =
        bundle.getParcelable(key)

    override fun put(bundle: Bundle, key: String, value: EducationFormFlowArgs?) {
        bundle.putParcelable(key, value)
    }

    override fun parseValue(value: String): EducationFormFlowArgs? {
        // Route marker for a null argument
        if (value == "\u0002null\u0003") return null
        // Reaching this line means the value was not the null marker, so the result is force-cast
        // to the non-null type.
        return stringSerializer.fromRouteString(value) as EducationFormFlowArgs
    }

    override fun serializeValue(value: EducationFormFlowArgs?): String {
        if (value == null) return "%02null%03"
        // encodeForRoute escapes the serializer's text before it is placed in the route.
        return encodeForRoute(stringSerializer.toRouteString(value))
    }

    override fun get(savedStateHandle: SavedStateHandle, key: String): EducationFormFlowArgs? =
        savedStateHandle[key]
}
