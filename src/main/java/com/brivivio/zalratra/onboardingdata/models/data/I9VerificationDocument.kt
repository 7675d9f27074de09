/*
 * Holds one verification document option with its requirement flags, its nested level-two and
 * level-three options, and a filter that decides which citizenship statuses may use it.
 */
package com.brivivio.zalratra.onboardingdata.models.data

data class I9VerificationDocument(
    val requiresDocumentNumber: Boolean,
    val id: Int,
    val issuingAuthorityType: Int,
    val documentTitle: String,
    val requiresBackSideOfDocument: Boolean,
    val isAcceptedByEVerify: Boolean,
    val requiresIssuingAuthority: Boolean,
    val issuingAuthorityTypeValue: String?,
    val group: Int?,
    val eVerifyDocumentType: Int?,
    val levelTwoDocuments: List<I9VerificationDocument>,
    val levelThreeDocuments: List<I9VerificationDocument>,
    private val allowedCitizenshipStatuses: List<I9CitizenshipStatus>,
    private val notAllowedCitizenshipStatuses: List<I9CitizenshipStatus>
) {
    // An empty list places no restriction on the status.
    fun isAllowedForCitizenshipStatus(citizenshipStatus: I9CitizenshipStatus): Boolean {
        // A status must pass both lists: allowed = [X] with notAllowed = [] admits only X; allowed
        // = [] with notAllowed = [X] admits every status but X; a status in both lists is
        // rejected.
        return (allowedCitizenshipStatuses.isEmpty() || allowedCitizenshipStatuses.contains(citizenshipStatus)) &&
            (notAllowedCitizenshipStatuses.isEmpty() || !notAllowedCitizenshipStatuses.contains(citizenshipStatus))
    }
}
