/*
 * Emits true only while the session marks a company or company-set admin, and false when there is
 * no session.
 */
package com.brivivio.zalratra.coredomain.usecases

import kotlinx.coroutines.flow.map

class IsNonEmployeeUseCase(
    private val getUserSessionUseCase: GetUserSessionUseCase,
) {
    operator fun invoke() = getUserSessionUseCase.getUserSessionFlow()
        .map { it?.isCompanyOrCompanySetAdmin == true }
}
