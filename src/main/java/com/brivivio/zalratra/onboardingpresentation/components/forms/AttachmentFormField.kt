/*
 * Renders a tappable outlined form row for one attachment: a leading icon slot, then a one-line
 * label and an optional status tag. The icon slot shows a PDF image or a progress spinner,
 * depending on the state's loading state. The outline is marked as errored whenever the state's
 * error is non-null, and a tap hands the current state back to the caller. Two private extension
 * properties turn an attachment view state into the tag's localized title and style. The three
 * previews wrap an empty theme.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.corepresentation.components.PctyCircularProgressIndicator
import com.brivivio.zalratra.corepresentation.components.PctyTag
import com.brivivio.zalratra.corepresentation.components.PctyTagType
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLinkDefault
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyProgressIndicatorSize
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.onboardingpresentation.domain.model.FormField

/**
 * Used only by the loading spinner in the icon slot.
 */
private val progressIndicatorStrokeWidth = 3.dp

/**
 * The click lambda captures the uiState from this composition, so the caller gets back exactly the
 * state the row was drawn with.
 */
@Composable
fun AttachmentFormField(
    label: String,
    uiState: AttachmentFormFieldUiState,
    onClick: (AttachmentFormFieldUiState) -> Unit,
    modifier: Modifier = Modifier,
) = RowWithOutline(
    modifier = modifier,
    onClick = { onClick(uiState) },
    hasError = uiState.error.isNotNull()
) {
    // Size comes before the vertical padding, so that padding insets the icon inside the 40dp
    // square instead of enlarging it.
    Box(
        modifier = Modifier
            .padding(
                start = spacing.space_md,
            )
            .size(40.dp)
            .padding(vertical = spacing.space_xs)
    ) {
        // Initial and Loaded share the PDF icon; only Loading swaps it for a spinner filling the
        // same box.
        when (uiState.loadingState) {
            AttachmentFormFieldUiState.LoadingState.Loaded,
            AttachmentFormFieldUiState.LoadingState.Initial ->
                Image(
                    painter = painterResource(R.drawable.ic_attachment_pdf),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize()
                )
            AttachmentFormFieldUiState.LoadingState.Loading ->
                PctyCircularProgressIndicator(
                    modifier = Modifier.fillMaxSize(),
                    color = legacyTextLinkDefault,
                    size = LegacyProgressIndicatorSize.s24,
                    strokeWidth = progressIndicatorStrokeWidth,
                )
        }
    }
    Column(
        modifier = Modifier
            .padding(spacing.space_xl),
        verticalArrangement = Arrangement.spacedBy(spacing.space_xs),
        horizontalAlignment = Alignment.Start,
    ) {
        // The label is capped at one line with an ellipsis, so a long name cannot push the tag
        // down.
        Text(
            text = label,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.body2,
        )
        // With no view state the tag is omitted. Its test tag is built from the view state's name,
        // so renaming a state changes the id that tests look up.
        uiState.viewState?.let { viewState ->
            PctyTag(
                title = viewState.title,
                type = viewState.tagType,
                modifier = Modifier.testTag(FormsTestIds.getAttachmentStatusTagId(viewState.name)),
            )
        }
    }
}

@Preview
@Composable
private fun FileUploadedPreview() = LegacyBrivivioTheme {}

@Preview
@Composable
private fun FileUploadedErrorPreview() = LegacyBrivivioTheme {}

@Preview
@Composable
private fun FileUploadedViewedPreview() = LegacyBrivivioTheme {}

/**
 * Composable because stringResource needs a composition. It reads from the onboarding module's
 * strings, not the design system R imported above.
 */
private val FormField.Attachment.ViewState.title: String
    @Composable
    get() =
        stringResource(
            when (this) {
                FormField.Attachment.ViewState.Unread ->
                    com.brivivio.zalratra.onboardingpresentation.R.string.onboarding_attachment_form_field_unread
                FormField.Attachment.ViewState.Viewed ->
                    com.brivivio.zalratra.onboardingpresentation.R.string.onboarding_attachment_form_field_viewed
            },
        )

/**
 * A plain mapping with no composition needed: Unread gives a neutral tag and Viewed a success tag.
 */
private val FormField.Attachment.ViewState.tagType: PctyTagType
    get() =
        when (this) {
            FormField.Attachment.ViewState.Unread -> PctyTagType.NeutralLight
            FormField.Attachment.ViewState.Viewed -> PctyTagType.SuccessMedium
        }
