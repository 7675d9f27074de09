/*
 * Turns the fetched permissions into one flag, employeeAccessAllowed; a failed fetch passes
 * through map unchanged as a failure.
 */
package com.brivivio.zalratra.schedulingimpl.domain.usecase.availability

class IsEmployeeAccessAllowedUseCase(
    private val getAvailabilityPermissionsUseCase: GetAvailabilityPermissionsUseCase,
) {
    suspend operator fun invoke(): Result<Boolean> {
        return getAvailabilityPermissionsUseCase.getAvailabilityPermissions()
            .map { permissions ->
                permissions.employeeAccessAllowed
            }
    }
}
