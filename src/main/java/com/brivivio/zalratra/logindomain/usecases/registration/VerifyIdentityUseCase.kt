/*
 * Checks a user's identity for registration by requiring both an SSN and a date of birth,
 * formatting the date as a month/day/year string and searching employees through the repository.
 * The returned user records are mapped into an identity model. Every failure, including missing
 * input, comes back as a failed Result rather than a thrown exception.
 */
package com.brivivio.zalratra.logindomain.usecases.registration

import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.logindata.model.UserDto
import com.brivivio.zalratra.logindata.repository.RegistrationRepository
import kotlinx.datetime.LocalDate

class VerifyIdentityUseCase(
    private val registrationRepository: RegistrationRepository
) {
    suspend operator fun invoke(
        verificationId: Int,
        ssn: String?,
        dateOfBirth: LocalDate?
    ): Result<IdentityUiModel> {
        // runCatching turns both the domain errors thrown below and any repository failure into
        // Result.failure.
        return runCatching {
            val dto = if (ssn != null) {
                if (dateOfBirth != null) {
                    // A null from formatting is treated the same as a missing date of birth.
                    dateOfBirth.format("M/d/yyyy")?.let {
                        registrationRepository.searchEmployee(
                            verificationId,
                            ssn,
                            it
                        )
                    } ?: throw VerifyIdentityUseCaseError.MissingDateOfBirthError
                } else {
                    throw VerifyIdentityUseCaseError.MissingDateOfBirthError
                }
            } else {
                throw VerifyIdentityUseCaseError.MissingSsnError
            }

            // getOrThrow rethrows a failed search so runCatching wraps it again; a successful
            // empty list yields an IdentityUiModel with no users.
            dto.map { it.mapToIdentityUiModel() }.getOrThrow()
        }
    }
}

private fun List<UserDto>.mapToIdentityUiModel(): IdentityUiModel {
    val users = map {
        UserUiModel(
            identityKey = it.identityKey,
            companyId = it.companyId,
            companyName = it.companyName,
            username = it.username,
            isActive = it.isActive,
            isRegistered = it.isRegistered
        )
    }
    return IdentityUiModel(users = users)
}
