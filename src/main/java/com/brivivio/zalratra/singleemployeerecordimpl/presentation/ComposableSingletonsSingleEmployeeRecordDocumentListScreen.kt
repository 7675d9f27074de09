/*
 * Provides the document list screen's top-bar title as a top-level composable lambda, created once
 * and run with a PctyTopBarLabelContent receiver so it can call PctyTopBarTextLabel.
 */
package com.brivivio.zalratra.singleemployeerecordimpl.presentation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.singleemployeerecord.R
import com.brivivio.zalratra.singleemployeerecord.presentation.SingleEmployeeRecordTestIds

/**
 * The title is read from string resources at composition, so it follows the current locale; the
 * test tag lets UI tests find the header.
 */
internal val singleEmployeeRecordDocumentListTitleLambda: @Composable PctyTopBarLabelContent.() -> Unit =
    {
        PctyTopBarTextLabel(
            text = stringResource(R.string.single_employee_record_document_list_title),
            modifier = Modifier.testTag(SingleEmployeeRecordTestIds.screenHeader),
        )
    }
