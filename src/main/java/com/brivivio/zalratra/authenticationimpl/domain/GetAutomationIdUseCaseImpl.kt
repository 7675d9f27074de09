/*
 * Implements the automation-id use case by ignoring company id, user name and password and always
 * returning null.
 */
package com.brivivio.zalratra.authenticationimpl.domain

import com.brivivio.zalratra.authenticationapi.domain.usecase.GetAutomationIdUseCase

internal class GetAutomationIdUseCaseImpl : GetAutomationIdUseCase {

    override suspend operator fun invoke(
        companyId: String,
        userName: String,
        password: String,
    ): String? = null
}
