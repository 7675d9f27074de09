package com.brivivio.zalratra.loginpresentation.navigation

import com.brivivio.zalratra.loginpresentation.LoginNavGraph
import com.ramcosta.composedestinations.spec.DestinationSpec
import com.ramcosta.composedestinations.spec.NavGraphSpec

/**
 * Root of the login host: it holds the login graph and opens on the login graph's own start route.
 */
object LoginRootNavGraph : NavGraphSpec {
    override val route = "login_root"

    override val destinationsByRoute: Map<String, DestinationSpec<*>> = emptyMap()

    override val startRoute = LoginNavGraph

    override val nestedNavGraphs: List<NavGraphSpec> = listOf(LoginNavGraph)
}
