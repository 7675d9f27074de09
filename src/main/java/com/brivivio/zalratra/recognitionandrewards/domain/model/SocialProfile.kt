/*
 * Company and employee id pair that identifies a social profile.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.model

data class SocialProfile(
    val companyId: String,
    val employeeId: String,
)
