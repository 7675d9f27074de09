/*
 * Holds a top bar title lambda and five lambdas that each render EducationSearchBottomSheetContent
 * in one fixed UiState: Initial, Loading, NoResults, Error and Results. Every state gets its query
 * text as the first argument. Each content lambda passes five empty callbacks, so no search runs
 * and nothing responds to input.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms.education

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.onboardingpresentation.R
import com.brivivio.zalratra.onboardingpresentation.domain.model.EducationData

// Top bar title and preview content for each state of the education search bottom sheet.
object `ComposableSingletons$EducationSearchBottomSheetKt` {
    /**
     * Runs with PctyTopBarLabelContent as receiver, which is what lets it call
     * PctyTopBarTextLabel; stringResource resolves the title at composition from the current
     * configuration.
     */
    internal val `lambda$1516592419`: @Composable PctyTopBarLabelContent.() -> Unit = {
        PctyTopBarTextLabel(
            stringResource(R.string.onboarding_education_flow_search_title),
        )
    }

    /**
     * An empty query shows the sheet before anything has been typed.
     */
    internal val `lambda$-1967043808`: @Composable () -> Unit = {
        EducationSearchBottomSheetContent(
            EducationSearchBottomSheetViewModel.UiState.Initial(""),
            { },
            { },
            { },
            { },
            { },
        )
    }

    /**
     * A partial query paired with Loading shows the in-progress layout for that text.
     */
    internal val `lambda$714316056`: @Composable () -> Unit = {
        EducationSearchBottomSheetContent(
            EducationSearchBottomSheetViewModel.UiState.Loading("Tor"),
            { },
            { },
            { },
            { },
            { },
        )
    }

    internal val `lambda$-994065263`: @Composable () -> Unit = {
        EducationSearchBottomSheetContent(
            EducationSearchBottomSheetViewModel.UiState.NoResults(
                "Non existent university",
            ),
            { },
            { },
            { },
            { },
            { },
        )
    }

    /**
     * The message is wrapped in UiText.DynamicString, so literal text is used instead of a string
     * resource.
     */
    internal val `lambda$-1097085532`: @Composable () -> Unit = {
        EducationSearchBottomSheetContent(
            EducationSearchBottomSheetViewModel.UiState.Error(
                "Error University",
                UiText.DynamicString("Just an error"),
            ),
            { },
            { },
            { },
            { },
            { },
        )
    }

    /**
     * Three EducationData entries with ids 1 to 3 fill the list. The query text matches the Error
     * preview, and false is passed as the third UiState argument.
     */
    internal val `lambda$1045980882`: @Composable () -> Unit = {
        EducationSearchBottomSheetContent(
            EducationSearchBottomSheetViewModel.UiState.Results(
                "Error University",
                listOf(
                    EducationData(1, "First University"),
                    EducationData(2, "Second University"),
                    EducationData(3, "Third University"),
                ),
                false,
            ),
            { },
            { },
            { },
            { },
            { },
        )
    }
}
