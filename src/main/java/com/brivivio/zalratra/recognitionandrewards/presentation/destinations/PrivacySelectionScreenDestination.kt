/*
 * Declares a bottom-sheet navigation destination that carries one PrivacyVisibilityPickerType
 * value, visibility, inside its route string. Callers get a Direction from invoke, which
 * serializes the value with privacyVisibilityPickerTypeEnumNavType and appends it after baseRoute.
 * The navigation library later parses that segment back with the same nav type, and argsFrom
 * rebuilds NavArgs from a Bundle or a SavedStateHandle. Content resolves a ScreenNavigator from
 * the dependency container and a result back navigator typed to PrivacyVisibilityPickerType, so
 * the screen can send a chosen value back to whoever opened it.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.recognitionandrewards.presentation.model.PrivacyVisibilityPickerType
import com.brivivio.zalratra.recognitionandrewards.presentation.navtype.privacyVisibilityPickerTypeEnumNavType
import com.brivivio.zalratra.recognitionandrewards.presentation.privacyvisibility.PrivacySelectionScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction

object PrivacySelectionScreenDestination: RecognitionandrewardsTypedDestination<PrivacySelectionScreenDestination.NavArgs> {

    data class NavArgs(
        val visibility: PrivacyVisibilityPickerType,
    )

    /**
     * Delegates to the operator overload so both ways of navigating build the same route string.
     */
    override fun invoke(navArgs: NavArgs): Direction = with(navArgs) {
        invoke(visibility)
    }

    operator fun invoke(
        visibility: PrivacyVisibilityPickerType,
    ): Direction {
        // The serialized value fills the single path segment that the {visibility} placeholder in
        // route expects, so the serializer here must be the nav type declared in arguments.
        return Direction(
            route = "$baseRoute/${privacyVisibilityPickerTypeEnumNavType.serializeValue(visibility)}"
        )
    }

    override val baseRoute = "privacy_selection_screen"

    /**
     * The placeholder name must match the navArgument name and the keys read in both argsFrom
     * overloads, or the value is never found and argsFrom throws.
     */
    override val route = "privacy_selection_screen/{visibility}"

    override val arguments: List<NamedNavArgument> = listOf(
        navArgument("visibility") {
            type = privacyVisibilityPickerTypeEnumNavType
        },
    )

    override val style: DestinationStyle = DestinationStyleBottomSheet

    @Composable
    override fun DestinationScope<PrivacySelectionScreenDestination.NavArgs>.Content() {

        val container = buildDependencies()

        val (visibility) = navArgs

        // The container built above must exist before this lookup, which is why buildDependencies
        // runs first in Content.
        val screenNavigator = container.require<ScreenNavigator>(false)

        // The previous screen receives a PrivacyVisibilityPickerType through this navigator when
        // the sheet closes with a result.
        val resultNavigator = resultBackNavigator<PrivacyVisibilityPickerType>()

        PrivacySelectionScreen(
            visibility,
            screenNavigator,
            resultNavigator,
        )
    }

    /**
     * A null bundle or a missing key both end in a RuntimeException, because the screen cannot
     * open without a visibility value.
     */
    override fun argsFrom(bundle: Bundle?): PrivacySelectionScreenDestination.NavArgs {

        return NavArgs(
            visibility = privacyVisibilityPickerTypeEnumNavType.safeGet(bundle, "visibility") ?: throw RuntimeException("'visibility' argument is mandatory, but was not present!")
        )
    }

    /**
     * Applies the same mandatory rule as the Bundle overload, reading the value from saved state
     * instead.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): PrivacySelectionScreenDestination.NavArgs {

        return NavArgs(
            visibility = privacyVisibilityPickerTypeEnumNavType.get(savedStateHandle, "visibility") ?: throw RuntimeException("'visibility' argument is mandatory, but was not present!")
        )
    }
}
