/*
 * Routes to the shift detail screen with a shift type and a shift id as two path segments. It
 * rebuilds ShiftDetailNavArgs from a Bundle or a SavedStateHandle, and renders the screen with
 * only its dependency container. The names "shiftType" and "shiftId" recur in the route template,
 * the argument list and the getters, and must stay aligned.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.schedulingimpl.domain.model.ShiftType
import com.brivivio.zalratra.schedulingimpl.presentation.navtype.shiftTypeEnumNavType
import com.brivivio.zalratra.schedulingimpl.presentation.shiftdetail.ShiftDetailNavArgs
import com.brivivio.zalratra.schedulingimpl.presentation.shiftdetail.ShiftDetailScreen
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

public object ShiftDetailScreenDestination : SchedulingTypedDestination<ShiftDetailNavArgs> {

    /**
     * Delegates to the operator overload, passing the type before the id to match the segment
     * order of route.
     */
    override fun invoke(navArgs: ShiftDetailNavArgs): Direction = invoke(navArgs.shiftType, navArgs.shiftId)

    public operator fun invoke(
        shiftType: ShiftType,
        shiftId: String,
    ): Direction {
        // For shiftId "42" the route is "shift_detail_screen/", then the serialized type, then
        // "/42", after the id passes through string serialization.
        return Direction(
            route = "$baseRoute/${shiftTypeEnumNavType.serializeValue(shiftType)}" +
                "/${DestinationsStringNavType.serializeValue("shiftId", shiftId)}"
        )
    }

    override val baseRoute: String = "shift_detail_screen"

    override val route: String = "$baseRoute/{shiftType}/{shiftId}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("shiftType") {
                type = shiftTypeEnumNavType
            },
            navArgument("shiftId") {
                type = DestinationsStringNavType
            }
        )

    @Composable
    override fun DestinationScope<ShiftDetailNavArgs>.Content() {
        // Gets no result navigators or recipients, only the resolved dependencies.
        ShiftDetailScreen(
            buildDependencies().require(),
        )
    }

    /**
     * Arguments are positional, type then id, matching the ShiftDetailNavArgs constructor; a
     * missing value for either throws RuntimeException.
     */
    override fun argsFrom(bundle: Bundle?): ShiftDetailNavArgs {
        return ShiftDetailNavArgs(
            shiftTypeEnumNavType.safeGet(bundle, "shiftType")
                ?: throw RuntimeException("'shiftType' argument is mandatory, but was not present!"),
            DestinationsStringNavType.safeGet(bundle, "shiftId")
                ?: throw RuntimeException("'shiftId' argument is mandatory, but was not present!"),
        )
    }

    /**
     * Applies the same mandatory checks and order when reading from the SavedStateHandle.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): ShiftDetailNavArgs {
        return ShiftDetailNavArgs(
            shiftTypeEnumNavType.get(savedStateHandle, "shiftType")
                ?: throw RuntimeException("'shiftType' argument is mandatory, but was not present!"),
            DestinationsStringNavType.get(savedStateHandle, "shiftId")
                ?: throw RuntimeException("'shiftId' argument is mandatory, but was not present!"),
        )
    }
}
