/*
 * Contract for setting a version string, with success or failure returned as a Result.
 */
package com.brivivio.zalratra.qaimpl.domain.usecases

public interface SetForceUpgradeBadVersionUseCase {

    public suspend fun setForceUpgradeBadVersion(versionInput: String): Result<Unit>
}
