package com.brivivio.zalratra.schedulingimpl.domain.usecase.availability

/**
 * Access is allowed only if BOTH unavailableAllowed=true and preferredAllowed=true
 *
 * - unavailableAllowed false but preferredAllowed true -> Access Not Allowed
 * - unavailableAllowed true but preferredAllowed false -> Access Not Allowed
 * - Both true -> Access Allowed
 */
class IsAvailabilityAllowedUseCase(
    private val getAvailabilityPermissionsUseCase: GetAvailabilityPermissionsUseCase,
) {
    suspend operator fun invoke(): Result<Boolean> {
        // A failed fetch passes through unchanged, since map only runs on success, so callers must
        // handle the failure as well as a false value.
        return getAvailabilityPermissionsUseCase.getAvailabilityPermissions()
            .map { permissions ->
                permissions.preferredAllowed && permissions.unavailableAllowed
            }
    }
}
