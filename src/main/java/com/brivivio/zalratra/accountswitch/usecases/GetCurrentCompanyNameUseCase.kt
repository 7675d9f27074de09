/*
 * A suspending invoke lets callers write useCase() to get a company name or null.
 */
package com.brivivio.zalratra.accountswitch.usecases

interface GetCurrentCompanyNameUseCase {
    suspend operator fun invoke(): String?
}
