/*
 * Defines the navigation destination for the cost center picker screen, whose route carries one
 * serialized "parameters" segment. invoke encodes CostCenterPickerNavArgs into that segment with
 * costCenterPickerNavArgsNavType, and both argsFrom overloads decode it with the same nav type.
 * Content reads the decoded args, takes a ScreenNavigator from the dependency container, and
 * connects the screen to results coming back from the assign destination and going out to its own
 * caller.
 */
package com.brivivio.zalratra.punchv2impl.screens.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.punchv2impl.screens.costcenter.CostCenterPickerNavArgs
import com.brivivio.zalratra.punchv2impl.screens.costcenter.CostCenterPickerV2Screen
import com.brivivio.zalratra.punchv2impl.screens.costcenter.CostCenterPickerViewModel
import com.brivivio.zalratra.punchv2impl.screens.model.CostCenterLevelItem
import com.brivivio.zalratra.punchv2impl.screens.navtype.costCenterPickerNavArgsNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.spec.Direction

object CostCenterPickerV2ScreenDestination : AsyncPunchTypedDestination<CostCenterPickerV2ScreenDestination.NavArgs> {

    /**
     * Unwraps NavArgs and delegates, so a Direction built from NavArgs matches one built from bare
     * parameters.
     */
    override fun invoke(navArgs: NavArgs) = invoke(navArgs.parameters)

    /**
     * The serialized value becomes the path segment that fills "{parameters}", so the nav type
     * must be able to decode what it writes here.
     */
    operator fun invoke(
        parameters: CostCenterPickerNavArgs,
    ): Direction = Direction("$baseRoute/${costCenterPickerNavArgsNavType.serializeValue(parameters)}")

    override val baseRoute = "cost_center_picker_v2_screen"

    /**
     * The placeholder name must match the argument name below and the keys read in argsFrom, or
     * the value cannot be found.
     */
    override val route = "$baseRoute/{parameters}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("parameters") {
                type = costCenterPickerNavArgsNavType
            }
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependenciesContainer = buildDependencies()
        val (parameters) = navArgs
        // The recipient is typed to CostCentersAssignV2ScreenDestination and CostCenterLevelItem,
        // matching the item that destination sends back through its result navigator.
        CostCenterPickerV2Screen(
            dependenciesContainer.require<ScreenNavigator>(),
            parameters,
            resultRecipient<CostCentersAssignV2ScreenDestination, CostCenterLevelItem>(),
            resultBackNavigator<CostCenterPickerViewModel.Result>(),
        )
    }

    /**
     * A null bundle or a missing value makes safeGet yield null, which ends in a RuntimeException
     * because the argument is mandatory.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        val parameters = costCenterPickerNavArgsNavType.safeGet(bundle, "parameters")
            ?: throw RuntimeException("'parameters' argument is mandatory, but was not present!")
        return NavArgs(parameters)
    }

    /**
     * Applies the same mandatory-argument rule when reading from a SavedStateHandle instead of a
     * Bundle.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        val parameters = costCenterPickerNavArgsNavType.get(savedStateHandle, "parameters")
            ?: throw RuntimeException("'parameters' argument is mandatory, but was not present!")
        return NavArgs(parameters)
    }

    data class NavArgs(
        val parameters: CostCenterPickerNavArgs,
    )
}
