/*
 * Defines the onboarding direct-deposit destination, which carries a required task type and an
 * optional task id. The invoke overloads build a concrete route from those values, and the route
 * template plus arguments list let navigation parse them back. The two argsFrom functions rebuild
 * NavArgs from a Bundle or a SavedStateHandle. Content renders the screen with a navigator taken
 * from the dependency container and a recipient for Account results coming back from the
 * add-bank-account destination.
 */
package com.brivivio.zalratra.onboardingpresentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.onboardingdata.models.data.TaskType
import com.brivivio.zalratra.onboardingpresentation.directdeposit.Account
import com.brivivio.zalratra.onboardingpresentation.directdeposit.OnboardingDirectDepositScreen
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import com.brivivio.zalratra.onboardingpresentation.navtype.taskTypeEnumNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.spec.Direction

object OnboardingDirectDepositScreenDestination :
    OnboardingTypedDestination<OnboardingDirectDepositScreenDestination.NavArgs> {

    override fun invoke(navArgs: NavArgs): Direction = with(navArgs) {
        invoke(taskType, taskId)
    }

    operator fun invoke(
        taskType: TaskType,
        taskId: String?,
    ): Direction {
        // The task type becomes a path segment and the task id a query parameter, matching the
        // {taskType} and ?taskId= slots of the route template.
        return Direction(
            route = "$baseRoute/${taskTypeEnumNavType.serializeValue(taskType)}" +
                "?taskId=${DestinationsStringNavType.serializeValue("taskId", taskId)}"
        )
    }

    override val baseRoute = "onboarding_direct_deposit_screen"

    override val route = "$baseRoute/{taskType}?taskId={taskId}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("taskType") {
                type = taskTypeEnumNavType
            },
            navArgument("taskId") {
                type = DestinationsStringNavType
                // Marking taskId nullable lets the optional query parameter be absent, while
                // taskType, as a path segment, must always be supplied.
                nullable = true
            },
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependencyContainer = buildDependencies()
        // This destructures NavArgs in declaration order, so taskType comes first and taskId
        // second.
        val (taskType, taskId) = navArgs
        OnboardingDirectDepositScreen(
            taskType = taskType,
            taskId = taskId,
            navigator = dependencyContainer.require<OnboardingScreenNavigator>(),
            result = resultRecipient<OnboardingAddBankAccountScreenDestination, Account>(),
        )
    }

    override fun argsFrom(bundle: Bundle?): NavArgs {
        // A missing taskType throws because NavArgs requires it, while a missing taskId simply
        // becomes null.
        return NavArgs(
            taskType = taskTypeEnumNavType.safeGet(bundle, "taskType")
                ?: throw RuntimeException("'taskType' argument is mandatory, but was not present!"),
            taskId = DestinationsStringNavType.safeGet(bundle, "taskId"),
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            taskType = taskTypeEnumNavType.get(savedStateHandle, "taskType")
                ?: throw RuntimeException("'taskType' argument is mandatory, but was not present!"),
            taskId = DestinationsStringNavType.get(savedStateHandle, "taskId"),
        )
    }

    data class NavArgs(
        val taskType: TaskType,
        val taskId: String?,
    )
}
