/*
 * Shows a screen for removing one punch, chosen by its id. The public composable gets a
 * Koin-scoped view model built with that id and collects the view model's UI state and one-off
 * events. It passes the state and three callbacks to a private layout that keeps no state of its
 * own. That layout is a scaffold with a header holding a close icon, a bottom bar with a primary
 * button, and a scrolling form: an error banner, read-only punch details and a comment field.
 * Close clicks, done clicks and comment edits go straight to the view model, and its Close and
 * PostResult events pop the screen, with PostResult sending true back to the caller.
 */
package com.brivivio.zalratra.punchv2impl.screens.punchpager.activity.remove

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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.compose.runtime.LaunchedEffect

import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.clickableWithRippleEffect
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyOutlinedTextField
import com.brivivio.zalratra.corepresentation.components.PctyListCell
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTextFieldHelperText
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
import com.brivivio.zalratra.punchv2.R
import com.brivivio.zalratra.punchv2.domain.model.PunchType
import com.brivivio.zalratra.punchv2impl.screens.stringResource
import com.ramcosta.composedestinations.result.ResultBackNavigator
import com.brivivio.zalratra.corepresentation.R as CorePresentationR
import com.brivivio.zalratra.designsystem.R as DesignSystemR

import kotlinx.coroutines.launch

import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.ParametersHolder

@Composable
fun RemovePunchV2Screen(
    punchId: Int,
    resultBackNavigator: ResultBackNavigator<Boolean>,
) {
    // Parameters wraps the id and is also the remember key below, so a different punchId produces
    // a new parameter lambda.
    val parameters = RemovePunchViewModel.Parameters(punchId)
    // The view model lives in the global scope or in the user session scope
    val koinScope = if (GlobalViewModel::class.java.isAssignableFrom(RemovePunchViewModel::class.java)) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // checkNotNull throws IllegalStateException with this message when no owner is provided, so
    // the screen must be composed under a ViewModelStoreOwner such as an activity or a navigation
    // entry.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // The lambda is remembered per parameters, so koinViewModel gets the same definition on every
    // recomposition, and the holder carries just the one Parameters object.
    val parametersDefinition = remember(parameters) {
        { ParametersHolder(mutableListOf<Any?>(parameters)) }
    }
    // The instance is tied to the given store owner, so recompositions reuse the same view model
    // for as long as that owner lives.
    val viewModel: RemovePunchViewModel = koinViewModel(
        viewModelStoreOwner = viewModelStoreOwner,
        scope = koinScope,
        parameters = parametersDefinition,
    )
    // Collection runs only while the lifecycle is at least STARTED, and reading state.value below
    // makes the layout recompose on each new UiState.
    val state = viewModel.uiState.collectAsStateWithLifecycle()

    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the event flow, so the effect restarts only if the view model exposes a different
    // stream.
    LaunchedEffect(uiEvent) {
        // Collection is cancelled when the lifecycle drops below STARTED and restarted when it
        // returns, so no navigation is attempted while the screen is stopped.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect {
                // Each event is handled in its own child coroutine, so the collector moves on
                // without waiting for a navigation call to finish.
                launch {
                    when (it) {
                        is RemovePunchViewModel.UiEvent.Close -> {
                            // Goes back without a result, so the previous destination receives no
                            // value.
                            resultBackNavigator.navigateBack()
                        }

                        is RemovePunchViewModel.UiEvent.PostResult -> {
                            // Goes back and delivers true to the previous destination through the
                            // result navigator.
                            resultBackNavigator.navigateBack(result = true)
                        }
                    }
                }
            }
        }
    }

    // Each callback is a method reference remembered per view model, so its identity stays the
    // same across recompositions of this screen.
    RemovePunchV2Screen(
        state = state.value,
        onCloseButtonClick = remember(viewModel) { viewModel::onCloseButtonClick },
        onDoneButtonClick = remember(viewModel) { viewModel::onDoneButtonClick },
        onCommentChange = remember(viewModel) { viewModel::onCommentChange },
    )
}

/**
 * Everything shown comes from state, and every user action leaves through one of the three
 * callbacks.
 */
@Composable
private fun RemovePunchV2Screen(
    state: RemovePunchViewModel.UiState,
    onCloseButtonClick: () -> Unit,
    onDoneButtonClick: () -> Unit,
    onCommentChange: (String) -> Unit,
) {
    PctyScaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = { Header(onClose = onCloseButtonClick) },
        bottomBar = {
            PctyBottomBar {
                // The button is disabled by isLoading but spins from isButtonLoading, and the two
                // flags act separately: isLoading false with isButtonLoading true leaves the
                // button clickable while it shows a spinner.
                PctyButton(
                    text = stringResource(R.string.punch_punch_view_remove_punch_bottom_bar_button),
                    type = PctyButtonType.Common.Primary,
                    onClick = onDoneButtonClick,
                    modifier = Modifier.padding(spacing.space_xl),
                    width = PctyButtonWidth.Fill,
                    isDisabled = state.isLoading,
                    isLoading = state.isButtonLoading
                )
            }
        },
        isLoading = state.isLoading,
        backgroundColor = MaterialTheme.colors.surface,
        content = { FormContent(state, onCommentChange) },
    )
}

@Composable
private fun FormContent(
    state: RemovePunchViewModel.UiState,
    onCommentChange: (String) -> Unit,
) {
    // The form scrolls vertically, so the details and comment field stay reachable when the error
    // banner or the keyboard takes up space.
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The banner expands in when errors becomes non-null and shrinks out when it goes back to
        // null. When errors is set but topBannerMessage is null, the banner area stays empty and
        // only the comment field can show an error.
        PctyAnimatedNullableVisibility(
            target = state.errors,
            enter = expandVertically(),
            exit = shrinkVertically(),
            content = { errors ->
                errors.topBannerMessage?.let { message ->
                    Text(
                        text = message,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(spacing.space_xl),
                        color = legacyErrorRed
                    )
                }
            }
        )
        Text(
            text = stringResource(R.string.punch_punch_view_remove_punch_header),
            modifier = Modifier
                .background(legacyGraphite200)
                .padding(spacing.space_xl)
                .fillMaxWidth(),
            style = legacyBody2Bold.copy(color = legacyTextLight)
        )

        // The type row's subtitle is looked up from the punch type's own string resource, and it
        // stays null while punchType is null.
        PctyListCell(
            header = stringResource(R.string.punch_punch_view_missing_punch_type_header),
            subtitle = state.punchType?.let { stringResource(it.stringResource) }
        )
        PctyListCell(
            header = stringResource(R.string.punch_punch_view_missing_punch_date_header),
            subtitle = state.date
        )
        PctyListCell(
            header = stringResource(R.string.punch_punch_view_missing_punch_time_header),
            subtitle = state.time
        )
        TextField(
            label = buildString {
                append(stringResource(R.string.punch_punch_view_missing_punch_request_comment_header))
                // An optional comment gets a space and the optional suffix after the comment
                // label, while a required one shows the plain label.
                if (!state.isCommentRequired) {
                    append(" ")
                    append(stringResource(R.string.punch_punch_view_missing_punch_optional_header))
                }
            },
            value = state.comment ?: "",
            onValueChange = onCommentChange,
            errorMessageResource = state.errors?.commentMessageResource
        )
    }
}

/**
 * The field's error look depends only on whether a message resource id is passed, and its length
 * is capped at 2000 characters.
 */
@Composable
private fun TextField(
    value: String,
    label: String,
    onValueChange: (String) -> Unit,
    errorMessageResource: Int? = null,
) {
    // A non-null id turns the input text red, marks the field as an error and shows the helper
    // message below it.
    val isError = errorMessageResource != null
    PctyOutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        label = label,
        textStyle = legacyPctyInputFieldLabel.copy(
            color = if (isError) legacyErrorRed else legacyTextMidtonesBlack
        ),
        isError = errorMessageResource != null,
        modifier = Modifier.padding(spacing.space_xl),
        supportingText = {
            AnimatedVisibility(
                visible = isError,
                enter = expandVertically(),
                exit = shrinkVertically()
            ) {
                // The content of AnimatedVisibility stays composed during the shrink-out, when the
                // id can already be null, so this check keeps stringResource from being called
                // without an id.
                if (errorMessageResource != null) {
                    PctyTextFieldHelperText(
                        "",
                        Modifier.padding(top = spacing.space_xxs),
                        stringResource(errorMessageResource)
                    )
                }
            }
        },
        maxLength = 2000,
    )
}

@Composable
private fun Header(onClose: () -> Unit) {
    // The title gets all the width left over through weight(1f), which pushes the close icon to
    // the end of the row.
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
        Text(
            text = stringResource(R.string.punch_record_remove_title),
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.h6
        )
        // Tapping the icon calls onClose, with a ripple, and the padding keeps the icon apart from
        // a long title.
        Icon(
            painter = painterResource(id = DesignSystemR.drawable.ic_close),
            contentDescription = stringResource(CorePresentationR.string.image_description_close),
            modifier = Modifier
                .padding(start = spacing.space_xl)
                .clickableWithRippleEffect(onClick = onClose),
            tint = legacyTextDark
        )
    }
}
