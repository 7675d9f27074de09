/*
 * Describes the bottom-sheet navigation destination for the recipient profile search screen.
 * Callers build a Direction by serializing one Args value into the route. The navigation host
 * matches that route against the pattern, and argsFrom rebuilds RecipientProfileSearchNavArgs from
 * a Bundle or SavedStateHandle under the same "args" key. Content then shows the screen with a
 * ScreenNavigator required from the built dependencies.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.profilesearch.RecipientProfileSearchNavArgs
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.profilesearch.RecipientProfileSearchScreen
import com.brivivio.zalratra.recognitionandrewards.presentation.navtype.argsNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction

object RecipientProfileSearchScreenDestination : RecognitionandrewardsTypedDestination<RecipientProfileSearchNavArgs> {
    override val baseRoute: String = "recipient_profile_search_screen"


    /**
     * The {args} placeholder must keep the same name as the navArgument below and the keys read in
     * argsFrom, or the value will not be found.
     */
    override val route: String = "$baseRoute/{args}"

    
        
    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("args") {
                type = argsNavType
            }
        )

    override val style: DestinationStyle = DestinationStyleBottomSheet

    
        
    /**
     * Unwraps the nav args so that both invoke overloads build routes in the same way.
     */
    override operator fun invoke(
        navArgs: RecipientProfileSearchNavArgs
    ): Direction = invoke(navArgs.args)

    /**
     * For example, the result is "recipient_profile_search_screen/" followed by whatever
     * argsNavType.serializeValue returns for args, which fills the {args} placeholder.
     */
    operator fun invoke(
        args: RecipientProfileSearchNavArgs.Args,
    ): Direction = Direction(
        route = "$baseRoute/${argsNavType.serializeValue(args)}"
    )

    @Composable
    override fun DestinationScope<RecipientProfileSearchNavArgs>.Content() {
        val dependencies = buildDependencies()
        RecipientProfileSearchScreen(
            dependencies.require<ScreenNavigator>()
        )
            
    }

    /**
     * When safeGet returns null, the argument is treated as absent and a RuntimeException is
     * thrown, because the route gives it no default.
     */
    override fun argsFrom(bundle: Bundle?) : RecipientProfileSearchNavArgs {
        return RecipientProfileSearchNavArgs(
            args = argsNavType.safeGet(bundle, "args") ?: throw RuntimeException("'args' argument is mandatory, but was not present!"),
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle) :
            RecipientProfileSearchNavArgs
    {
        return RecipientProfileSearchNavArgs(
            args = argsNavType.get(savedStateHandle, "args") ?: throw RuntimeException("'args' argument is mandatory, but was not present!"),
        )
    }

}
