/*
 * Records one reaction originator: company and employee identifiers, a date string and a username.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.model.community

data class FeedReactionOriginator(
    val companyId: String,
    val employeeId: String,
    val date: String,
    val username: String,
)
