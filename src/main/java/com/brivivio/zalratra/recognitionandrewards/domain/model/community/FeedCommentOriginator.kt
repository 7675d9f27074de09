/*
 * Holds who wrote a comment and derives a SocialProfile key from that person's company and
 * employee ids.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.model.community

import com.brivivio.zalratra.recognitionandrewards.domain.model.SocialProfile

data class FeedCommentOriginator(
    val companyId: String,
    val employeeId: String,
    val name: String,
    val initials: String,
    val imageUrl: String?,
) {
    /**
     * Built from the two ids at construction and kept out of equals and copy parameters.
     */
    val socialProfile = SocialProfile(
        companyId = companyId,
        employeeId = employeeId,
    )
}
