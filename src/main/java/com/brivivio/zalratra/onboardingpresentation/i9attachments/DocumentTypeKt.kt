/*
 * Converts I9 document types between the domain model and the UI-state DocumentType, copying id
 * and name and mapping each Type constant to its namesake in both directions.
 */
@file:JvmName("DocumentTypeKt")

package com.brivivio.zalratra.onboardingpresentation.i9attachments

import com.brivivio.zalratra.onboardingpresentation.domain.model.I9DocumentType

fun I9DocumentType.mapToUiState() = DocumentType(
    id = id,
    name = name,
    type = type.mapToUiState()
)

/**
 * The when has no else branch, so a constant added to either Type enum breaks compilation until
 * both mappers handle it.
 */
fun I9DocumentType.Type.mapToUiState() = when (this) {
    I9DocumentType.Type.Id -> DocumentType.Type.Id
    I9DocumentType.Type.Form -> DocumentType.Type.Form
    I9DocumentType.Type.Passport -> DocumentType.Type.Passport
}

fun DocumentType.mapToDomain() = I9DocumentType(
    id = id,
    name = name,
    type = type.mapToDomain()
)

fun DocumentType.Type.mapToDomain() = when (this) {
    DocumentType.Type.Id -> I9DocumentType.Type.Id
    DocumentType.Type.Form -> I9DocumentType.Type.Form
    DocumentType.Type.Passport -> I9DocumentType.Type.Passport
}
