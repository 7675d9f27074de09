/*
 * Defines the bottom-sheet navigation destination for RewardsCashOutScreen, which carries one
 * RewardsCashOutNavArgs value. The destination returns a Boolean to its caller and also listens
 * for a String result from BankAccountPickerScreenDestination. invoke serializes the args into the
 * route, and argsFrom reads them back under the "navArgs" key. Content wires the navigator, args,
 * back-result sender and picker-result receiver into the screen.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.RewardsCashOutNavArgs
import com.brivivio.zalratra.recognitionandrewards.presentation.navtype.rewardsCashOutNavArgsNavType
import com.brivivio.zalratra.recognitionandrewards.presentation.rewards.cashout.RewardsCashOutScreen
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.DestinationScopeWithNoDependencies
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction

object RewardsCashOutScreenDestination : RecognitionandrewardsTypedDestination<RewardsCashOutScreenDestination.NavArgs> {
    /**
     * Wraps the single argument so the typed destination has one args class that invoke and
     * argsFrom convert to and from.
     */
    data class NavArgs(val navArgs: RewardsCashOutNavArgs)

    /**
     * The {navArgs} segment must match the name declared in arguments and the key used by both
     * argsFrom overloads.
     */
    override val route = "rewards_cash_out_screen/{navArgs}"

    override val baseRoute = "rewards_cash_out_screen"

    override val arguments: List<NamedNavArgument> = listOf(navArgument("navArgs") { type = rewardsCashOutNavArgsNavType })

    override val style: DestinationStyle = DestinationStyleBottomSheet

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependencies = buildDependencies()
        val navArgs = this.navArgs
        val navigator = dependencies.require<ScreenNavigator>()
        // Assumes the scope also implements DestinationScopeWithNoDependencies; otherwise this
        // cast throws ClassCastException.
        val scopeWithNoDependencies = this as DestinationScopeWithNoDependencies<*>
        // The Boolean is what this screen hands back to whichever destination opened it.
        val resultBackNavigator = scopeWithNoDependencies.resultBackNavigator<Boolean>()
        // Receives the String that BankAccountPickerScreenDestination returns when it closes, so
        // the cash-out screen can react to the pick after coming back from the picker.
        val selectedBankAccountResult = scopeWithNoDependencies.resultRecipient<BankAccountPickerScreenDestination, String>()

        RewardsCashOutScreen(
            navigator,
            navArgs.navArgs,
            resultBackNavigator,
            selectedBankAccountResult,
        )
    }

    override fun invoke(navArgs: NavArgs): Direction {
        return invoke(navArgs.navArgs)
    }

    operator fun invoke(navArgs: RewardsCashOutNavArgs): Direction {
        // Builds "rewards_cash_out_screen/" plus the serialized args, which must deserialize under
        // "navArgs" when the destination is reached.
        return Direction("$baseRoute/${rewardsCashOutNavArgsNavType.serializeValue(navArgs)}")
    }

    /**
     * A null bundle or absent key ends in a RuntimeException, because the screen cannot run
     * without its args.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            navArgs = rewardsCashOutNavArgsNavType.safeGet(bundle, "navArgs") ?: throw RuntimeException("'navArgs' argument is mandatory, but was not present!")
        )
    }

    /**
     * Used where args are restored from saved state, for example in a ViewModel; the same
     * mandatory rule applies.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            navArgs = rewardsCashOutNavArgsNavType.get(savedStateHandle, "navArgs") ?: throw RuntimeException("'navArgs' argument is mandatory, but was not present!")
        )
    }
}
