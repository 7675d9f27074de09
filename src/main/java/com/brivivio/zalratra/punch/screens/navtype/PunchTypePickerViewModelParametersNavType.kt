/*
 * Carries PunchTypePickerViewModel.Parameters as a nullable navigation argument. Saved state goes
 * through Bundle serialization or SavedStateHandle by key. Routes go through the injected string
 * serializer, and null is written as a fixed marker so it never reaches the serializer.
 */
package com.brivivio.zalratra.punch.screens.navtype

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.punch.screens.punchform.punchtypepicker.PunchTypePickerViewModel
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute
import java.io.Serializable

class PunchTypePickerViewModelParametersNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Serializable>
) : DestinationsNavType<PunchTypePickerViewModel.Parameters?>() {

    override fun get(
        bundle: Bundle,
        key: String
    ) =
        bundle.getSerializable(key) as PunchTypePickerViewModel.Parameters?

    override fun put(bundle: Bundle, key: String, value: PunchTypePickerViewModel.Parameters?) {
        bundle.putSerializable(key, value as Serializable?)
    }

    override fun parseValue(
        value: String
    ) =
        if (value == "\u0002null\u0003") {
            null
        } else {
            // If the serializer yields an object of another type, this cast throws
            // ClassCastException.
            stringSerializer.fromRouteString(value) as PunchTypePickerViewModel.Parameters
        }

    override fun serializeValue(
        value: PunchTypePickerViewModel.Parameters?
    ) =
        if (value == null) {
            "%02null%03"
        } else {
            // Only non-null values reach toRouteString, and its output is encoded so it fits in a
            // route.
            encodeForRoute(stringSerializer.toRouteString(value))
        }

    override fun get(savedStateHandle: SavedStateHandle, key: String): PunchTypePickerViewModel.Parameters? =
        savedStateHandle[key]

}
