/*
 * Pairs a universal login id with its linked accounts; either may be null.
 */
package com.brivivio.zalratra.homedata.model.profile.legacy

data class UniversalLoginResponse(
    val universalLoginId: Int?,
    val accounts: List<LinkedAccounts>?
)
