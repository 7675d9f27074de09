/*
 * Describes the start-from-scratch onboarding screen as a navigation destination keyed by one
 * mandatory string taskId. invoke encodes the id into the route, and argsFrom restores it from a
 * Bundle or a SavedStateHandle. Content hands the id to the screen along with the onboarding
 * navigator and eight result recipients. There is one recipient for each destination the screen
 * can open to get a value back, such as education form args, interest search parameters,
 * multi-select choices, a signature flag, a photo result, camera output or a dropdown pick.
 */
package com.brivivio.zalratra.onboardingpresentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.prompts.AddPhotoResult
import com.brivivio.zalratra.onboardingpresentation.components.forms.DropdownPickerResult
import com.brivivio.zalratra.onboardingpresentation.components.forms.FormFieldCameraResult
import com.brivivio.zalratra.onboardingpresentation.components.forms.MultiSelectFlowParameters
import com.brivivio.zalratra.onboardingpresentation.components.forms.education.EducationFormFlowArgs
import com.brivivio.zalratra.onboardingpresentation.components.forms.interests.InterestSearchParams
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import com.brivivio.zalratra.onboardingpresentation.startfromscratch.StartFromScratchScreen
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.spec.Direction

object StartFromScratchScreenDestination :
    OnboardingTypedDestination<StartFromScratchScreenDestination.NavArgs> {

    override fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.taskId)

    /**
     * Appends the serialized id to baseRoute in the position of the {taskId} placeholder, so the
     * resulting path matches route and can be parsed back into NavArgs.
     */
    operator fun invoke(taskId: String): Direction {
        return Direction(
            "$baseRoute/${DestinationsStringNavType.serializeValue("taskId", taskId)}"
        )
    }

    override val baseRoute: String = "start_from_scratch_screen"

    override val route: String = "$baseRoute/{taskId}"

    /**
     * This is a getter, so a new list is built on each read. Its single argument uses the same
     * string nav type that invoke serializes with and argsFrom reads with.
     */
    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("taskId") {
                type = DestinationsStringNavType
            }
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependencyContainer = buildDependencies()
        val (taskId) = navArgs
        // Arguments are positional and must follow the StartFromScratchScreen parameter order.
        // Each recipient is typed by the sending destination and its result type, for example a
        // Boolean from the signature screen and a String from the sensitivity info screen.
        StartFromScratchScreen(
            taskId,
            dependencyContainer.require<OnboardingScreenNavigator>(),
            resultRecipient<EducationFormScreenDestination, EducationFormFlowArgs>(),
            resultRecipient<InterestsSearchScreenDestination, InterestSearchParams>(),
            resultRecipient<MultiSelectPickerScreenDestination, MultiSelectFlowParameters>(),
            resultRecipient<OnboardingSelectSignatureScreenDestination, Boolean>(),
            resultRecipient<OnboardingAddPhotoBottomSheetPickerDestination, AddPhotoResult>(),
            resultRecipient<SensitivityInfoScreenDestination, String>(),
            resultRecipient<FormFieldCameraScreenDestination, FormFieldCameraResult>(),
            resultRecipient<DropdownPickerScreenDestination, DropdownPickerResult>()
        )
    }

    /**
     * The Bundle may be null here, and a missing taskId throws a RuntimeException instead of
     * yielding a default.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            DestinationsStringNavType.safeGet(bundle, "taskId")
                ?: throw RuntimeException("'taskId' argument is mandatory, but was not present!")
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            DestinationsStringNavType.get(savedStateHandle, "taskId")
                ?: throw RuntimeException("'taskId' argument is mandatory, but was not present!")
        )
    }

    /**
     * A single-field data class, which lets Content destructure taskId by position.
     */
    data class NavArgs(
        val taskId: String,
    )
}
