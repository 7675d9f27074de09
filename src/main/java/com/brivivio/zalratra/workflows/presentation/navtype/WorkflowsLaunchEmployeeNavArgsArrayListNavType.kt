/*
 * Carries a nullable list of launch-employee arguments through navigation, as a parcelable list in
 * bundles and saved state and as a bracketed route string. serializeValue and parseValue mirror
 * each other. Each element is converted by the injected serializer, and null is written as a
 * marker string.
 */
package com.brivivio.zalratra.workflows.presentation.navtype

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.corepresentation.navigation.navargs.workflows.WorkflowsLaunchEmployeeNavArgs
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute

class WorkflowsLaunchEmployeeNavArgsArrayListNavType(
    private val serializer: DestinationsNavTypeSerializer<Parcelable>
) : DestinationsNavType<ArrayList<WorkflowsLaunchEmployeeNavArgs>?>() {

    override fun put(bundle: Bundle, key: String, value: ArrayList<WorkflowsLaunchEmployeeNavArgs>?) {
        bundle.putParcelableArrayList(key, value)
    }

    override fun get(bundle: Bundle, key: String): ArrayList<WorkflowsLaunchEmployeeNavArgs>? {
        return bundle.getParcelableArrayList(key)
    }

    /**
     * Null and the empty list are matched before splitting, since an empty body would pass the
     * serializer one blank element.
     */
    override fun parseValue(value: String): ArrayList<WorkflowsLaunchEmployeeNavArgs>? {
        // Decoded form of the null-list marker
        if (value == "\u0002null\u0003") {
            return null
        }
        if (value == "[]") {
            return arrayListOf()
        }

        // Drops the first and last characters and splits on the literal separator. For example,
        // "[x%2Cy%2Cz]" gives the elements x, y and z, and "[x]" gives only x.
        return value.substring(1, value.length - 1)
            .split("%2C")
            .map {
                serializer.fromRouteString(it) as WorkflowsLaunchEmployeeNavArgs
            }
            .toCollection(ArrayList())
    }

    override fun serializeValue(value: ArrayList<WorkflowsLaunchEmployeeNavArgs>?): String {
        return if (value == null) {
            // Encoded form of the null-list marker
            "%02null%03"
        } else {
            // Encoding the whole joined string keeps the %2C separator intact through route
            // decoding, so parseValue can split on it.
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
     * Returns whatever list saved state holds under the key, without parsing.
     */
    override fun get(
        savedStateHandle: SavedStateHandle,
        key: String
    ): ArrayList<WorkflowsLaunchEmployeeNavArgs>? {
        return savedStateHandle[key]
    }
}
