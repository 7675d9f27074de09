/*
 * Describes the navigation destination for the skill form screen, built on the Compose
 * Destinations library. A caller builds a Direction by serializing six values into a route string
 * that must match the placeholders in `route`, and the navigation host parses them using the typed
 * `arguments` list. The two argsFrom methods rebuild NavArgs from a Bundle or a SavedStateHandle.
 * Content unpacks NavArgs, takes the onboarding navigator from the dependency container, and hands
 * both to SkillFormScreen together with one Boolean result-back navigator and four result
 * recipients.
 */
package com.brivivio.zalratra.onboardingpresentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.prompts.AddPhotoResult
import com.brivivio.zalratra.onboardingpresentation.domain.model.SkillProficiency
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import com.brivivio.zalratra.onboardingpresentation.skills.SkillFormCameraResult
import com.brivivio.zalratra.onboardingpresentation.skills.SkillFormScreen
import com.ramcosta.composedestinations.navargs.primitives.DestinationsBooleanNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.DestinationScopeWithNoDependencies
import com.ramcosta.composedestinations.spec.Direction

object SkillFormScreenDestination : OnboardingTypedDestination<SkillFormScreenDestination.NavArgs> {

    override val baseRoute: String = "skill_form_screen"

    /**
     * The five required values are path segments, while skillKey is the only query parameter
     * because it may be null. The path order (taskId, isEditable, isInProgress, taskName,
     * analyticsName) differs from the NavArgs field order, so invoke and this template must be
     * changed together.
     */
    override val route: String =
        "$baseRoute/{taskId}/{isEditable}/{isInProgress}/{taskName}/{analyticsName}?skillKey={skillKey}"

    /**
     * Forwards in NavArgs field order, which is also the parameter order of the operator below,
     * not the route order.
     */
    override fun invoke(navArgs: NavArgs): Direction = with(navArgs) {
        invoke(taskId, skillKey, isEditable, isInProgress, taskName, analyticsName)
    }

    operator fun invoke(
        taskId: String,
        skillKey: String?,
        isEditable: Boolean,
        isInProgress: Boolean,
        taskName: String,
        analyticsName: String,
    ): Direction {
        // Segments are joined in route order. For example, isEditable true and isInProgress false
        // become the third and fourth segments, and the string ends with "?skillKey=" followed by
        // the serialized key, whether or not it is null.
        return Direction(
            baseRoute + "/" +
                DestinationsStringNavType.serializeValue("taskId", taskId) + "/" +
                DestinationsBooleanNavType.serializeValue(isEditable) + "/" +
                DestinationsBooleanNavType.serializeValue(isInProgress) + "/" +
                DestinationsStringNavType.serializeValue("taskName", taskName) + "/" +
                DestinationsStringNavType.serializeValue("analyticsName", analyticsName) + "?skillKey=" +
                DestinationsStringNavType.serializeValue("skillKey", skillKey)
        )
    }

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("taskId") {
                type = DestinationsStringNavType
            },
            navArgument("skillKey") {
                type = DestinationsStringNavType
                // Matches the nullable skillKey field, so a missing key is accepted instead of
                // failing parsing.
                nullable = true
            },
            navArgument("isEditable") {
                type = DestinationsBooleanNavType
            },
            navArgument("isInProgress") {
                type = DestinationsBooleanNavType
            },
            navArgument("taskName") {
                type = DestinationsStringNavType
            },
            navArgument("analyticsName") {
                type = DestinationsStringNavType
            },
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependenciesContainer = buildDependencies()
        // Destructuring is positional by the data class component order, so reordering NavArgs
        // fields would silently swap values of the same type, such as the two Booleans.
        val (taskId, skillKey, isEditable, isInProgress, taskName, analyticsName) = navArgs
        val dependency = dependenciesContainer.require<OnboardingScreenNavigator>()
        // resultBackNavigator and resultRecipient are called on
        // DestinationScopeWithNoDependencies, so the scope is cast to that type to reach them.
        val dependencies = this as DestinationScopeWithNoDependencies<NavArgs>
        // Parameters are positional. The Boolean navigator returns a result to whichever screen
        // opened this form. The four recipients collect results from the proficiency picker, the
        // photo bottom sheet, the skill picker and the camera screen.
        SkillFormScreen(
            taskId,
            skillKey,
            isEditable,
            isInProgress,
            taskName,
            analyticsName,
            dependency,
            dependencies.resultBackNavigator<Boolean>(),
            dependencies.resultRecipient<ProficiencyDropDownPickerDestination, SkillProficiency>(),
            dependencies.resultRecipient<OnboardingAddPhotoBottomSheetPickerDestination, AddPhotoResult>(),
            dependencies.resultRecipient<SkillPickerScreenDestination, String>(),
            dependencies.resultRecipient<SkillFormCameraScreenDestination, SkillFormCameraResult>(),
        )
    }

    /**
     * Each required key that is absent throws a RuntimeException naming that key, while an absent
     * skillKey simply yields null.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            taskId = DestinationsStringNavType.safeGet(bundle, "taskId")
                ?: throw RuntimeException("'taskId' argument is mandatory, but was not present!"),
            skillKey = DestinationsStringNavType.safeGet(bundle, "skillKey"),
            isEditable = DestinationsBooleanNavType.safeGet(bundle, "isEditable")
                ?: throw RuntimeException("'isEditable' argument is mandatory, but was not present!"),
            isInProgress = DestinationsBooleanNavType.safeGet(bundle, "isInProgress")
                ?: throw RuntimeException("'isInProgress' argument is mandatory, but was not present!"),
            taskName = DestinationsStringNavType.safeGet(bundle, "taskName")
                ?: throw RuntimeException("'taskName' argument is mandatory, but was not present!"),
            analyticsName = DestinationsStringNavType.safeGet(bundle, "analyticsName")
                ?: throw RuntimeException("'analyticsName' argument is mandatory, but was not present!"),
        )
    }

    /**
     * Applies the same required and optional rules as the Bundle variant, but reads the values
     * from a SavedStateHandle.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            taskId = DestinationsStringNavType.get(savedStateHandle, "taskId")
                ?: throw RuntimeException("'taskId' argument is mandatory, but was not present!"),
            skillKey = DestinationsStringNavType.get(savedStateHandle, "skillKey"),
            isEditable = DestinationsBooleanNavType.get(savedStateHandle, "isEditable")
                ?: throw RuntimeException("'isEditable' argument is mandatory, but was not present!"),
            isInProgress = DestinationsBooleanNavType.get(savedStateHandle, "isInProgress")
                ?: throw RuntimeException("'isInProgress' argument is mandatory, but was not present!"),
            taskName = DestinationsStringNavType.get(savedStateHandle, "taskName")
                ?: throw RuntimeException("'taskName' argument is mandatory, but was not present!"),
            analyticsName = DestinationsStringNavType.get(savedStateHandle, "analyticsName")
                ?: throw RuntimeException("'analyticsName' argument is mandatory, but was not present!"),
        )
    }

    /**
     * The field order here fixes the component order used by the destructuring in Content.
     */
    data class NavArgs(
        val taskId: String,
        val skillKey: String?,
        val isEditable: Boolean,
        val isInProgress: Boolean,
        val taskName: String,
        val analyticsName: String,
    )
}
