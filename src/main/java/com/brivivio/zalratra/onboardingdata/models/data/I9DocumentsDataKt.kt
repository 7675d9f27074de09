/*
 * Converts the fetched documents response into the read-side model by sorting its flat document
 * list into fixed slots keyed by list id and, for list 1, by side.
 */
package com.brivivio.zalratra.onboardingdata.models.data

import com.brivivio.zalratra.onboardingdata.models.dto.I9DocumentDto
import com.brivivio.zalratra.onboardingdata.models.dto.I9DocumentsDto

fun I9DocumentsDto.toI9DocumentsData(): I9DocumentsData {
    val eventTask = eventTask
    // Any saved document marks the task as being edited, and an empty list means a first pass.
    val isUserEditingTask = taskContentDto.documents.isNotEmpty()
    // A missing E-Verify flag counts as disabled.
    val eVerifyEnabled = eVerifyEnabled ?: false
    val citizenshipStatus = taskContentDto.employeeEligibility.verificationType.toI9CitizenshipType()
    // Only list id 1 is split into front and back, and find keeps the first match, so extra
    // documents for a slot are dropped.
    val listADocument1 = taskContentDto.documents.find { it.documentListId == 1 && !it.isBackSideOfDocument }?.toI9DocumentData()
    val listADocument1Back = taskContentDto.documents.find { it.documentListId == 1 && it.isBackSideOfDocument }?.toI9DocumentData()
    val listADocument2 = taskContentDto.documents.find { it.documentListId == 2 }?.toI9DocumentData()
    val listADocument3 = taskContentDto.documents.find { it.documentListId == 3 }?.toI9DocumentData()
    // List ids 4 and 5 fill the List B and List C slots.
    val listBDocument = taskContentDto.documents.find { it.documentListId == 4 }?.toI9DocumentData()
    val listCDocument = taskContentDto.documents.find { it.documentListId == 5 }?.toI9DocumentData()
    return I9DocumentsData(
        eventTask = eventTask,
        isUserEditingTask = isUserEditingTask,
        eVerifyEnabled = eVerifyEnabled,
        citizenshipStatus = citizenshipStatus,
        listADocument1 = listADocument1,
        listADocument1Back = listADocument1Back,
        listADocument2 = listADocument2,
        listADocument3 = listADocument3,
        listBDocument = listBDocument,
        listCDocument = listCDocument,
    )
}

private fun I9DocumentDto.toI9DocumentData(): I9DocumentData =
    I9DocumentData(
        id = documentType,
        documentFileId = documentFileId,
    )
