/*
 * Shows a full-screen status view while a punch location is being worked out, driven by
 * PunchLocationProcessingViewModel. The entry composable registers the view model factory with
 * Koin if it is not yet defined, picks a scope, and then collects the view model's uiState for
 * drawing and its uiEvent for navigation. State flows down through the scaffold, which adds a top
 * bar with a close action, into the content composable. The content switches between a spinner and
 * a pin icon by contentMode and shows a subtitle, an optional description and an optional retry
 * button. Clicks flow back up as method references on the view model.
 */
package com.brivivio.zalratra.punch.screens.punchlocation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InjectorModuleDefinition
import com.brivivio.zalratra.base.injector.containsDefinition
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.coredata.repository.LocationRepository
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.components.PctyButtonSecondary
import com.brivivio.zalratra.corepresentation.components.PctyFakeBottomSheetScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.theme.BrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundLightGray as backgroundLightGray
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark as textDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextMidtonesBlack as textMidtonesBlack
import com.brivivio.zalratra.punch.R as PunchR
import com.brivivio.zalratra.punch.data.repository.PunchRepository
import com.brivivio.zalratra.punch.domain.usecases.RequestGpsStateUseCase
import com.zalratra.analyticsdomain.usecases.TrackAnalyticsActionUseCase

import kotlinx.coroutines.launch

import org.koin.androidx.compose.koinViewModel

@Composable
fun PunchLocationProcessingScreen(
    injector: Injector,
    onNext: () -> Unit,
    onClose: () -> Unit,
    onPermissionsMissing: () -> Unit
) {
    // Registers the view model factory the first time the screen is shown
    if (!injector.koinApp.koin.containsDefinition(PunchLocationProcessingViewModel::class)) {
        // The containsDefinition guard keeps recomposition or a return to this screen from adding
        // a second definition. Koin's factory builds a new view model each time it is asked for
        // one, pulling four dependencies from the container.
        injector.modules(
            module {
                InjectorModuleDefinition(
                    module.factory {
                        PunchLocationProcessingViewModel(
                            get<LocationRepository>(),
                            get<RequestGpsStateUseCase>(),
                            get<PunchRepository>(),
                            get<TrackAnalyticsActionUseCase>(),
                        )
                    }
                )
            }
        )
    }

    // The scope is chosen by type. View models that implement GlobalViewModel resolve in the
    // global scope, and all others resolve in the user session scope. The check compares fixed
    // classes, so the branch taken never changes for this view model.
    val scope = if (GlobalViewModel::class.java.isAssignableFrom(PunchLocationProcessingViewModel::class.java)) {
        injector.globalScope
    } else {
        injector.userSessionScope
    }
    val model = koinViewModel<PunchLocationProcessingViewModel>(scope = scope)
    val state by model.uiState.collectAsState()
    val uiEvent = model.uiEvent
    // The effect is keyed on the flow instance, so collection restarts only if the view model
    // exposes a different flow. Each event is handled in a child coroutine of the effect's scope,
    // so pending handling is cancelled when the screen leaves composition.
    LaunchedEffect(uiEvent) {
        uiEvent.collect { event ->
            launch {
                // The `when` maps each event to exactly one navigation callback.
                when (event) {
                    is PunchLocationProcessingViewModel.UiEvent.Next -> onNext()
                    is PunchLocationProcessingViewModel.UiEvent.Close -> onClose()
                    is PunchLocationProcessingViewModel.UiEvent.MissingPermissions -> onPermissionsMissing()
                }
            }
        }
    }

    // Passing method references keeps the scaffold and content stateless, and they never touch the
    // view model directly.
    PunchLocationProcessingScreenScaffold(
        uiState = state,
        onCloseButtonClick = model::onCloseButtonClick,
        onRetryButtonClick = model::onRetryButtonClick,
    )
}

@Composable
private fun PunchLocationProcessingScreenScaffold(
    uiState: PunchLocationProcessingViewModel.UiState,
    onCloseButtonClick: () -> Unit,
    onRetryButtonClick: () -> Unit,
) {
    // The top bar has an empty title and a single close icon with no content description. The icon
    // calls onCloseButtonClick, which routes the click back to the view model.
    PctyFakeBottomSheetScaffold(
        topBar = {
            PctyTopBar(
                title = { },
                titleAlignment = Alignment.CenterStart,
                actions = {
                    PctyTopBarActionIcon(
                        painter = painterResource(R.drawable.ic_close),
                        onClick = onCloseButtonClick,
                        contentDescription = null,
                    )
                }
            )
        },
    ) {
        PunchLocationProcessingScreenContent(
            uiState = uiState,
            onRetryButtonClick = onRetryButtonClick,
        )
    }
}

@Composable
fun PunchLocationProcessingScreenContent(
    uiState: PunchLocationProcessingViewModel.UiState,
    onRetryButtonClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = dimensionResource(R.dimen.dimen_4)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Draws a light gray circular badge with a diameter of dimen_22. The TopStart alignment
        // has no visible effect on the spinner, which fills the box. The icon overrides it with
        // its own Center alignment.
        Box(
            modifier = Modifier
                .size(dimensionResource(R.dimen.dimen_22))
                .background(
                    color = backgroundLightGray,
                    shape = CircleShape,
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // Only the Waiting mode shows the indeterminate spinner, inset by dimen_4 inside the
            // circle. Every other mode shows the static location pin at dimen_12.
            if (uiState.contentMode == PunchLocationProcessingViewModel.UiState.ContentMode.Waiting) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(dimensionResource(R.dimen.dimen_4))
                )
            } else {
                Icon(
                    modifier = Modifier
                        .size(dimensionResource(R.dimen.dimen_12))
                        .align(Alignment.Center),
                    painter = painterResource(id = R.drawable.ic_location_pin),
                    contentDescription = null,
                    tint = textDark,
                )
            }
        }

        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.dimen_6)))

        // A subtitle is always shown. Each content mode supplies its own string resource, so
        // adding a mode needs a subtitle for it.
        Text(
            text = stringResource(uiState.contentMode.subtitleResource),
            style = MaterialTheme.typography.h6.copy(
                color = textMidtonesBlack,
                textAlign = TextAlign.Center,
            ),
        )

        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.dimen_3)))

        // The description is nullable for each mode, and when it is null no text is drawn. The
        // dimen_3 spacer above is still added, so the layout keeps that gap either way.
        uiState.contentMode.descriptionResource?.let { description ->
            Text(
                text = stringResource(description),
                style = MaterialTheme.typography.body2.copy(
                    textAlign = TextAlign.Center,
                )
            )
        }

        // The retry button appears only when the mode sets hasButton. Its top padding of dimen_5
        // separates it from the text above.
        if (uiState.contentMode.hasButton) {
            PctyButtonSecondary(
                modifier = Modifier
                    .wrapContentSize()
                    .padding(top = dimensionResource(R.dimen.dimen_5)),
                text = stringResource(PunchR.string.punch_location_processing_button),
                onClick = onRetryButtonClick,
            )
        }

    }
}

/**
 * Renders only the content, with no top bar, in the Trouble mode and with a no-op retry handler.
 * This shows how that mode's subtitle, description and button settings combine.
 */
@Composable
private fun PunchLocationProcessingScreenScaffoldPreview() {
    BrivivioTheme {
        PunchLocationProcessingScreenContent(
            uiState = PunchLocationProcessingViewModel.UiState(
                contentMode = PunchLocationProcessingViewModel.UiState.ContentMode.Trouble
            ),
            onRetryButtonClick = { },
        )
    }
}
