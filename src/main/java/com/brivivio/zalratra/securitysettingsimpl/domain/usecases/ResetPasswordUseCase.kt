/*
 * Declares the contract for resetting an employee's password within a company.
 */
package com.brivivio.zalratra.securitysettingsimpl.domain.usecases

interface ResetPasswordUseCase {
  suspend fun resetPassword(companyId: String, employeeId: String): Result<Unit>
}
