package com.brivivio.zalratra.timecardmanagementimpl.presentation.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString

import com.brivivio.zalratra.corepresentation.components.createFormFieldLabelOptionalSuffix
import com.brivivio.zalratra.timecardmanagement.R

/**
 * Adds the optional suffix only when the note is not required; isError styles the label as an
 * error.
 */
@Composable
fun correctionNoteLabel(isRequired: Boolean, isError: Boolean): AnnotatedString =
    createFormFieldLabelOptionalSuffix(
        stringResource(R.string.tcm_single_day_view_correction_note_label),
        showSuffix = !isRequired,
        isError = isError,
    )
