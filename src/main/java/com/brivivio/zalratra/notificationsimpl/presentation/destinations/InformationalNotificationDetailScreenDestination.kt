/*
 * Defines the detail screen destination, which carries one string, messageId, in its route. invoke
 * serializes the id into a Direction path. argsFrom reads it back from a Bundle or
 * SavedStateHandle. Content renders the screen with those args and a navigator taken from the
 * dependency container. Both argsFrom overloads throw RuntimeException when messageId is missing.
 */
package com.brivivio.zalratra.notificationsimpl.presentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.notificationsimpl.presentation.detail.InformationalNotificationDetailArgs
import com.brivivio.zalratra.notificationsimpl.presentation.detail.InformationalNotificationDetailScreen
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object InformationalNotificationDetailScreenDestination : NotificationsTypedDestination<InformationalNotificationDetailArgs> {
    override val baseRoute = "informational_notification_detail_screen"

    /**
     * The {messageId} placeholder, the navArgument name and the keys read in argsFrom must all use
     * the same name.
     */
    override val route = "$baseRoute/{messageId}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("messageId") {
                type = DestinationsStringNavType
            }
        )

    operator fun invoke(
        messageId: String,
    ): Direction = Direction(
        "$baseRoute/${DestinationsStringNavType.serializeValue("messageId", messageId)}"
    )

    /**
     * Forwards to the string overload, so both ways of building a Direction produce the same path.
     */
    override operator fun invoke(navArgs: InformationalNotificationDetailArgs): Direction = invoke(messageId = navArgs.messageId)

    @Composable
    override fun DestinationScope<InformationalNotificationDetailArgs>.Content() {
        val dependenciesContainer = buildDependencies()

        InformationalNotificationDetailScreen(
            navArgs = navArgs,
            navigator = dependenciesContainer.require(),
        )
    }

    override fun argsFrom(bundle: Bundle?): InformationalNotificationDetailArgs {
        // The bundle may be null; a null result is treated as a missing mandatory argument.
        val messageId = DestinationsStringNavType.safeGet(bundle, "messageId")
        if (messageId != null) {
            return InformationalNotificationDetailArgs(messageId = messageId)
        } else  {
            throw RuntimeException("'messageId' argument is mandatory, but was not present!")
        }
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): InformationalNotificationDetailArgs {
        // This overload serves the SavedStateHandle path used by navArgs in NavArgsGetters, with
        // the same mandatory rule.
        val messageId = DestinationsStringNavType.get(savedStateHandle, "messageId")
        if (messageId != null) {
            return InformationalNotificationDetailArgs(messageId = messageId)
        } else  {
            throw RuntimeException("'messageId' argument is mandatory, but was not present!")
        }
    }
}
