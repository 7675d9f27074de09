/*
 * Carries one I9AttachmentTypeSelectionParams value under the key "params" to
 * I9AttachmentTypeSelectionScreen. A caller builds a Direction with invoke, which puts the
 * serialized value in the path. On arrival, argsFrom decodes it from a Bundle or a
 * SavedStateHandle through the same nav type. Content passes the decoded params, the onboarding
 * navigator and a back navigator for TypeSelectionResult to the screen. This destination only
 * sends a result back and listens for none from other destinations.
 */
package com.brivivio.zalratra.onboardingpresentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.onboardingpresentation.i9attachments.I9AttachmentTypeSelectionParams
import com.brivivio.zalratra.onboardingpresentation.i9attachments.I9AttachmentTypeSelectionScreen
import com.brivivio.zalratra.onboardingpresentation.i9attachments.TypeSelectionResult
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import com.brivivio.zalratra.onboardingpresentation.navtype.i9AttachmentTypeSelectionParamsNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.DestinationScopeWithNoDependencies
import com.ramcosta.composedestinations.spec.Direction

object I9AttachmentTypeSelectionScreenDestination :
    OnboardingTypedDestination<I9AttachmentTypeSelectionScreenDestination.NavArgs> {

    /**
     * The "{params}" placeholder, the navArgument name and the key used in both argsFrom methods
     * must stay identical for decoding to find the value.
     */
    override val route: String = "i9_attachment_type_selection_screen/{params}"
    override val baseRoute: String = "i9_attachment_type_selection_screen"

    data class NavArgs(val params: I9AttachmentTypeSelectionParams)

    /**
     * The output matches the route pattern: "i9_attachment_type_selection_screen/" followed by the
     * encoded params.
     */
    operator fun invoke(params: I9AttachmentTypeSelectionParams): Direction = Direction(
        baseRoute + "/" + i9AttachmentTypeSelectionParamsNavType.serializeValue(params)
    )

    override operator fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.params)

    override val arguments: List<NamedNavArgument> get() = listOf(
        navArgument("params") { type = i9AttachmentTypeSelectionParamsNavType }
    )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependenciesContainer = buildDependencies()
        val (params) = navArgs
        val navigator = dependenciesContainer.require<OnboardingScreenNavigator>()
        // The cast exposes resultBackNavigator, which lets the screen return its
        // TypeSelectionResult to the destination that opened it.
        @Suppress("UNCHECKED_CAST")
        val dependencies = this as DestinationScopeWithNoDependencies<NavArgs>
        I9AttachmentTypeSelectionScreen(
            params,
            navigator,
            dependencies.resultBackNavigator<TypeSelectionResult>()
        )
    }

    /**
     * A null bundle or a missing key yields no params, and the method throws a RuntimeException
     * instead of building NavArgs without them.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            params = i9AttachmentTypeSelectionParamsNavType.safeGet(
                bundle = bundle,
                key = "params"
            ) ?: throw RuntimeException("'params' argument is mandatory, but was not present!")
        )
    }

    /**
     * This reads the same key from saved state and treats its absence as an error in the same way.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(params = i9AttachmentTypeSelectionParamsNavType.get(
            savedStateHandle, "params") ?: throw RuntimeException("'params' argument is mandatory, but was not present!")
        )
    }
}
