/*
 * Argument-free suspending use case, called like a function through its invoke operator.
 */
package com.brivivio.zalratra.inappreview.domain.usecase

interface SetFirstLaunchTimestampUseCase {
    suspend operator fun invoke()
}
