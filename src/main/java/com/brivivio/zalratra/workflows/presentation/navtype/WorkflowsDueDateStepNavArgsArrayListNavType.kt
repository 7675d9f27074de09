/*
 * Carries a nullable list of due-date-step arguments through navigation, as a parcelable list in
 * bundles and saved state and as a bracketed string in routes. serializeValue and parseValue
 * mirror each other. Each element goes through the injected serializer, and null is written as a
 * marker string.
 */
package com.brivivio.zalratra.workflows.presentation.navtype

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.corepresentation.navigation.navargs.workflows.WorkflowsDueDateStepNavArgs
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

class WorkflowsDueDateStepNavArgsArrayListNavType(
    private val serializer: DestinationsNavTypeSerializer<Parcelable>
) : DestinationsNavType<ArrayList<WorkflowsDueDateStepNavArgs>?>() {

    override fun put(bundle: Bundle, key: String, value: ArrayList<WorkflowsDueDateStepNavArgs>?) {
        bundle.putParcelableArrayList(key, value)
    }

    override fun get(bundle: Bundle, key: String): ArrayList<WorkflowsDueDateStepNavArgs>? {
        return bundle.getParcelableArrayList(key)
    }

    /**
     * Null and empty lists are checked first, because splitting an empty body would hand the
     * serializer one blank element.
     */
    override fun parseValue(value: String): ArrayList<WorkflowsDueDateStepNavArgs>? {
        // Decoded form of the null-list marker
        if (value == "\u0002null\u0003") {
            return null
        }
        if (value == "[]") {
            return arrayListOf()
        }

        // Strips the brackets and splits on the literal separator. For example, "[a%2Cb]" becomes
        // "a%2Cb" and then the elements a and b, while "[a]" yields only a.
        return value.substring(1, value.length - 1)
            .split("%2C")
            .map {
                serializer.fromRouteString(it) as WorkflowsDueDateStepNavArgs
            }
            .toCollection(ArrayList())
    }

    override fun serializeValue(value: ArrayList<WorkflowsDueDateStepNavArgs>?): String {
        return if (value == null) {
            // Encoded form of the null-list marker
            "%02null%03"
        } else {
            // The joined string is encoded as a whole, so the %2C separator survives route
            // decoding and reaches parseValue unchanged.
            encodeForRoute(
                value.joinToString(
                    prefix = "[",
                    postfix = "]",
                    separator = "%2C"
                ) { serializer.toRouteString(it) }
            )
        }
    }

    /**
     * Reads the list as stored in saved state, with no route string to parse.
     */
    override fun get(
        savedStateHandle: SavedStateHandle,
        key: String
    ): ArrayList<WorkflowsDueDateStepNavArgs>? {
        return savedStateHandle[key]
    }
}
