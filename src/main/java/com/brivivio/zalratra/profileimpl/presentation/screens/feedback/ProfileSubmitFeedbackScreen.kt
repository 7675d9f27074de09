/*
 * Builds the profile feedback screen, whose AI assistant callout can lead the user to the AI
 * assistant. ProfileSubmitFeedbackScreen resolves a profile screen provider and passes it the
 * navigator plus a callback that opens the AI assistant. ProfileSubmitFeedbackScreenImpl takes
 * that callback, gets ProfileSubmitFeedbackViewModel from Koin and observes its UI state and
 * one-off events. It fills the in-app review provider's submit-feedback screen with a help tip
 * and, when the state allows, the callout. A click on the callout goes to the view model, and a
 * NavigateToAiAssistant event coming back through the event flow calls the callback.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens.feedback

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.UserSessionScope
import com.brivivio.zalratra.coredomain.model.AiAssistantLaunchContext
import com.brivivio.zalratra.corepresentation.components.CalloutType
import com.brivivio.zalratra.corepresentation.components.PctyCallout
import com.brivivio.zalratra.corepresentation.navigation.BasicNavigator
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.designsystem.legacy.color.legacyAiAssistantMessageBackground
import com.brivivio.zalratra.designsystem.legacy.color.legacyGray
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.components.buttons.LegacyPctyOutlinedButton
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.inappreview.presentation.InAppReviewScreenProvider
import com.brivivio.zalratra.profile.R
import com.brivivio.zalratra.profile.presentation.ProfileScreenProvider
import com.brivivio.zalratra.profileimpl.presentation.components.PctyTipMessage
import kotlinx.coroutines.launch
import org.koin.core.annotation.KoinInternalApi
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel
import com.brivivio.zalratra.corepresentation.R as CoreR
import com.brivivio.zalratra.designsystem.R as DesignSystemR

/**
 * Entry point that needs a ScreenNavigator which is really a BasicNavigator, because the navigator
 * is cast before it is handed to the provider and the cast throws otherwise.
 */
@Composable
fun ProfileSubmitFeedbackScreen(navigator: ScreenNavigator) {
    // Pick the Koin scope for the provider and keep the resolved instance per scope
    val providerScope = if (ProfileScreenProvider::class is UserSessionScope) {
        Injector.getUserSessionScope()
    } else {
        Injector.getGlobalScope()
    }
    // The null key never changes, so the provider is looked up again only when the chosen scope
    // changes, not on every recomposition.
    val profileScreenProvider = remember(null, providerScope) { providerScope.get<ProfileScreenProvider>() }

    // Keyed on the navigator so the same lambda instance is kept across recompositions. When
    // called, it opens the AI assistant root with the Feedback launch context.
    val navigateToAiAssistant: () -> Unit = remember(navigator) {
        {
            navigator.navigate(
                DestinationTo.AiAssistant.Root.fromLaunchContext(
                    AiAssistantLaunchContext.Feedback,
                ),
            )
        }
    }

    profileScreenProvider.FeedbackScreen(navigator as BasicNavigator, navigateToAiAssistant)
}

@OptIn(KoinInternalApi::class)
@Composable
fun ProfileSubmitFeedbackScreenImpl(
    navigator: BasicNavigator,
    navigateToAiAssistant: () -> Unit,
) {
    // View models marked as global live in the global scope, all others in the user session scope
    val viewModelScope = if (ProfileSubmitFeedbackViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Without a ViewModelStoreOwner in the composition there is nowhere to keep the view model, so
    // this fails at once rather than resolving one that would not be retained.
    val viewModelStoreOwner = LocalViewModelStoreOwner.current
        ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    // Stores the instance in the owner's ViewModelStore, so recompositions and configuration
    // changes get the same view model back instead of a new one with fresh state.
    val profileSubmitFeedbackViewModel = resolveViewModel(
        ProfileSubmitFeedbackViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        viewModelScope,
        null,
    )
    // Collection pauses while the lifecycle is below STARTED, so state updates are only read while
    // the screen is visible.
    val state by profileSubmitFeedbackViewModel.uiState.collectAsStateWithLifecycle()

    val uiEvents = profileSubmitFeedbackViewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the flow instance, so collection restarts only if the view model exposes a
    // different event flow.
    LaunchedEffect(uiEvents) {
        // Events are collected only while the screen is at least STARTED. Leaving that state
        // cancels the collector and any handlers it has launched, and returning to it starts
        // collection again.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Each event is handled in its own child coroutine, so a slow handler does not hold up
            // the collection of later events.
            uiEvents.collect { uiEvent ->
                launch {
                    when (uiEvent) {
                        is ProfileSubmitFeedbackViewModel.UiEvent.NavigateToAiAssistant -> navigateToAiAssistant()
                    }
                }
            }
        }
    }

    // Pick the Koin scope for the provider and keep the resolved instance per scope
    val providerScope = if (InAppReviewScreenProvider::class is UserSessionScope) {
        Injector.getUserSessionScope()
    } else {
        Injector.getGlobalScope()
    }
    // Same per-scope caching as the profile provider above, here for the in-app review screen
    // provider.
    val inAppReviewScreenProvider = remember(null, providerScope) { providerScope.get<InAppReviewScreenProvider>() }
    // The screen comes from the in-app review provider and this code only supplies its body, so
    // the tip and the optional callout appear inside that screen's layout.
    inAppReviewScreenProvider.SubmitFeedbackScreen(
        navigator = navigator,
        enabled = false,
        content = {
            PctyTipMessage(
                message = stringResource(CoreR.string.login_help_feedback_view_placeholder),
                painter = painterResource(id = DesignSystemR.drawable.ic_help),
                iconModifier = Modifier.padding(end = spacing.space_xl),
                textColor = legacyTextLight,
                modifier = Modifier.background(legacyGray),
            )

            if (state.isAskAiAssistantCalloutVisible) {
                // The spacer exists only together with the callout, so when the callout is hidden
                // no extra gap is left under the tip.
                Spacer(Modifier.height(spacing.space_lg))
                AiAssistantCallout(
                    onClick = remember(profileSubmitFeedbackViewModel) {
                        { profileSubmitFeedbackViewModel.onAiAssistantButtonClick() }
                    },
                )
            }
        },
    )
}

/**
 * Callout with the sparkles icon on the AI assistant message background and an outlined action
 * button on a transparent background. The click handler is passed in, so the callout holds no
 * state of its own.
 */
@Composable
private fun AiAssistantCallout(
    onClick: () -> Unit,
) {
    PctyCallout(
        text = stringResource(R.string.profile_feedback_try_ai_assistant_text),
        type = CalloutType.Custom(
            iconResource = DesignSystemR.drawable.ic_sparkles_bold,
            backgroundColor = legacyAiAssistantMessageBackground,
        ),
        action = {
            LegacyPctyOutlinedButton(
                text = stringResource(R.string.profile_feedback_try_ai_assistant_action),
                backgroundColor = Color.Transparent,
                onClick = onClick,
                shape = MaterialTheme.shapes.small,
            )
        },
    )
}

/**
 * Preview of the callout alone inside the legacy theme, with a click handler that does nothing.
 */
@Preview
@Composable
private fun AiAssistantCalloutPreview() {
    LegacyBrivivioTheme {
        Column {
            AiAssistantCallout(onClick = {})
        }
    }
}
