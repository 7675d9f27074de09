/*
 * Defines the entry navigation destination of the Obdavia flow, with an ObdaviaRoute as its single
 * argument. invoke turns a route value into a Direction by encoding it with obdaviaRouteNavType.
 * The navArgument declaration parses it back with that same nav type, and argsFrom reads it back
 * again from a Bundle or SavedStateHandle. Content renders ObdaviaScreen with that route, a
 * ScreenNavigator taken from the dependency container, and result recipients for the camera,
 * camera-access and direct deposit destinations.
 */
package com.brivivio.zalratra.obdavia.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.obdavia.ObdaviaScreen
import com.brivivio.zalratra.obdavia.navtype.obdaviaRouteNavType
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.navargs.obdavia.ObdaviaRoute
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

/**
 * Entry destination of the Obdavia flow. Its only argument is an ObdaviaRoute, passed in the route
 * as a query parameter.
 */
public object ObdaviaScreenDestination: ObdaviaTypedDestination<ObdaviaScreenDestination.NavArgs> {

    /**
     * The route without its query part; invoke appends the encoded argument to it.
     */
    override val baseRoute: String = "obdavia_screen"

    /**
     * This is the pattern the graph matches. The {obdaviaRoute} placeholder must keep the same
     * name as the navArgument and the keys read in argsFrom, or the value would not be found.
     */
    override val route: String = "obdavia_screen?obdaviaRoute={obdaviaRoute}"

    /**
     * Delegates to the single-argument overload so both entry points build the same route string.
     */
    public override operator fun invoke(navArgs: NavArgs): Direction = invoke(
        obdaviaRoute = navArgs.obdaviaRoute,
    )

    /**
     * With no route given, the direction opens at ObdaviaRoute.initialising, the same default the
     * argument declares.
     */
    public operator fun invoke(obdaviaRoute: ObdaviaRoute = ObdaviaRoute.initialising): Direction = Direction(
        route = baseRoute +
            "?obdaviaRoute=${obdaviaRouteNavType.serializeValue(obdaviaRoute)}"
    )


    /**
     * Declared as a getter, so a new list is built each time it is read.
     */
    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("obdaviaRoute") {
                // invoke encodes with this same nav type, so encoding and parsing stay in step.
                type = obdaviaRouteNavType
                // Lets the destination open from a route that leaves out the query parameter.
                defaultValue = ObdaviaRoute.initialising
            },
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependenciesContainerBuilder = buildDependencies()
        val obdaviaRoute = navArgs.obdaviaRoute
        // require expects a ScreenNavigator to have been registered in the container built above.
        val screenNavigator = dependenciesContainerBuilder.require<ScreenNavigator>()
        // Each recipient is typed to the result its destination sends back: a nullable String from
        // the camera screen, and a nullable Boolean from the camera-access and direct deposit
        // screens.
        val obdaviaCameraScreenDestinationResultRecipient = resultRecipient<
            ObdaviaCameraScreenDestination,
            String?
            >()
        val obdaviaCameraAccessRequiredScreenDestinationResultRecipient = resultRecipient<
            ObdaviaCameraAccessRequiredScreenDestination,
            Boolean?
            >()
        val obdaviaDirectDepositScreenDestinationResultRecipient = resultRecipient<
            ObdaviaDirectDepositScreenDestination,
            Boolean?
            >()

        // The screen gets the recipients to handle results from those destinations, plus the route
        // read from the arguments.
        ObdaviaScreen(
            screenNavigator = screenNavigator,
            cameraResultRecipient = obdaviaCameraScreenDestinationResultRecipient,
            cameraAccessResultRecipient = obdaviaCameraAccessRequiredScreenDestinationResultRecipient,
            directDepositResultRecipient = obdaviaDirectDepositScreenDestinationResultRecipient,
            route = obdaviaRoute
        )
    }

    /**
     * A missing or null value throws here. NavArgs therefore always holds a non-null route, even
     * though the nav type itself is nullable.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        val obdaviaRoute = 
            obdaviaRouteNavType.safeGet(bundle, "obdaviaRoute") ?: throw RuntimeException("'obdaviaRoute' argument is " +
                    "not mandatory and not nullable but was not present!")
        return NavArgs(obdaviaRoute = obdaviaRoute)
    }

    /**
     * Applies the same rule as the Bundle version, reading through the nav type's SavedStateHandle
     * lookup.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        val obdaviaRoute = 
            obdaviaRouteNavType.get(savedStateHandle, "obdaviaRoute") ?: throw RuntimeException("'obdaviaRoute' argument is " +
                    "not mandatory and not nullable but was not present!")
        return NavArgs(obdaviaRoute = obdaviaRoute)
    }

    /**
     * This default mirrors the argument default, so NavArgs() and invoke() describe the same
     * starting route.
     */
    public data class NavArgs(
        val obdaviaRoute: ObdaviaRoute = ObdaviaRoute.initialising,
    )
}
