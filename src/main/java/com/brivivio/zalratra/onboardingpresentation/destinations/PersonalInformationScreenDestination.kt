/*
 * Describes the navigation destination for the personal information screen, keyed by a single task
 * id. invoke builds the route, arguments declares the one string argument, and argsFrom reads it
 * back from a Bundle or a SavedStateHandle. Content takes the onboarding navigator from the
 * dependency container and hands the screen one result recipient for each destination it opens for
 * a result, so the screen can receive what those destinations send back.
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
import com.brivivio.zalratra.onboardingpresentation.personalinfo.PersonalInformationScreen
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.spec.Direction

object PersonalInformationScreenDestination :
    OnboardingTypedDestination<PersonalInformationScreenDestination.NavArgs> {

    override val baseRoute = "personal_information_screen"

    /**
     * taskId sits in the path and has no default, so every route to this screen must supply it.
     */
    override val route = "$baseRoute/{taskId}"

    override fun invoke(navArgs: NavArgs): Direction = with(navArgs) {
        invoke(taskId)
    }

    /**
     * For a task id of t1 this yields personal_information_screen/t1, after the id has passed
     * through the string nav type's serializer.
     */
    operator fun invoke(taskId: String): Direction {
        return Direction(
            baseRoute + "/${DestinationsStringNavType.serializeValue("taskId", taskId)}"
        )
    }

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("taskId") {
                type = DestinationsStringNavType
            }
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        // The container built here is where require looks up the OnboardingScreenNavigator that
        // the screen receives. The navigator is expected to be present in it.
        val dependencyContainer = buildDependencies()
        // Single-element destructuring takes component1 of NavArgs, which is taskId.
        val (taskId) = navArgs
        // Result recipients for every screen this one navigates to for a result
        PersonalInformationScreen(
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
     * A missing taskId throws instead of falling back to a value, because the argument is declared
     * with no default.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        val taskId = DestinationsStringNavType.safeGet(bundle, "taskId")
            ?: throw RuntimeException("'taskId' argument is mandatory, but was not present!")
        return NavArgs(taskId)
    }

    /**
     * Performs the same lookup and the same failure on a missing key as the Bundle version, but
     * reads from a SavedStateHandle.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        val taskId = DestinationsStringNavType.get(savedStateHandle, "taskId")
            ?: throw RuntimeException("'taskId' argument is mandatory, but was not present!")
        return NavArgs(taskId)
    }

    data class NavArgs(
        val taskId: String,
    )
}
