/*
 * Holds composable lambdas for the I-9 attachment type selection screen: its top bar title and a
 * rendering of Content. The rendering builds a UiState for I9DocumentType.C with four
 * I9VerificationDocumentUi entries (ids 1 to 4). Their boolean flag alternates between true and
 * false, and each has two empty lists. The third state argument is null and all four callbacks are
 * empty lambdas.
 */
package com.brivivio.zalratra.onboardingpresentation.i9attachments

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.onboardingpresentation.R
import com.brivivio.zalratra.onboardingpresentation.uimodels.I9DocumentType
import com.brivivio.zalratra.onboardingpresentation.uimodels.I9VerificationDocumentUi

/**
 * The suppression covers the object, whose backtick-quoted names do not follow Kotlin naming
 * style.
 */
@Suppress("ktlint")
internal object `ComposableSingletons$I9AttachmentTypeSelectionScreenKt` {
    /**
     * The screen title string is resolved inside the top bar label scope when the label composes.
     */
    internal val `lambda$531163892`: @Composable (PctyTopBarLabelContent.() -> Unit) = {
        PctyTopBarTextLabel(stringResource(R.string.onboarding_i9_attachments_screen_title))
    }

    // Selection content rendered with a fixed sample state and no-op callbacks
    internal val `lambda$-638154041`: @Composable (() -> Unit) = {
        val state = I9AttachmentTypeSelectionViewModel.UiState(
            I9DocumentType.C,
            listOf(
                I9VerificationDocumentUi(
                    1,
                    "U.S. Passport",
                    true,
                    emptyList(),
                    emptyList(),
                ),
                I9VerificationDocumentUi(
                    2,
                    "Perm. Resident Card (Form I-551)",
                    false,
                    emptyList(),
                    emptyList(),
                ),
                I9VerificationDocumentUi(
                    3,
                    "Employment Auth. Document (Form I-766)",
                    true,
                    emptyList(),
                    emptyList(),
                ),
                I9VerificationDocumentUi(
                    4,
                    "Foreign Passport (work-authorized non-immigrant)",
                    false,
                    emptyList(),
                    emptyList(),
                ),
            ),
            null,
        )
        Content(
            state,
            {},
            {},
            {},
            {},
        )
    }
}
