/*
 * Serializable payload pairing a document URL with the documentListId it belongs to.
 */
package com.brivivio.zalratra.singleemployeerecordimpl.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class SingleEmployeeRecordDocumentDownloadDto(
    val url: String,
    val documentListId: String,
)
