package com.brivivio.zalratra.accountswitch

import kotlinx.coroutines.flow.Flow

/**
 * Allows consumers to get the currently-selected company code, related to a logged-in user.
 */
interface CurrentCompanyCodeProvider {
    /** Get the company code of the currently-selected company, or null if none is selected. */
    suspend fun getCompanyCode(): String?

    /** Get the company code of the currently-selected company. If none is selected, throws an exception. */
    suspend fun requireCompanyCode(): String

    /** A flow of the current company code, or null if none is selected. */
    val companyCodeFlow: Flow<String?>
}
