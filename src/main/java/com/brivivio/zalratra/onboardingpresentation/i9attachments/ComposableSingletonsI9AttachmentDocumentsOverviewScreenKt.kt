/*
 * Holds composable lambdas for the I-9 documents overview screen: a spacer item, the supporting
 * documents header item, the top bar title and a rendering of
 * I9AttachmentDocumentsOverviewContent. The rendering builds one UiState with a main and a
 * supporting Document. Both are MainFront with I9DocumentState.Initial("a"), and the two null
 * slots are left empty. Its four callback parameters are all empty lambdas, so user actions do
 * nothing.
 */
package com.brivivio.zalratra.onboardingpresentation.i9attachments

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.onboardingpresentation.R
import com.brivivio.zalratra.onboardingpresentation.uimodels.I9DocumentState

/**
 * The suppression covers the object, whose backtick-quoted names do not follow Kotlin naming
 * style.
 */
@Suppress("ktlint")
internal object `ComposableSingletons$I9AttachmentDocumentsOverviewScreenKt` {
    /**
     * This lazy item only adds vertical space_2xl of height between list sections.
     */
    internal val `lambda$-328214585`: @Composable (LazyItemScope.() -> Unit) = {
        Spacer(Modifier.height(spacing.space_2xl))
    }

    /**
     * The same header as on the add-documents screen, here pushed down by a space_2xl top padding.
     */
    internal val `lambda$-1921228821`: @Composable (LazyItemScope.() -> Unit) = {
        SupportingDocumentsHeader(Modifier.padding(top = spacing.space_2xl))
    }

    /**
     * The overview title string is resolved inside the top bar label scope.
     */
    internal val `lambda$426547217`: @Composable (PctyTopBarLabelContent.() -> Unit) = {
        PctyTopBarTextLabel(stringResource(R.string.onboarding_i9_attachments_document_preview_title))
    }

    // Overview content rendered with a fixed sample state and no-op callbacks
    internal val `lambda$-1411749063`: @Composable (() -> Unit) = {
        val state = I9AttachmentDocumentsOverviewViewModel.UiState(
            "Passport U.S.",
            I9AttachmentDocumentsOverviewViewModel.UiState.Document(
                1,
                UiText.DynamicString("Document front side of Passport U.S."),
                "Passport U.S.",
                false,
                I9DocumentState.Initial("a"),
                DocumentType.MainFront,
            ),
            null,
            I9AttachmentDocumentsOverviewViewModel.UiState.Document(
                2,
                UiText.DynamicString("Passport U.S."),
                "supporting Passport U.S.",
                false,
                I9DocumentState.Initial("a"),
                DocumentType.MainFront,
            ),
            null,
        )
        I9AttachmentDocumentsOverviewContent(
            state,
            {},
            {},
            {},
            {},
        )
    }
}
