/*
 * Shows a screen for removing one punch event and connects it to its view model. The public
 * RemovePunchScreen registers the view model with Koin if needed, obtains it with the punch event
 * id, and turns its Close and PostResult events into upward navigation. It then passes state and
 * callbacks to a stateless overload. That overload lays out a header with a close icon, a
 * read-only summary of the punch, a comment field and a single bottom button. Errors from the
 * state drive both a top banner and the comment field's error text.
 */
package com.brivivio.zalratra.punch.screens.punchpager.activity.remove

import androidx.annotation.StringRes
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
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InjectorModuleDefinition
import com.brivivio.zalratra.base.injector.containsDefinition
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.base.injector.parametersOf
import com.brivivio.zalratra.corepresentation.R as CoreR
import com.brivivio.zalratra.corepresentation.clickableWithRippleEffect
import com.brivivio.zalratra.corepresentation.components.PctyAnimatedNullableVisibility
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.BannerType
import com.brivivio.zalratra.corepresentation.components.PctyTopBanner
import com.brivivio.zalratra.corepresentation.components.PctyListCell
import com.brivivio.zalratra.corepresentation.components.PctyOutlinedTextField
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTextFieldHelperText
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.previews.produceInfiniteBooleanToggleState
import com.brivivio.zalratra.corepresentation.theme.BrivivioTheme
import com.brivivio.zalratra.corepresentation.theme.body2Bold
import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorRed as errorRed
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite200 as graphite200
import com.brivivio.zalratra.corepresentation.theme.pctyInputFieldLabel
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark as textDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight as textLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextMidtonesBlack as textMidtonesBlack
import com.brivivio.zalratra.punch.R
import com.brivivio.zalratra.punch.domain.model.PunchState
import com.brivivio.zalratra.punch.stringResource

import kotlinx.coroutines.launch

import org.koin.compose.viewmodel.koinViewModel
import org.koin.androidx.viewmodel.dsl.viewModel

@Composable
fun RemovePunchScreen(
    injector: Injector,
    navigator: ScreenNavigator,
    punchEventId: Int
) {
    // Koin reads these parameters only when it creates the view model. A recomposition with a
    // different id therefore reuses the instance that already exists.
    val parameters = RemovePunchViewModel.Parameters(punchEventId)
    // Registers the view model definition the first time the screen is shown
    if (!injector.koinApp.koin.containsDefinition(RemovePunchViewModel::class)) {
        injector.modules(
            module {
                InjectorModuleDefinition(
                    module.viewModel<RemovePunchViewModel> { params ->
                        RemovePunchViewModel(params.get(), get(), get(), get(), get())
                    }
                )
            }
        )
    }
    // Chooses the global scope when the GlobalViewModel check holds and the user-session scope
    // otherwise, so the view model's lifetime follows that scope.
    val scope = if (RemovePunchViewModel::class is GlobalViewModel) injector.globalScope else injector.userSessionScope
    val viewModel = koinViewModel<RemovePunchViewModel>(scope = scope, parameters = { parametersOf(parameters) })
    // Collecting here recomposes the screen each time the view model publishes a new UiState.
    val uiState = viewModel.uiState.collectAsState()

    val uiEvent = viewModel.uiEvent
    // Keyed on the event flow, so collection restarts only if the view model exposes a different
    // flow instance. Each event is handled in its own child coroutine so a slow navigation does
    // not hold up collection of the next event.
    LaunchedEffect(uiEvent) {
        uiEvent.collect { event ->
            launch {
                // Close and PostResult both leave the screen by navigating up, and any other event
                // type is ignored here.
                when (event) {
                    is RemovePunchViewModel.UiEvent.Close,
                    is RemovePunchViewModel.UiEvent.PostResult -> navigator.navigateUp()
                    else -> Unit
                }
            }
        }
    }

    // The stateless overload takes plain state and lambdas, so previews can render it without an
    // injector or view model.
    RemovePunchScreen(
        uiState = uiState.value,
        onCloseButtonClick = { viewModel.onCloseButtonClick() },
        onDoneButtonClick = { viewModel.onDoneButtonClick() },
        onCommentChange = { viewModel.onCommentChange(it) },
    )
}

@Composable
private fun RemovePunchScreen(
    uiState: RemovePunchViewModel.UiState,
    onCloseButtonClick: () -> Unit,
    onDoneButtonClick: () -> Unit,
    onCommentChange: (String) -> Unit,
) {
    PctyScaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            Header(onCloseButtonClick = onCloseButtonClick)
        },
        bottomBar = {
            PctyBottomBar {
                // The button is never disabled, so repeated taps while loading still reach
                // onDoneButtonClick. The view model's isButtonLoading flag only changes how the
                // button looks.
                OneButtonContent(
                    buttonText = stringResource(id = R.string.punch_punch_view_remove_punch_bottom_bar_button),
                    isLoading = uiState.isButtonLoading,
                    onClick = onDoneButtonClick,
                    isDisabled = false,
                )
            }
        },
        backgroundColor = MaterialTheme.colors.surface,
    ) {
        // The form fills the scaffold's content area between the header and the bottom bar.
        FormContent(uiState = uiState, onCommentChange = onCommentChange)
    }
}

@Composable
private fun FormContent(
    uiState: RemovePunchViewModel.UiState,
    onCommentChange: (String) -> Unit
) {
    // Vertical scrolling keeps the comment field reachable when the banner and the cells are
    // taller than the screen.
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The banner shows only while errors is non-null. An Errors value that carries only a
        // comment error has a null topBannerMessage, so the lambda returns early and the banner
        // stays empty.
        PctyAnimatedNullableVisibility(
            value = uiState.errors,
            enter = expandVertically(),
            exit = shrinkVertically()
        ) { errors ->
            PctyTopBanner(
                message = errors.topBannerMessage ?: return@PctyAnimatedNullableVisibility,
                type = BannerType.Error,
            )
        }

        // A fixed section heading drawn on a graphite strip above the punch details.
        Text(
            text = stringResource(R.string.punch_punch_view_remove_punch_header),
            modifier = Modifier
                .background(color = graphite200)
                .padding(dimensionResource(CoreR.dimen.dimen_4))
                .fillMaxWidth(),
            style = body2Bold.copy(color = textLight),
        )

        // The subtitle becomes null when either the punch type or its string resource is null, and
        // the cell gets no text from a resource that does not exist.
        PctyListCell(
            header = stringResource(R.string.punch_punch_view_missing_punch_type_header),
            subtitle = uiState.punchType?.stringResource?.let { stringResource(it) }
        )
        PctyListCell(
            header = stringResource(R.string.punch_punch_view_missing_punch_date_header),
            subtitle = uiState.date
        )
        PctyListCell(
            header = stringResource(R.string.punch_punch_view_missing_punch_time_header),
            subtitle = uiState.time
        )

        // The label is the comment header text, followed by a space and the optional marker only
        // when isCommentOptional is true. When a comment is required, the header text appears
        // alone.
        val label = buildString {
            append(stringResource(R.string.punch_punch_view_missing_punch_request_comment_header))
            if (uiState.isCommentOptional) {
                append(" ")
                append(stringResource(id = R.string.punch_punch_view_missing_punch_optional_header))
            }
        }
        // A null comment is shown as an empty field. The field's error text comes from the errors
        // object's comment resource, so a banner-only error leaves the field in its normal state.
        TextField(
            value = uiState.comment.orEmpty(),
            label = label,
            errorMessageResource = uiState.errors?.commentMessageResource,
            onValueChange = onCommentChange
        )
    }
}

@Composable
private fun TextField(
    value: String,
    label: String,
    @StringRes errorMessageResource: Int? = null,
    onValueChange: (String) -> Unit
) {
    // Error mode depends only on whether a message resource is present. That one flag sets the
    // text color, the field's error state and the visibility of the supporting text.
    val isError = errorMessageResource != null
    val textStyle = pctyInputFieldLabel.copy(
        color = if (isError) errorRed else textMidtonesBlack
    )
    PctyOutlinedTextField(
        value = value,
        modifier = Modifier.padding(dimensionResource(CoreR.dimen.dimen_4)),
        onValueChange = onValueChange,
        label = label,
        textStyle = textStyle,
        supportingText = {
            AnimatedVisibility(visible = isError, enter = expandVertically(), exit = shrinkVertically()) {
                // Adds a small gap above the helper text so the error line sits apart from the
                // field outline.
                val modifier = Modifier.padding(top = dimensionResource(id = CoreR.dimen.dimen_0_5))
                // Once the resource turns null, isError is already false. The let block then draws
                // nothing, and the exit animation has no text left to shrink.
                errorMessageResource?.let {
                    // Only the error text is filled in, and no positive helper text is shown.
                    PctyTextFieldHelperText(positiveText = "", modifier = modifier, errorText = stringResource(id = it))
                }
            }
        },
        isError = isError,
        maxLength = 2000
    )
}

@Composable
private fun Header(onCloseButtonClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(CoreR.dimen.dimen_4), vertical = dimensionResource(CoreR.dimen.dimen_5)),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // A weight of 1f lets the title take all the width left over, which pushes the close icon
        // to the end of the row.
        Text(
            modifier = Modifier.weight(1f),
            text = stringResource(R.string.punch_record_remove_title),
            style = MaterialTheme.typography.h6
        )

        // The icon itself is the tap target for closing, and the padding keeps long titles from
        // running into it.
        Icon(
            modifier = Modifier
                .padding(start = dimensionResource(CoreR.dimen.dimen_4))
                .clickableWithRippleEffect(onClick = onCloseButtonClick),
            painter = painterResource(id = CoreR.drawable.ic_close),
            contentDescription = stringResource(id = CoreR.string.image_description_close),
            tint = textDark,
        )
    }
}

@Preview
@Composable
private fun RemovePunchScreenPreview() {
    BrivivioTheme {
        // Renders the full screen with a clock-in punch, an optional comment and no errors, so the
        // layout can be checked without a view model.
        RemovePunchScreen(
            uiState = RemovePunchViewModel.UiState(
                punchType = PunchState.PunchTypeCode.ClockIn,
                date = "5/5/2023",
                time = "12:30 AM",
                comment = null,
                isCommentOptional = true,
                isButtonLoading = false,
                errors = null,
            ),
            onCloseButtonClick = {},
            onDoneButtonClick = {},
            onCommentChange = {}
        )
    }
}

@Preview
@Composable
private fun FormContentAnimatedPreview() {
    // The toggle flips on and off again and again, so the banner keeps entering and leaving. This
    // exercises the expand and shrink animations.
    val isBannerVisible by produceInfiniteBooleanToggleState()

    BrivivioTheme {
        // The fields not set here take their UiState defaults, and the comment is required, so the
        // label has no optional marker.
        FormContent(
            uiState = RemovePunchViewModel.UiState(
                isCommentOptional = false,
                errors = if (isBannerVisible) RemovePunchViewModel.UiState.Errors(topBannerMessage = "Something went wrong") else null,
            ),
            onCommentChange = {}
        )
    }
}
