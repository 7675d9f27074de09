/*
 * Four access and role flags that describe a user.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.model

data class UserInfo(
    val hasAdminAccess: Boolean,
    val isSupervisorReviewer: Boolean,
    val hasDirectReports: Boolean,
    val isNonEmployee: Boolean
)
