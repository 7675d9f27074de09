/*
 * Defines a typed navigation target that shows a single UI component, carried as one required
 * route argument. Callers build a Direction from a Component, whose serialized value becomes the
 * last path segment. The arguments list declares the custom nav type so that this segment can be
 * parsed back. On display, the component is taken from NavArgs and passed to the screen with one
 * dependency.
 */
package com.brivivio.zalratra.loginpresentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.loginpresentation.navtype.componentEnumNavType
import com.brivivio.zalratra.loginpresentation.screens.uicomponents.UiComponentScreen
import com.brivivio.zalratra.qa.presentation.model.Component
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object UiComponentScreenDestination : LoginTypedDestination<UiComponentScreenDestination.NavArgs> {

    /**
     * Delegates to the Component overload, so both entry points produce identical routes.
     */
    override fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.component)

    operator fun invoke(component: Component): Direction =
        Direction("$baseRoute/${componentEnumNavType.serializeValue(component)}")

    override val baseRoute: String = "ui_component_screen"

    /**
     * The placeholder name must match the argument name in arguments and in both argsFrom
     * overloads.
     */
    override val route: String = "$baseRoute/{component}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("component") {
                type = componentEnumNavType
            }
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependencyContainer = buildDependencies()
        val (component) = navArgs
        UiComponentScreen(
            dependencyContainer.require(),
            component,
        )
    }

    /**
     * A missing or unparseable component throws here instead of yielding defaults.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            component =
            componentEnumNavType.safeGet(bundle, "component")
                ?: throw RuntimeException("'component' argument is mandatory, but was not present!")
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            component =
            componentEnumNavType.get(savedStateHandle, "component")
                ?: throw RuntimeException("'component' argument is mandatory, but was not present!")
        )
    }

    data class NavArgs(
        val component: Component,
    ) {
    }
}
