/*
 * Domain model for a recommended person, shown with the reason for the recommendation.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.model

data class RecommendationModel(
    val id: String,
    val reason: String,
    val name: String,
    val title: String,
    val employeeId: String,
    val companyId: String,
    val personImageUrl: String?,
) {
    /**
     * Built from companyId and employeeId when the object is created, so it is left out of equals,
     * hashCode and the copy parameters.
     */
    val socialProfile = SocialProfile(
        companyId = companyId,
        employeeId = employeeId,
    )
}
