package com.brivivio.zalratra.singleemployeerecordimpl.data.dto

import kotlinx.datetime.LocalDate
import kotlinx.datetime.serializers.LocalDateIso8601Serializer
import kotlinx.serialization.Serializable

/**
 * receivedDate must be an ISO-8601 calendar date string (yyyy-MM-dd) in the payload, since the
 * field uses LocalDateIso8601Serializer.
 */
@Serializable
data class SingleEmployeeRecordDocumentDto(
    val documentListId: String,
    val documentId: String,
    val displayName: String,
    val category: String,
    val isConfidential: Boolean,
    val isHipaa: Boolean,
    @Serializable(with = LocalDateIso8601Serializer::class)
    val receivedDate: LocalDate,
)
