/*
 * Converts the transport document record into the domain document model.
 */
package com.brivivio.zalratra.singleemployeerecordimpl.data.dto

import com.brivivio.zalratra.singleemployeerecordimpl.domain.model.SingleEmployeeRecordDocument

/**
 * documentListId becomes the domain id and documentId is not carried over; isConfidential maps to
 * isCompanyConfidential, isHipaa to isEmployeeConfidential.
 */
internal fun SingleEmployeeRecordDocumentDto.toDomain(): SingleEmployeeRecordDocument =
    SingleEmployeeRecordDocument(
        id = documentListId,
        displayName = displayName,
        category = category,
        receivedDate = receivedDate,
        isCompanyConfidential = isConfidential,
        isEmployeeConfidential = isHipaa,
    )
