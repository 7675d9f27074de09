/*
 * Renders the remove-punch screen and its form body with hand-built UiState values inside
 * LegacyBrivivioTheme. The screen function gets a filled state with a required, still-empty
 * comment and no-op close, done and comment callbacks. The form function is fed an error that
 * keeps appearing and disappearing, so the enter and exit animations of the error block can be
 * watched.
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

/**
 * isCommentRequired is true while comment is empty, the required-but-blank combination. Date and
 * time are passed as ready-formatted strings, not as date or time types.
 */
@Composable
private fun RemovePunchScreenPreview() {
    // Only the screen is shown in a steady state; the form function below covers the changing
    // error.
    LegacyBrivivioTheme {
        // All three callbacks are no-ops, so tapping done with the blank required comment starts
        // no validation or navigation here.
        RemovePunchV2Screen(
            state = RemovePunchViewModel.UiState(
                punchType = PunchType.TimeIn,
                date = "02/21/2022",
                time = "8:59 AM",
                comment = "",
                isCommentRequired = true
            ),
            onCloseButtonClick = {},
            onDoneButtonClick = {},
            onCommentChange = {},
        )
    }
}

/**
 * Only errors changes between recompositions; isCommentRequired stays false and every other
 * UiState field keeps its default.
 */
@Composable
private fun FormContentAnimatedPreview() {
    // Alternates the errors between present and null so the enter and exit animations can be seen
    // in the preview.
    val isErrorShown by produceInfiniteBooleanToggleState()
    LegacyBrivivioTheme {
        // When isErrorShown is false, errors is null rather than an Errors holding no message, so
        // each toggle swaps between an Errors value and no errors object at all.
        // globalMessageResource receives a literal string here.
        FormContent(
            state = RemovePunchViewModel.UiState(
                isCommentRequired = false,
                errors = if (isErrorShown) RemovePunchViewModel.UiState.Errors(
                    globalMessageResource = "Something went wrong"
                ) else null
            ),
            onCommentChange = {},
        )
    }
}
