/*
 * Declares a bottom-sheet navigation destination for ConfirmBoostRecognitionScreen whose whole
 * input travels as one serialized argument named "args". invoke serializes a
 * ConfirmBoostRecognitionNavArgs.Args into the route, and argsFrom turns it back into the
 * ConfirmBoostRecognitionNavArgs wrapper from a Bundle or a SavedStateHandle. Content gets its
 * ScreenNavigator from the dependency container and gives the screen a navigator that sends a
 * Boolean result back.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.boost.ConfirmBoostRecognitionNavArgs
import com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.boost.ConfirmBoostRecognitionScreen
import com.brivivio.zalratra.recognitionandrewards.presentation.navtype.confirmBoostRecognitionNavArgsArgsNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction

object ConfirmBoostRecognitionScreenDestination :
	RecognitionandrewardsTypedDestination<ConfirmBoostRecognitionNavArgs> {

	/**
	 * The whole Args object fits into this single path segment, so adding fields to it needs no
	 * route change.
	 */
	override val route = "confirm_boost_recognition_screen/{args}"
	override val baseRoute = "confirm_boost_recognition_screen"
	override val style: DestinationStyle = DestinationStyleBottomSheet

	override val arguments: List<NamedNavArgument>
		get() = listOf(
				navArgument("args") {
					// This custom nav type serializes Args in invoke and parses it again in
					// argsFrom.
					type = confirmBoostRecognitionNavArgsArgsNavType
				}
		)

	@Composable
	override fun DestinationScope<ConfirmBoostRecognitionNavArgs>.Content() {
		// require expects the container to provide a ScreenNavigator.
		val dependencyContainer = buildDependencies()
		ConfirmBoostRecognitionScreen(
				dependencyContainer.require<ScreenNavigator>(),
				resultBackNavigator<Boolean>()
		)
	}

	/**
	 * There is no default here, so a Bundle without "args" throws RuntimeException.
	 */
	override fun argsFrom(bundle: Bundle?): ConfirmBoostRecognitionNavArgs {
		return ConfirmBoostRecognitionNavArgs(
				args = confirmBoostRecognitionNavArgsArgsNavType.safeGet(bundle, "args")
						?: throw RuntimeException("'args' argument is mandatory, but was not present!")
		)
	}

	/**
	 * This is the same mapping over a SavedStateHandle and must stay in step with the Bundle
	 * version above.
	 */
	override fun argsFrom(savedStateHandle: SavedStateHandle): ConfirmBoostRecognitionNavArgs {
		return ConfirmBoostRecognitionNavArgs(
				args = confirmBoostRecognitionNavArgsArgsNavType.get(savedStateHandle, "args")
						?: throw RuntimeException("'args' argument is mandatory, but was not present!")
		)
	}

	/**
	 * This takes the inner Args rather than the wrapper, because only Args is placed in the route.
	 */
	operator fun invoke(
			args: ConfirmBoostRecognitionNavArgs.Args
	): Direction {
		return Direction(
				"$baseRoute/" +
						"${
							confirmBoostRecognitionNavArgsArgsNavType.serializeValue(
									args
							)
						}"
		)
	}

	/**
	 * This unwraps the nav-args holder and reuses the single route builder above.
	 */
	override fun invoke(
			navArgs: ConfirmBoostRecognitionNavArgs
	): Direction = invoke(navArgs.args)
}
