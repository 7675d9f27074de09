/*
 * Defines the bottom-sheet navigation destination for the bank account picker, which takes no
 * arguments and returns a String to its caller through the back navigator handed to
 * BankAccountPickerScreen.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.recognitionandrewards.presentation.rewards.cashout.BankAccountPickerScreen
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.DestinationScopeWithNoDependencies
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction

public object BankAccountPickerScreenDestination : RecognitionandrewardsDirectionDestination {
    override val baseRoute: kotlin.String = "bank_account_picker_screen"

    /**
     * With no arguments, the route is the same as baseRoute.
     */
    override val route: kotlin.String = "bank_account_picker_screen"

    override val style: DestinationStyle = DestinationStyleBottomSheet

    /**
     * Returns the object itself as the Direction, because there are no arguments to put into the
     * path.
     */
    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val dependenciesContainerBuilder = this as DestinationScopeWithNoDependencies<Unit>
        // The String type must match what the caller expects when it reads this picker's result.
        val resultBackNavigator = dependenciesContainerBuilder.resultBackNavigator<kotlin.String>()
        BankAccountPickerScreen(
                backNavigator = resultBackNavigator,
        )
    }
}
