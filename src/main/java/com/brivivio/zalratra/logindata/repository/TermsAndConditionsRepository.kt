package com.brivivio.zalratra.logindata.repository

import kotlinx.coroutines.flow.Flow

/**
 * Emits a Result; a failure carries the server's first error message when one exists.
 */
interface TermsAndConditionsRepository {
    /**
     * Accepts company's Terms and Conditions of employee.
     * Response will be sent status as true if end point was successful.
     * */
    fun updateUserAcknowledgement(): Flow<Result<Boolean>>
}
