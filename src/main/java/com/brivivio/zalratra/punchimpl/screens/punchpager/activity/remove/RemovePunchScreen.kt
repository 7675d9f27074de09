/*
 * Shows a screen for removing one punch, identified by its id, with an optional or required
 * comment. The public composable gets RemovePunchViewModel from Koin, passing the punch id as a
 * creation parameter. It then collects the view model's UI state for rendering and its one-shot
 * events for navigation. Rendering goes to a stateless overload, which builds the scaffold,
 * header, form and bottom button. User actions go back to the view model through method
 * references, and the view model answers with new state or with a Close or PostResult event that
 * pops this screen.
 */
package com.brivivio.zalratra.punchimpl.screens.punchpager.activity.remove

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.R.string
import com.brivivio.zalratra.corepresentation.clickableWithRippleEffect
import com.brivivio.zalratra.corepresentation.components.BannerType
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyListCell
import com.brivivio.zalratra.corepresentation.components.PctyOutlinedTextField
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTextFieldHelperText
import com.brivivio.zalratra.corepresentation.components.PctyTopBanner
import com.brivivio.zalratra.designsystem.R.drawable
import com.brivivio.zalratra.designsystem.components.PctyAnimatedNullableVisibility
import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorRed
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite200
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextMidtonesBlack
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Bold
import com.brivivio.zalratra.designsystem.legacy.theme.legacyPctyInputFieldLabel
import com.brivivio.zalratra.designsystem.previews.produceInfiniteBooleanToggleState
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.punch.R
import com.brivivio.zalratra.punch.stringResource
import com.ramcosta.composedestinations.result.ResultBackNavigator
import kotlinx.coroutines.launch
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.parametersOf
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

/**
 * Needs an opt-in because it calls resolveViewModel directly with an explicit Koin scope. When the
 * view model emits PostResult, it hands true back to the previous destination.
 */
@OptIn(KoinInternalApi::class)
@Composable
fun RemovePunchScreen(
    punchId: Int,
    resultBackNavigator: ResultBackNavigator<Boolean>
) {
    val parameters = RemovePunchViewModel.Parameters(punchId)
    // Picks the Koin scope the view model is resolved from. When the class-object check holds, it
    // uses the global scope; otherwise it uses the user-session scope.
    val koinScope = if (RemovePunchViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Fails fast with a readable message if no ViewModelStoreOwner is provided, since
    // resolveViewModel needs its store and default extras.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Keyed on parameters, so the definition lambda is rebuilt only when parameters is not equal
    // to the previous value.
    val parametersDefinition = remember(parameters) { { parametersOf(parameters) } }
    // The instance lives in the owner's ViewModelStore, so the punch id parameters only take
    // effect when that store first creates it; later recompositions get the same instance back.
    val model: RemovePunchViewModel = resolveViewModel(
        vmClass = RemovePunchViewModel::class,
        viewModelStore = viewModelStoreOwner.viewModelStore,
        key = null,
        extras = defaultExtras(viewModelStoreOwner),
        qualifier = null,
        scope = koinScope,
        parameters = parametersDefinition
    )

    // Collection pauses while the lifecycle is below STARTED, so the screen renders the latest
    // state when it comes back.
    val state by model.uiState.collectAsStateWithLifecycle()

    val uiEvent = model.uiEvent

    val lifecycle = LocalLifecycleOwner.current.lifecycle

    // Keyed on the event flow, so collection restarts only if the view model exposes a different
    // flow object.
    LaunchedEffect(uiEvent) {
        // Collects only while the lifecycle is at least STARTED, so navigation is never attempted
        // from a stopped screen; collection restarts each time the screen starts again.
        lifecycle.repeatOnLifecycle(state = Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                launch {
                    // Close pops with no result; PostResult pops with true so the caller can react
                    // to a completed removal.
                    when (event) {
                        is RemovePunchViewModel.UiEvent.Close -> resultBackNavigator.navigateBack()
                        is RemovePunchViewModel.UiEvent.PostResult -> resultBackNavigator.navigateBack(
                            result = true
                        )
                    }
                }
            }
        }
    }

    // Delegates to the stateless overload so the layout can be previewed without a view model.
    RemovePunchScreen(
        state = state,
        onCloseClick = model::onCloseButtonClick,
        onDoneClick = model::onDoneButtonClick,
        onCommentChange = model::onCommentChange
    )
}

/**
 * Stateless layout driven entirely by UiState and callbacks. The scaffold shows the overall
 * loading state, and the Done button calls onDoneClick.
 */
@Composable
private fun RemovePunchScreen(
    state: RemovePunchViewModel.UiState,
    onCloseClick: () -> Unit,
    onDoneClick: () -> Unit,
    onCommentChange: (String) -> Unit
) {
    val isLoading = state.isLoading

    PctyScaffold(
        modifier = Modifier.fillMaxSize(),
        isLoading = isLoading,
        topBar = {
            Header(
                onCloseClick = onCloseClick
            )
        },
        bottomBar = {
            PctyBottomBar {
                // The scaffold shows the screen's loading state, while isButtonLoading affects only
                // this button.
                PctyButton(
                    text = stringResource(R.string.punch_punch_view_remove_punch_bottom_bar_button),
                    type = PctyButtonType.Common.Primary,
                    onClick = onDoneClick,
                    modifier = Modifier.padding(spacing.space_xl),
                    width = PctyButtonWidth.Fill,
                    isLoading = state.isButtonLoading
                )
            }
        },
        backgroundColor = MaterialTheme.colors.surface
    ) {
        // The form is the scaffold's scrollable body, between the header and the bottom bar.
        FormContent(
            state = state,
            onCommentChange = onCommentChange
        )
    }
}

@Composable
private fun FormContent(
    state: RemovePunchViewModel.UiState,
    onCommentChange: (String) -> Unit
) {
    // Vertical scroll keeps the comment field reachable when the banner or keyboard reduces the
    // space.
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The error banner is shown only while state.errors is non-null, expanding in and
        // shrinking out. Its content gets the non-null Errors value.
        PctyAnimatedNullableVisibility(
            target = state.errors,
            enter = expandVertically(),
            exit = shrinkVertically(),
            content = { errors ->
                // A null topBannerMessage falls back to the generic submission error, so the banner
                // never shows empty.
                PctyTopBanner(
                    message = errors.topBannerMessage ?: stringResource(R.string.punch_form_submission_generic_error),
                    type = BannerType.Error,
                    shape = RectangleShape,
                )
            }
        )

        // Section heading above the read-only punch details.
        Text(
            text = stringResource(R.string.punch_punch_view_remove_punch_header),
            modifier = Modifier
                .background(color = legacyGraphite200)
                .padding(spacing.space_xl)
                .fillMaxWidth(),
            style = legacyBody2Bold.copy(color = legacyTextLight),
        )

        // If punchType is null the subtitle is null; otherwise it shows the type's own string
        // resource.
        PctyListCell(
            header = stringResource(R.string.punch_punch_view_missing_punch_type_header),
            subtitle = state.punchType?.let { stringResource(it.stringResource) },
        )

        PctyListCell(
            header = stringResource(R.string.punch_punch_view_missing_punch_date_header),
            subtitle = state.date,
        )

        PctyListCell(
            header = stringResource(R.string.punch_punch_view_missing_punch_time_header),
            subtitle = state.time,
        )

        // The label is the comment header, followed by a space and the optional marker when a
        // comment is not required. When a comment is required, only the header text is shown.
        val label = buildString {
            append(stringResource(R.string.punch_punch_view_missing_punch_request_comment_header))

            if (!state.isCommentRequired) {
                append(" ")
                append(stringResource(R.string.punch_punch_view_missing_punch_optional_header))
            }
        }

        // A null comment is shown as an empty field. The error is a string resource id taken from
        // state.errors and is null when there are no errors.
        TextField(
            value = state.comment.orEmpty(),
            label = label,
            onValueChange = onCommentChange,
            error = state.errors?.commentMessageResource
        )
    }
}

/**
 * Outlined text field whose error is a string resource id; null means no error. Both the text
 * colour and the isError flag come from that one value.
 */
@Composable
private fun TextField(
    value: String,
    label: String,
    onValueChange: (String) -> Unit,
    error: Int? = null
) {
    PctyOutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier.padding(spacing.space_xl),
        label = label,
        textStyle = legacyPctyInputFieldLabel.copy(
            color = when (error) {
                // Without an error the text uses the neutral input colour, and any error switches
                // it to red.
                null -> legacyTextMidtonesBlack
                else -> legacyErrorRed
            }
        ),
        isError = error != null,
        supportingText = {
            AnimatedVisibility(
                visible = error != null,
                enter = expandVertically(),
                exit = shrinkVertically()
            ) {
                // AnimatedVisibility keeps its content composed during the exit animation after
                // error becomes null. This check stops stringResource from being called with null
                // in that phase.
                if (error != null) {
                    PctyTextFieldHelperText(
                        positiveText = "",
                        modifier = Modifier.padding(top = spacing.space_xxs),
                        errorText = stringResource(error),
                    )
                }
            }
        }
    )
}


/**
 * Top bar row where the title takes all the width left over and the close icon sits at the end.
 * Tapping the icon calls onCloseClick.
 */
@Composable
private fun Header(
    onCloseClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = spacing.space_xl,
                vertical = spacing.space_2xl
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weight of 1f pushes the icon to the end no matter how long the title is.
        Text(
            text = stringResource(R.string.punch_record_remove_title),
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.h6
        )

        // The icon gets a content description so it is announced as a close action.
        Icon(
            painter = painterResource(id = drawable.ic_close),
            contentDescription = stringResource(id = string.image_description_close),
            modifier = Modifier
                .padding(start = spacing.space_xl)
                .clickableWithRippleEffect(onClick = onCloseClick),
            tint = legacyTextDark
        )
    }
}

/**
 * Renders the full screen with a default UiState and no-op callbacks.
 */
@Preview
@Composable
private fun RemovePunchScreenPreview() {
    LegacyBrivivioTheme {
        RemovePunchScreen(
            state = RemovePunchViewModel.UiState(),
            onCloseClick = {},
            onDoneClick = {},
            onCommentChange = {}
        )
    }
}

/**
 * Previews the error banner animation: errors switch between a banner message and null as
 * state.value changes. This runs both the expand and the shrink transitions.
 */
@Preview
@Composable
private fun FormContentAnimatedPreview() {
    val state = produceInfiniteBooleanToggleState()

    LegacyBrivivioTheme {
        FormContent(
            state = RemovePunchViewModel.UiState(
                isLoading = false,
                errors = if (state.value) {
                    // Only topBannerMessage is set, so the comment field stays out of the error
                    // state in this preview.
                    RemovePunchViewModel.UiState.Errors(
                        topBannerMessage = "Something went wrong"
                    )
                } else {
                    null
                }
            ),
            onCommentChange = {}
        )
    }
}
