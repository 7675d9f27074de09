/*
 * Declares a navigation destination with no arguments for SteppedUpAuthContactMethodsScreen.
 * Content builds the dependency container first. It then gives the screen two navigators: the
 * scope's DestinationsNavigator and a BasicNavigator resolved from that container. A
 * BasicNavigator must therefore have been provided to the container for this screen to compose.
 */
package com.brivivio.zalratra.securityarea.presentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.navigation.BasicNavigator
import com.brivivio.zalratra.securityarea.presentation.steppedupauthentication.verificationmethod.SteppedUpAuthContactMethodsScreen
import com.ramcosta.composedestinations.navigation.DestinationDependenciesContainer
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

public object SteppedUpAuthContactMethodsScreenDestination : SecurityareaDirectionDestination {
    override val baseRoute: String =
        "stepped_up_auth_contact_methods_screen"

    override val route: String = baseRoute

    /**
     * Calling the object returns itself, so callers navigate with
     * SteppedUpAuthContactMethodsScreenDestination().
     */
    public operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // The container is built once and held, so the BasicNavigator lookup below reads from this
        // same instance.
        val dependencyContainer: DestinationDependenciesContainer = buildDependencies()
        val navigator: DestinationsNavigator =
            destinationsNavigator
        val basicNavigator: BasicNavigator = dependencyContainer.require<BasicNavigator>()
        SteppedUpAuthContactMethodsScreen(
            navigator = navigator,
            basicNavigator = basicNavigator,
        )
    }
}
