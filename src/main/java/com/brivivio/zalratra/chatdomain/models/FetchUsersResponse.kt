/*
 * Wraps a non-null list of user items, which may still be empty.
 */
package com.brivivio.zalratra.chatdomain.models

data class FetchUsersResponse(
    val users: List<FetchUserItem>
)
