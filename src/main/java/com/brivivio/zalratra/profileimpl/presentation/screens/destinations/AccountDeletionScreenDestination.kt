/*
 * Registers the account deletion screen as an argument-free destination, giving
 * AccountDeletionScreen a navigator fetched with require() from the dependencies built for this
 * destination.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.profileimpl.presentation.screens.accountdeletion.AccountDeletionScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object AccountDeletionScreenDestination : ProfileDirectionDestination {

    operator fun invoke(): Direction = this

    override val baseRoute = "account_deletion_screen"

    /**
     * The route equals the base route because the screen takes no arguments, so no placeholder
     * segments follow it.
     */
    override val route = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        AccountDeletionScreen(
            navigator = buildDependencies().require(),
        )
    }
}
