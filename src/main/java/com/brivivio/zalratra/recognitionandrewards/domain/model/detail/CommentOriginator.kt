/*
 * Describes who wrote a comment, with display name, initials and an optional image URL.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.model.detail

import com.brivivio.zalratra.recognitionandrewards.domain.model.Assignment
import com.brivivio.zalratra.recognitionandrewards.domain.model.SocialProfile

data class CommentOriginator(
    val assignment: Assignment,
    val name: String,
    val initials: String,
    val imageUrl: String?
) {
    /**
     * Built once from the assignment's company and employee ids.
     */
    val socialProfile = SocialProfile(companyId = assignment.companyId, employeeId = assignment.employeeId)
}
