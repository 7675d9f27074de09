/*
 * Read-side model of the document task, holding the task content, citizenship status, E-Verify
 * flag, edit mode and the saved documents.
 */
package com.brivivio.zalratra.onboardingdata.models.data

import com.brivivio.zalratra.onboardingdata.models.dto.EventTaskContentDto

/**
 * Each document slot is null when no matching document came back.
 */
data class I9DocumentsData(
    val eventTask: EventTaskContentDto,
    val citizenshipStatus: I9CitizenshipStatus,
    val eVerifyEnabled: Boolean,
    val isUserEditingTask: Boolean,
    val listADocument1: I9DocumentData?,
    val listADocument1Back: I9DocumentData?,
    val listADocument2: I9DocumentData?,
    val listADocument3: I9DocumentData?,
    val listBDocument: I9DocumentData?,
    val listCDocument: I9DocumentData?,
)
