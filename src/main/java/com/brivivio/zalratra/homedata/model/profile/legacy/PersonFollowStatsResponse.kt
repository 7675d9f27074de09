/*
 * Holds required, non-null following and follower counts for one person.
 */
package com.brivivio.zalratra.homedata.model.profile.legacy

data class PersonFollowStatsResponse(
    val followingCount: Int,
    val followerCount: Int,
)
