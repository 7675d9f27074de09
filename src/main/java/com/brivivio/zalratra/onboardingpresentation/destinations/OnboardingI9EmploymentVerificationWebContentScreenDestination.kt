/*
 * Registers a navigation destination whose route carries one string path argument, flowId, and
 * shows the web content screen. Callers build a Direction through invoke, which serializes flowId
 * into the route. The navigation library reads it back through either argsFrom overload. Content
 * wires the screen to a Boolean result navigator, an OnboardingScreenNavigator from the dependency
 * container, and a recipient for camera results.
 */
package com.brivivio.zalratra.onboardingpresentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.navigation.FlowIdNavArgs
import com.brivivio.zalratra.onboardingpresentation.components.forms.FormFieldCameraResult
import com.brivivio.zalratra.onboardingpresentation.i9employmentverification.OnboardingI9EmploymentVerificationWebContentScreen
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object OnboardingI9EmploymentVerificationWebContentScreenDestination :
    OnboardingTypedDestination<FlowIdNavArgs> {
    override val baseRoute: String = "onboarding_i9_employment_verification_web_content_screen"

    /**
     * The {flowId} placeholder must match the name declared in arguments and the key read in
     * argsFrom, or the value is never found.
     */
    override val route: String = baseRoute + "/{flowId}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("flowId") {
                type = DestinationsStringNavType
            }
        )

    @Composable
    override fun DestinationScope<FlowIdNavArgs>.Content() {
    val dependenciesContainerBuilder = buildDependencies()
    // Lets the screen hand a Boolean back to whichever destination navigated here.
    val navigator = resultBackNavigator<Boolean>()

  
        val onboardingScreenNavigatorDependency =
            dependenciesContainerBuilder.require<OnboardingScreenNavigator>()
    
            OnboardingI9EmploymentVerificationWebContentScreen(
                resultNavigator = navigator,
                navigator = onboardingScreenNavigatorDependency,
                cameraResultRecipient = resultRecipient<FormFieldCameraScreenDestination, FormFieldCameraResult>(),
            )
    }

    override fun argsFrom(bundle: Bundle?): FlowIdNavArgs {
        // A null bundle and a missing key both end in the RuntimeException below, so this
        // destination cannot be opened without a flowId.
        val flowId = DestinationsStringNavType.safeGet(bundle, "flowId")
            ?: throw RuntimeException("'flowId' argument is mandatory, but was not present!")
        return FlowIdNavArgs(flowId)
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): FlowIdNavArgs {
        val flowId = DestinationsStringNavType.get(savedStateHandle, "flowId")
            ?: throw RuntimeException("'flowId' argument is mandatory, but was not present!")
        return FlowIdNavArgs(flowId)
    }

    /**
     * For example, invoke("abc") yields the route
     * "onboarding_i9_employment_verification_web_content_screen/abc", since plain letters pass
     * through serialization unchanged.
     */
    operator fun invoke(flowId: String): Direction = Direction(
        "$baseRoute/${DestinationsStringNavType.serializeValue("flowId", flowId)}"
    )

    override operator fun invoke(
        navArgs: FlowIdNavArgs,
    ): Direction = invoke(flowId = navArgs.flowId)
}
