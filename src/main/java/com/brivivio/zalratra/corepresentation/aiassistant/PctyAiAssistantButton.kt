/*
 * Shows the AI assistant icon button and turns the view model's navigation events into calls to
 * onNavigateRequest. Outside preview, AiAssistantButtonViewModel is resolved through Koin with
 * analytics parameters built from the two actions. In inspection mode it is built directly with
 * stub use cases that report a visible, enabled state and track nothing. The state decides whether
 * the button is drawn and whether it is enabled, and clicks go to the view model's onClick.
 */
package com.brivivio.zalratra.corepresentation.aiassistant

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.aiassistant.domain.AiAssistantState
import com.brivivio.zalratra.aiassistant.domain.GetAiAssistantStateUseCase
import com.brivivio.zalratra.analytics.domain.model.AnalyticsAction
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.coredomain.model.AiAssistantLaunchContext
import com.brivivio.zalratra.corepresentation.components.aiassistant.PctyAiAssistantIconButton
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

@OptIn(KoinInternalApi::class)
@Composable
fun PctyAiAssistantButton(
    launchContext: AiAssistantLaunchContext,
    onNavigateRequest: (DestinationTo.AiAssistant.Root) -> Unit,
    action: AnalyticsAction?,
    secondaryAction: AnalyticsAction?,
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colors.surface,
) {
    // Previews have no Koin scope or ViewModelStoreOwner, so the stubs are created here and kept
    // across recompositions by remember.
    val model = if (LocalInspectionMode.current) {
        val parameters = AiAssistantButtonAnalyticsParameters(
            appearedAnalyticsAction = null,
            tappedAnalyticsAction = null,
        )

        AiAssistantButtonViewModel(
            aiAssistantButtonAnalyticsParameters = parameters,
            getAiAssistantStateUseCase = remember {
                object : GetAiAssistantStateUseCase {
                    override fun invoke() = flowOf(AiAssistantState.Visible(isEnabled = true))
                }
            },
            trackAnalyticsActionUseCase = remember { TrackAnalyticsActionUseCase {} },
        )
    } else {
        // action is tracked as the appeared action and secondaryAction as the tapped action.
        val parameters = AiAssistantButtonAnalyticsParameters(
            appearedAnalyticsAction = action,
            tappedAnalyticsAction = secondaryAction,
        )
        // Global view models live in the global scope, all others in the user session scope
        val scope = if (AiAssistantButtonViewModel::class is GlobalViewModel) {
            Injector.getGlobalScope()
        } else {
            Injector.getUserSessionScope()
        }
        // Throws IllegalStateException with this message when no owner is provided.
        val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
        // The lambda is rebuilt only when parameters changes by equality, and Koin receives a
        // holder whose single value is the parameters object.
        val parametersDefinition = remember(parameters) {
            { ParametersHolder(mutableListOf<Any?>(parameters)) }
        }
        // With a null key, a view model already in this store is returned as is, so the parameters
        // are applied only when it is first created.
        resolveViewModel(
            AiAssistantButtonViewModel::class,
            viewModelStoreOwner.viewModelStore,
            key = null,
            extras = defaultExtras(viewModelStoreOwner),
            qualifier = null,
            scope = scope,
            parameters = parametersDefinition,
        )
    }

    // Preview skips the flow and always renders an enabled button.
    val aiAssistantState: AiAssistantState = if (LocalInspectionMode.current) {
        AiAssistantState.Visible(isEnabled = true)
    } else {
        model.aiAssistantState.collectAsStateWithLifecycle().value
    }

    val uiEvent = model.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the flow instance, so collection restarts only if uiEvent changes.
    // repeatOnLifecycle stops collecting below STARTED and resumes when the lifecycle returns to
    // STARTED.
    LaunchedEffect(uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                launch {
                    when (event) {
                        AiAssistantButtonViewModel.UiEvent.NavigateToAiAssistant -> {
                            onNavigateRequest(DestinationTo.AiAssistant.Root.fromLaunchContext(launchContext))
                        }
                    }
                }
            }
        }
    }

    // Any state other than Visible draws nothing.
    when (aiAssistantState) {
        is AiAssistantState.Visible -> {
            PctyAiAssistantIconButton(
                isEnabled = aiAssistantState.isEnabled,
                onClick = remember(model) { model::onClick },
                modifier = modifier,
                color = color,
            )
        }
        else -> {}
    }
}
