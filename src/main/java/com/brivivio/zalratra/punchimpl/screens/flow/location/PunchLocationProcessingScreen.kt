/*
 * Resolves a Koin-scoped location-processing view model, forwards its events to caller callbacks
 * while the screen is at least STARTED, and draws a centered spinner with a waiting message. The
 * public composable obtains the view model, collects its uiEvent flow and then renders the
 * stateless content composable, which the preview also renders inside the legacy theme.
 */
package com.brivivio.zalratra.punchimpl.screens.flow.location

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.coredata.model.LocationData
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundLightGray
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextMidtonesBlack
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.punch.R
import kotlinx.coroutines.launch
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

/**
 * Shows a progress indicator while the location is being obtained and forwards the
 * events of [PunchLocationProcessingViewModel] to [onLocationObtained] or [onNoLocation].
 */
@Composable
fun PunchLocationProcessingScreen(
    onLocationObtained: (LocationData.Available) -> Unit,
    onNoLocation: () -> Unit
) {
    // The Koin scope depends on this type check: when it holds, the global scope is used;
    // otherwise the view model is resolved from the user session scope.
    val koinScope: Scope = if (PunchLocationProcessingViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Throws IllegalStateException with this message when the composition provides no
    // ViewModelStoreOwner, because the view model must be kept in a store.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // The instance is stored in the owner's ViewModelStore under the default key (key is null), so
    // recompositions get the same view model back rather than a new one.
    val viewModel = resolveViewModel(
        vmClass = PunchLocationProcessingViewModel::class,
        viewModelStore = viewModelStoreOwner.viewModelStore,
        key = null,
        extras = defaultExtras(viewModelStoreOwner),
        qualifier = null,
        scope = koinScope,
        parameters = null
    )

    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the flow object, so the effect restarts only if uiEvent becomes a different flow,
    // not on every recomposition.
    LaunchedEffect(uiEvent) {
        // Collection is cancelled when the lifecycle drops below STARTED and started again on
        // return, so callbacks run only while the screen is visible.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                // Each event is handled in its own child coroutine
                launch {
                    // This binding shadows the outer uiEvent flow; the when covers the two event
                    // types, Obtained passing its LocationData.Available and NoLocation passing
                    // nothing.
                    when (val uiEvent = event) {
                        is PunchLocationProcessingViewModel.UiEvent.Obtained -> onLocationObtained(uiEvent.locationData)
                        is PunchLocationProcessingViewModel.UiEvent.NoLocation -> onNoLocation()
                    }
                }
            }
        }
    }

    // Drawing takes no state, so the same spinner shows until a callback moves the caller
    // elsewhere.
    PunchLocationProcessingContent()
}

@Composable
internal fun PunchLocationProcessingContent() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.surface)
            .padding(horizontal = spacing.space_xl),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // An 88dp light-gray circle; the spinner fills it but is inset by space_xl on every side.
        Box(
            modifier = Modifier
                .size(88.dp)
                .background(color = legacyBackgroundLightGray, shape = CircleShape)
        ) {
            CircularProgressIndicator(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(spacing.space_xl)
            )
        }
        // Vertical gap of space_3xl between the circle and the subtitle.
        Spacer(
            modifier = Modifier.height(spacing.space_3xl)
        )
        Text(
            text = stringResource(id = R.string.punch_location_processing_waiting_subtitle),
            style = MaterialTheme.typography.h6.copy(
                color = legacyTextMidtonesBlack,
                textAlign = TextAlign.Center
            )
        )
    }
}

/**
 * Renders only the content, so no view model or Koin scope is needed in the preview.
 */
@Preview
@Composable
private fun PunchLocationProcessingContentPreview() {
    LegacyBrivivioTheme {
        PunchLocationProcessingContent()
    }
}
