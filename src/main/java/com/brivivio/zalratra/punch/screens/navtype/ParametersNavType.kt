/*
 * Lets CostCenterPickerViewModel.Parameters, or null, be passed between destinations. A Bundle
 * carries it as a Java Serializable, while a route carries it as the injected serializer's string,
 * and parseValue builds it back from a route string.
 */
package com.brivivio.zalratra.punch.screens.navtype

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.punch.screens.costcenter.CostCenterPickerViewModel
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.utils.encodeForRoute
import java.io.Serializable

class ParametersNavType(
    private val stringSerializer: DestinationsNavTypeSerializer<Serializable>
) : DestinationsNavType<CostCenterPickerViewModel.Parameters?>() {

    override fun get(
        bundle: Bundle,
        key: String
    ) =
        bundle.getSerializable(key) as CostCenterPickerViewModel.Parameters?

    override fun put(bundle: Bundle, key: String, value: CostCenterPickerViewModel.Parameters?) {
        // Putting null is allowed, but a non-null value that is not Serializable makes this cast
        // throw.
        bundle.putSerializable(key, value as Serializable?)
    }

    override fun parseValue(
        value: String
    ) =
        if (value == "\u0002null\u0003") {
            null
        } else {
            stringSerializer.fromRouteString(value) as CostCenterPickerViewModel.Parameters
        }

    override fun serializeValue(
        value: CostCenterPickerViewModel.Parameters?
    ) =
        if (value == null) {
            "%02null%03"
        } else {
            encodeForRoute(stringSerializer.toRouteString(value))
        }

    /**
     * Reading from SavedStateHandle skips the Bundle cast and relies on the stored value already
     * being Parameters.
     */
    override fun get(savedStateHandle: SavedStateHandle, key: String): CostCenterPickerViewModel.Parameters? =
        savedStateHandle[key]

}
