/*
 * Declares the contribution detail route, which carries one required string argument, id. Callers
 * build a Direction from an id or from NavArgs, and the id is serialized into the route path. On
 * arrival, argsFrom reads the id back from a Bundle or SavedStateHandle, and Content passes it to
 * the detail screen with a ScreenNavigator taken from the destination's dependencies.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.contributions.detail.ContributionsDetailScreen
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object ContributionsDetailScreenDestination :
    RetirementnativeTypedDestination<ContributionsDetailScreenDestination.NavArgs> {

    override val baseRoute: String = "contributions_detail_screen"

    /**
     * The {id} placeholder must match the "id" name used in arguments, invoke and both argsFrom
     * methods.
     */
    override val route: String = baseRoute + "/{id}"

    @Composable
    override fun DestinationScope<NavArgs>.Content() {

        val _screenNavigator: ScreenNavigator = buildDependencies().require()

        ContributionsDetailScreen(id = navArgs.id, navigator = _screenNavigator)
    }

    public override val arguments: List<NamedNavArgument>
      get() {
        // A new argument list is built on every access; it declares the single string id.
        return listOf(
            	navArgument("id") {
        			type = DestinationsStringNavType
    		}
    	)
      }

    /**
     * Delegates to the string overload so the route is built in one place.
     */
    public override operator fun invoke(navArgs: NavArgs): Direction =
            invoke(id = navArgs.id)

    public operator fun invoke(id: String): Direction {
        // For example, an id of "42" gives "contributions_detail_screen/42".
        return Direction(baseRoute + "/" + DestinationsStringNavType.serializeValue("id", id))
    }

    /**
     * The bundle may be null, but a missing id throws instead of falling back to a default.
     */
    public override fun argsFrom(bundle: Bundle?): NavArgs {
      val idRequiredNavType = DestinationsStringNavType
    	val idValue =
    		idRequiredNavType.`safeGet`(bundle, "id")
    	if (idValue == null) {
    		throw RuntimeException("'id' argument is mandatory, but was not present!")
    	}
      return NavArgs(
        	id = idValue
    	)
    }

    /**
     * Applies the same required-id rule as the Bundle overload, reading from the saved state
     * instead.
     */
    public override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
      val idRequiredNavType = DestinationsStringNavType
    	val idValue =
    		idRequiredNavType.`get`(savedStateHandle, "id")
    	if (idValue == null) {
    		throw RuntimeException("'id' argument is mandatory, but was not present!")
    	}
      return NavArgs(
        	id = idValue
    	)
    }
    /**
     * Holds the one argument that this route requires.
     */
    public data class NavArgs(
      
    	public val id: String,
    ) 
}
