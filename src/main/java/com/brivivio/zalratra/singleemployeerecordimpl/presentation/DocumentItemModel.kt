package com.brivivio.zalratra.singleemployeerecordimpl.presentation

import com.brivivio.zalratra.singleemployeerecordimpl.domain.model.SingleEmployeeRecordDocument

/**
 * A document row's data: the document, and the address it opens at when one is known.
 */
data class DocumentItemModel(
    val document: SingleEmployeeRecordDocument,
    val documentViewUrl: String?,
)
