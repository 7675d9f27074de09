/*
 * Declares a suspending, invokable action whose outcome comes back as Result<Unit> for callers to
 * check.
 */
package com.brivivio.zalratra.notifications.domain.usecase

interface ReloadNotificationCountUseCase {

    suspend operator fun invoke(): Result<Unit>
}
