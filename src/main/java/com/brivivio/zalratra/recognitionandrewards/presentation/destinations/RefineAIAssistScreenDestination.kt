/*
 * Defines the bottom-sheet navigation destination for RefineAIAssistScreen, which carries one
 * RefineAIAssistNavArgs value and can send a String back to its caller. A caller gets a Direction
 * from invoke, which serializes the args into the route. On arrival, argsFrom rebuilds NavArgs
 * from a Bundle or SavedStateHandle under the same "navArgs" key. Content then hands the args, a
 * navigator and a result sender to the screen.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.RefineAIAssistNavArgs
import com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.refineai.RefineAIAssistScreen
import com.brivivio.zalratra.recognitionandrewards.presentation.navtype.refineAIAssistNavArgsNavType
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.DestinationScopeWithNoDependencies
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction

object RefineAIAssistScreenDestination : RecognitionandrewardsTypedDestination<RefineAIAssistScreenDestination.NavArgs> {
    /**
     * Wraps the single argument so the typed destination has one args class; invoke unwraps it and
     * argsFrom wraps it again.
     */
    data class NavArgs(val navArgs: RefineAIAssistNavArgs)

    /**
     * The {navArgs} placeholder must match the argument name in arguments and the key read in
     * argsFrom, or the value cannot be filled in or found.
     */
    override val route = "refine_a_i_assist_screen/{navArgs}"

    override val baseRoute = "refine_a_i_assist_screen"

    override val arguments: List<NamedNavArgument> = listOf(navArgument("navArgs") { type = refineAIAssistNavArgsNavType })

    /**
     * The destination opens as a bottom sheet rather than a full screen.
     */
    override val style: DestinationStyle = DestinationStyleBottomSheet

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependencies = buildDependencies()
        val navArgs = this.navArgs
        val navigator = dependencies.require<ScreenNavigator>()
        // The cast assumes the scope also implements DestinationScopeWithNoDependencies, which the
        // result helpers are called on; any other scope type would throw ClassCastException here.
        val scopeWithNoDependencies = this as DestinationScopeWithNoDependencies<*>
        // Lets the screen return a String to the destination that opened it when it navigates
        // back.
        val resultBackNavigator = scopeWithNoDependencies.resultBackNavigator<String>()

        RefineAIAssistScreen(
            navigator,
            navArgs.navArgs,
            resultBackNavigator,
        )
    }

    /**
     * Delegates to the typed overload so both entry points build the same route.
     */
    override fun invoke(navArgs: NavArgs): Direction {
        return invoke(navArgs.navArgs)
    }

    operator fun invoke(navArgs: RefineAIAssistNavArgs): Direction {
        // Replaces the placeholder with the serialized args, giving "refine_a_i_assist_screen/"
        // followed by that value, which argsFrom must be able to read back.
        return Direction("$baseRoute/${refineAIAssistNavArgsNavType.serializeValue(navArgs)}")
    }

    /**
     * The bundle may be null; a missing value throws instead of producing empty args.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            navArgs = refineAIAssistNavArgsNavType.safeGet(bundle, "navArgs") ?: throw RuntimeException("'navArgs' argument is mandatory, but was not present!")
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            navArgs = refineAIAssistNavArgsNavType.get(savedStateHandle, "navArgs") ?: throw RuntimeException("'navArgs' argument is mandatory, but was not present!")
        )
    }
}
