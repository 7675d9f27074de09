/*
 * Declares a bottom-sheet navigation destination that opens BoostRecognitionScreen with a
 * recipient count, a wallet balance and an optional starting boost amount. Callers build a
 * Direction through invoke, which fills in the route pattern. The library then turns the route
 * back into NavArgs through argsFrom, reading either a Bundle or a SavedStateHandle, and Content
 * passes those values to the screen. The route template, the arguments list, both argsFrom methods
 * and invoke must all use the same three argument keys.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.coredomain.model.Money
import com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.boost.BoostRecognitionScreen
import com.brivivio.zalratra.recognitionandrewards.presentation.navtype.moneyNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsIntNavType
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction

object BoostRecognitionScreenDestination :
	RecognitionandrewardsTypedDestination<BoostRecognitionScreenDestination.NavArgs> {

	/**
	 * The two mandatory values are path segments and the optional boost is a query parameter, so
	 * the route still matches when no boost is given.
	 */
	override val route =
		"boost_recognition_screen/{recipientCount}/{walletBalance}?initialBoost={initialBoost}"
	/**
	 * invoke prefixes the serialized values with this, so it must stay equal to the start of
	 * route.
	 */
	override val baseRoute = "boost_recognition_screen"
	override val style: DestinationStyle = DestinationStyleBottomSheet

	override val arguments: List<NamedNavArgument>
		get() = listOf(
				navArgument("initialBoost") {
					type = moneyNavType
					// Being nullable lets initialBoost be absent, and argsFrom then yields null
					// instead of throwing.
					nullable = true
				},
				navArgument("recipientCount") {
					type = DestinationsIntNavType
				},
				navArgument("walletBalance") {
					type = moneyNavType
				}
		)

	@Composable
	override fun DestinationScope<NavArgs>.Content() {
		// The destructuring follows NavArgs field order, not route order; because initialBoost and
		// walletBalance are both Money, reordering the fields would still compile but swap them.
		val (initialBoost, recipientCount, walletBalance) = navArgs
		BoostRecognitionScreen(
				initialBoostAmount = initialBoost,
				numberOfRecipients = recipientCount,
				walletBalance = walletBalance,
				backNavigator = resultBackNavigator<Money>()
		)
	}

	/**
	 * A missing initialBoost becomes null, while a missing recipientCount or walletBalance throws
	 * RuntimeException.
	 */
	override fun argsFrom(bundle: Bundle?): NavArgs {
		return NavArgs(
				initialBoost = moneyNavType.safeGet(bundle, "initialBoost"),
				recipientCount = DestinationsIntNavType.safeGet(bundle, "recipientCount")
						?: throw RuntimeException("'recipientCount' argument is mandatory, but was not present!"),
				walletBalance = moneyNavType.safeGet(bundle, "walletBalance")
						?: throw RuntimeException("'walletBalance' argument is mandatory, but was not present!")
		)
	}

	/**
	 * This is the same mapping over a SavedStateHandle and must stay in step with the Bundle
	 * version above.
	 */
	override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
		return NavArgs(
				initialBoost = moneyNavType.get(savedStateHandle, "initialBoost"),
				recipientCount = DestinationsIntNavType.get(savedStateHandle, "recipientCount")
						?: throw RuntimeException("'recipientCount' argument is mandatory, but was not present!"),
				walletBalance = moneyNavType.get(savedStateHandle, "walletBalance")
						?: throw RuntimeException("'walletBalance' argument is mandatory, but was not present!")
		)
	}

	data class NavArgs(
			val initialBoost: Money?,
			val recipientCount: Int,
			val walletBalance: Money
	)

	operator fun invoke(
			initialBoost: Money?,
			recipientCount: Int,
			walletBalance: Money
	): Direction {
		/**
		 * For example, recipientCount 3 yields "boost_recognition_screen/3/" followed by the
		 * serialized balance, then "?initialBoost=" and the serialized boost.
		 */
		return Direction(
				"$baseRoute/" +
						"${DestinationsIntNavType.serializeValue(recipientCount)}/" +
						"${moneyNavType.serializeValue(walletBalance)}?" +
						"initialBoost=${moneyNavType.serializeValue(initialBoost)}"
		)
	}

	/**
	 * This delegates so that the route string is formatted in only one place.
	 */
	override fun invoke(
			navArgs: NavArgs
	): Direction = invoke(
			navArgs.initialBoost,
			navArgs.recipientCount,
			navArgs.walletBalance
	)
}
