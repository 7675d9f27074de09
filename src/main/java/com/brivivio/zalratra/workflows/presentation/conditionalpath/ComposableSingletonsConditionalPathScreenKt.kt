/*
 * Holds the composable lambdas used by the conditional path screen: a top bar title, headers for
 * the two result sections and a preview with sample data. Each lambda is a property of an object,
 * so every access returns the same instance instead of building a new one. The preview passes a
 * MockScreenNavigator, a Loaded state and an empty trailing lambda to ConditionalPathScreen. Its
 * state has one condition, one met result (SkipStep) and no unmet results.
 */
package com.brivivio.zalratra.workflows.presentation.conditionalpath

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.components.PctyListHeader
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.corepresentation.navigation.MockScreenNavigator
import com.brivivio.zalratra.workflows.R
import com.brivivio.zalratra.workflows.domain.model.ConditionalPath
import com.brivivio.zalratra.workflows.domain.model.TaskType
import com.brivivio.zalratra.workflows.presentation.model.StepUiState

internal object ComposableSingletonsConditionalPathScreenKt {

    /**
     * The title is drawn with the theme's surface colour, so it shows up against a top bar painted
     * in a darker theme colour.
     */
    val topBarTitle: @Composable PctyTopBarLabelContent.() -> Unit = {
        PctyTopBarTextLabel(
            text = stringResource(R.string.conditional_path),
            color = MaterialTheme.colors.surface,
        )
    }

    /**
     * Has a LazyItemScope receiver, so it is meant to be passed as item content inside a lazy
     * list. It heads the results that apply when the conditions hold.
     */
    val conditionsMetHeader: @Composable LazyItemScope.() -> Unit = {
        PctyListHeader(stringResource(R.string.if_conditions_are_met))
    }

    /**
     * Heads the results that apply when the conditions fail, matching the unmetResults list of the
     * state.
     */
    val conditionsNotMetHeader: @Composable LazyItemScope.() -> Unit = {
        PctyListHeader(stringResource(R.string.if_conditions_are_not_met))
    }

    // Screen content with sample data, for previews
    val conditionalPathScreenPreview: @Composable () -> Unit = {
        ConditionalPathScreen(
            MockScreenNavigator(),
            ConditionalPathViewModel.UiState.Loaded(
                ConditionalPathViewModel.UiState.Loaded.ConditionalPathUiState(
                    conditions = listOf(
                        ConditionalPathViewModel.UiState.Loaded.ConditionalPathUiState.ConditionUiState(
                            "Title",
                            StepUiState("Form", "Example text", TaskType.AdminTask),
                            "Target Employee",
                            "Jordan Sample [90]",
                        ),
                    ),
                    metResults = listOf(ConditionalPath.ConditionResult.SkipStep),
                    unmetResults = emptyList(),
                ),
            ),
        ) {}
    }
}
