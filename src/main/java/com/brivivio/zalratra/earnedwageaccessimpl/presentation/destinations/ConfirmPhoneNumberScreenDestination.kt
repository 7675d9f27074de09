/*
 * Declares the phone number confirmation step as a bottom-sheet destination with no arguments; its
 * content builds ConfirmPhoneNumberScreen with a ScreenNavigator from the scope's dependencies.
 */
package com.brivivio.zalratra.earnedwageaccessimpl.presentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.earnedwageaccessimpl.presentation.phonenumber.ConfirmPhoneNumberScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction

object ConfirmPhoneNumberScreenDestination : EarnedwageaccessDirectionDestination {
    operator fun invoke(): Direction = this

    override val baseRoute = "confirm_phone_number_screen"
    /**
     * This is the same as baseRoute because the destination takes no arguments to append.
     */
    override val route = baseRoute
    override val style: DestinationStyle = DestinationStyleBottomSheet
    @Composable
    override fun DestinationScope<Unit>.Content() {
        // The require call fails at composition if no ScreenNavigator was supplied to the
        // navigation host's dependencies.
        ConfirmPhoneNumberScreen(
            navigator = buildDependencies().require<ScreenNavigator>()
        )
    }
}
