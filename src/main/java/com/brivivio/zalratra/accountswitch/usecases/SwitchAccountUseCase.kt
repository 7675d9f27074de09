/*
 * Switching suspends on an employee ID and a company code, returning a SwitchAccountResult.
 */
package com.brivivio.zalratra.accountswitch.usecases

interface SwitchAccountUseCase {
    suspend fun switchAccount(employeeId: String, companyCode: String): SwitchAccountResult
}
