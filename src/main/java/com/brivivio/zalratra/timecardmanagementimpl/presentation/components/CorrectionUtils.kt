package com.brivivio.zalratra.timecardmanagementimpl.presentation.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString

import com.brivivio.zalratra.corepresentation.components.createFormFieldLabelOptionalSuffix
import com.brivivio.zalratra.timecardmanagement.R

/**
 * Adds the optional suffix only when the note is not required; isDisabled changes how the label is
 * styled.
 */
@Composable
fun correctionNoteLabel(isRequired: Boolean, isDisabled: Boolean): AnnotatedString =
    createFormFieldLabelOptionalSuffix(
        stringResource(R.string.tcm_single_day_view_correction_note_label),
        isOptional = !isRequired,
        isDisabled = isDisabled,
    )
