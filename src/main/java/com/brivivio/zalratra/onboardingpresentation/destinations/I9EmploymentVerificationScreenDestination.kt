/*
 * Declares the I9 employment verification destination, whose route carries one mandatory string
 * taskId. Navigating builds a Direction by adding the serialized taskId to the base route, and the
 * navigation library matches that against the {taskId} template. The argsFrom overloads read the
 * value back from a Bundle or SavedStateHandle into OnboardingTaskIdNavArgs. Content renders the
 * screen with a dependency from the container and a recipient for the Boolean result sent back by
 * the web content destination.
 */
package com.brivivio.zalratra.onboardingpresentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.onboardingpresentation.i9employmentverification.I9EmploymentVerificationScreen
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingTaskIdNavArgs
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object I9EmploymentVerificationScreenDestination : OnboardingTypedDestination<OnboardingTaskIdNavArgs> {

    /**
     * Delegates to the string overload, so typed args and a bare id produce the same route.
     */
    override fun invoke(navArgs: OnboardingTaskIdNavArgs): Direction = invoke(navArgs.taskId)

    operator fun invoke(
        taskId: String,
    ): Direction {
        return Direction(
            "$baseRoute/${DestinationsStringNavType.serializeValue("taskId", taskId)}"
        )
    }

    override val baseRoute = "i9_employment_verification_screen"

    /**
     * The placeholder name must match the name in arguments and in both argsFrom overloads, or
     * lookups find no value.
     */
    override val route = "$baseRoute/{taskId}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("taskId") {
                type = DestinationsStringNavType
            }
        )

    @Composable
    override fun DestinationScope<OnboardingTaskIdNavArgs>.Content() {
        val dependenciesContainer = buildDependencies()
        I9EmploymentVerificationScreen(
            dependenciesContainer.require(),
            resultRecipient<OnboardingI9EmploymentVerificationWebContentScreenDestination, Boolean>()
        )
    }

    /**
     * If taskId is absent, this throws instead of building args with a default, because the screen
     * needs a real task id.
     */
    override fun argsFrom(bundle: Bundle?): OnboardingTaskIdNavArgs {
        return OnboardingTaskIdNavArgs(
            DestinationsStringNavType.safeGet(bundle, "taskId")
                ?: throw RuntimeException("'taskId' argument is mandatory, but was not present!")
        )
    }

    /**
     * This applies the same mandatory rule as the Bundle overload, but reads from the saved state
     * handle, so both paths fail the same way on a missing id.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): OnboardingTaskIdNavArgs {
        return OnboardingTaskIdNavArgs(
            DestinationsStringNavType.get(savedStateHandle, "taskId")
                ?: throw RuntimeException("'taskId' argument is mandatory, but was not present!")
        )
    }
}
