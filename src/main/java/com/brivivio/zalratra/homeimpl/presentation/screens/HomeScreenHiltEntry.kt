/*
 * Entry point for the home screen, which the compose-destinations annotations register as the
 * start destination of the root graph. It gets a Hilt view model, watches its UI state, and keeps
 * an animation value for the nudge that survives recomposition. It also listens to the view
 * model's punch-flow results for as long as this screen is in composition. It then passes all of
 * this to the stateless HomeScreen overload, with the view model acting as its contract.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.brivivio.zalratra.aiassistant.domain.AiAssistantState
import com.brivivio.zalratra.corepresentation.components.ComponentsTestIds
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostState
import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarHost
import com.brivivio.zalratra.corepresentation.components.PctyProfileTopBarActionIcon
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.PctyTopBarAction
import com.brivivio.zalratra.corepresentation.components.aiassistant.PctyAiAssistantIconButton
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundWhite
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite300
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.home.R
import com.brivivio.zalratra.designsystem.R as ZestR
import com.brivivio.zalratra.homeapi.presentation.HomeTestIds
import com.brivivio.zalratra.homeimpl.presentation.screens.destinations.PunchFailureV2ScreenDestination
import com.brivivio.zalratra.punchv2.domain.flow.PunchFlowV2Result
import com.brivivio.zalratra.punchv2.domain.model.PunchResult
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.annotation.RootNavGraph
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

// region public
@RootNavGraph(start = true)
@Destination<FeatureApiNavGraph>
@Composable
fun HomeScreen(
    navigator: ScreenNavigator,
) {
    val model = hiltViewModel<HomeViewModel>()
    // The state is collected only while the lifecycle is at least STARTED, so no updates arrive
    // while the screen is in the background.
    val state by model.uiState.collectAsStateWithLifecycle()
    // Without remember, every recomposition would build a new Animatable and put the nudge back at
    // its INITIAL position.
    val nudgeAnimatable: Animatable<Float, AnimationVector1D> = remember {
        // The enum state is stored as its ordinal in float form, so each nudge state maps to one
        // number on the animation's scale.
        Animatable(NudgeAnimationState.INITIAL.ordinal.toFloat())
    }

    // Keyed on the view model, so collection starts once and only restarts if a different view
    // model instance arrives.
    LaunchedEffect(model) {
        // launchIn(this) runs the collection in the effect's scope, so it stops when the screen
        // leaves composition.
        model.onPunchFlowResult.onEach { result ->
            when (result) {
                is PunchFlowV2Result.Error -> {
                    // An error result opens the failure screen and forwards the result's navArgs
                    // unchanged.
                    navigator.navigate(
                        PunchFailureV2ScreenDestination(
                            navArgs = result.navArgs
                        )
                    )
                }
                is PunchFlowV2Result.Scheduled -> {
                    // A scheduled result stays on this screen and is sent back to the view model
                    // as PunchResult.Scheduled.
                    model.onPunchResultEventReceived(PunchResult.Scheduled)
                }
            }
        }.launchIn(this)
    }
    // Calls the stateless overload with the view model as its contract.
    HomeScreen(
        state = state,
        navigator = navigator,
        contract = model,
        nudgeAnimatable = nudgeAnimatable,
    )
}
// endregion
