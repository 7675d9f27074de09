/*
 * Declares the QA destination that shows one design-system component, chosen by a single mandatory
 * "component" route argument. A caller turns a Component into a Direction whose path segment is
 * written by componentEnumNavType. The same nav type is declared in arguments and reads the value
 * back, from a Bundle or a SavedStateHandle, into NavArgs. Content passes that component with a
 * ScreenNavigator to ComponentScreen.
 */
package com.brivivio.zalratra.qaimpl.presentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.qa.presentation.model.Component
import com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.ComponentScreen
import com.brivivio.zalratra.qaimpl.presentation.navtype.componentEnumNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object ComponentScreenDestination : QaTypedDestination<ComponentScreenDestination.NavArgs> {

	override val baseRoute: String = "component_screen"
	/**
	 * The {component} placeholder must match the argument name used in arguments and in both
	 * argsFrom methods.
	 */
	override val route: String = "$baseRoute/{component}"

	override fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.component)

	/**
	 * Serializing with the nav type that also parses the argument means the path segment reads
	 * back as the same Component.
	 */
	operator fun invoke(component: Component): Direction =
		Direction(
			route = "$baseRoute/${componentEnumNavType.serializeValue(component)}",
		)

	override val arguments: List<NamedNavArgument>
		get() = listOf(
			navArgument("component") {
				type = componentEnumNavType
			}
		)

	@Composable
	override fun DestinationScope<NavArgs>.Content() {
		val dependenciesContainer = buildDependencies()
		val (component) = navArgs
		ComponentScreen(
			screenNavigator = dependenciesContainer.require<ScreenNavigator>(),
			component = component,
		)
	}

	/**
	 * A missing or unreadable argument throws a RuntimeException instead of producing NavArgs,
	 * since component is non-null.
	 */
	override fun argsFrom(bundle: Bundle?): NavArgs {
		val component = componentEnumNavType.safeGet(bundle, "component")
			?: throw RuntimeException("'component' argument is mandatory, but was not present!")
		return NavArgs(component)
	}

	override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
		val component = componentEnumNavType.get(savedStateHandle, "component")
			?: throw RuntimeException("'component' argument is mandatory, but was not present!")
		return NavArgs(component)
	}

	data class NavArgs(
		val component: Component,
	)
}
