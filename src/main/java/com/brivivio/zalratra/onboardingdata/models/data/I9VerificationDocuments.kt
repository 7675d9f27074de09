/*
 * Groups converted document options into four separate lists; nothing here links entries across
 * lists.
 */
package com.brivivio.zalratra.onboardingdata.models.data

data class I9VerificationDocuments(
    val listAParentDocuments: List<I9VerificationDocument>,
    val listAChildDocuments: List<I9VerificationDocument>,
    val listBDocuments: List<I9VerificationDocument>,
    val listCDocuments: List<I9VerificationDocument>
)
