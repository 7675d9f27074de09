/*
 * Provides the documents filter screen's top-bar title as a top-level composable lambda, run with
 * a PctyTopBarLabelContent receiver.
 */
package com.brivivio.zalratra.singleemployeerecordimpl.presentation

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.singleemployeerecord.R

/**
 * Unlike the document list title, this label sets no test tag modifier.
 */
internal val singleEmployeeRecordDocumentsFilterTitleLambda: @Composable PctyTopBarLabelContent.() -> Unit =
    {
        PctyTopBarTextLabel(
            text = stringResource(R.string.single_employee_record_documents_filter_title),
        )
    }
