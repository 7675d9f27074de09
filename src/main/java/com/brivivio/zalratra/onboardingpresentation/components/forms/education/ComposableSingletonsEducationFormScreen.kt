/*
 * Holds one composable lambda that draws EducationFormScreenContainer from a fixed UiState with a
 * sample School, so the form renders without a view model. All five callbacks are empty lambdas,
 * so user actions do nothing.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms.education

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.onboardingpresentation.domain.model.School

// Preview content for the education form screen, with no-op callbacks.
object `ComposableSingletons$EducationFormScreenKt` {
    /**
     * UiState is built from positional arguments, so the two true flags would silently swap if its
     * Boolean parameters were reordered.
     */
    internal val `lambda$-1654570598`: @Composable () -> Unit = {
        EducationFormScreenContainer(
            EducationFormFlowViewModel.UiState(
                "abc",
                null,
                School(0, "Northern Illinois University", "BFA Visual Communications", 2023),
                true,
                emptyList(),
                true,
            ),
            { },
            { },
            { },
            { },
            { },
        )
    }
}
