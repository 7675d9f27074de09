/*
 * Moves EditPunchViewModel.Parameters, or null, through navigation. put and get store it in a
 * Bundle as a Serializable, and serializeValue and parseValue turn it into and out of a route
 * string through the injected serializer. The SavedStateHandle getter reads it back by key.
 */
package com.brivivio.zalratra.punch.screens.navtype

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.punch.screens.punchpager.activity.edit.EditPunchViewModel
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute
import java.io.Serializable

class EditPunchViewModelParametersNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Serializable>
) : DestinationsNavType<EditPunchViewModel.Parameters?>() {

    override fun get(
        bundle: Bundle,
        key: String
    ) =
        bundle.getSerializable(key) as EditPunchViewModel.Parameters?

    override fun put(bundle: Bundle, key: String, value: EditPunchViewModel.Parameters?) {
        bundle.putSerializable(key, value as Serializable?)
    }

    override fun parseValue(
        value: String
    ) =
        if (value == "\u0002null\u0003") {
            null
        } else {
            stringSerializer.fromRouteString(value) as EditPunchViewModel.Parameters
        }

    override fun serializeValue(
        value: EditPunchViewModel.Parameters?
    ) =
        if (value == null) {
            "%02null%03"
        } else {
            // Encoding the serializer's output keeps characters that would break the route out of
            // the argument.
            encodeForRoute(stringSerializer.toRouteString(value))
        }

    /**
     * Returns whatever is stored under key, typed as Parameters without a check; a missing key
     * gives null.
     */
    override fun get(savedStateHandle: SavedStateHandle, key: String): EditPunchViewModel.Parameters? =
        savedStateHandle[key]

}
