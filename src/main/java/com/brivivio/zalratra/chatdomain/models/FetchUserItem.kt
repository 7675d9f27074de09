/*
 * Pairs a user's guid with a full name; either may be null.
 */
package com.brivivio.zalratra.chatdomain.models

data class FetchUserItem(
    val guid: String?,
    val fullName: String?,
)
