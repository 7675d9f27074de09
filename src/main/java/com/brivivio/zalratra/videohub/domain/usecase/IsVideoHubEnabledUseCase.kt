package com.brivivio.zalratra.videohub.domain.usecase

/**
 * Use case for checking if VideoHub feature is enabled
 */
interface IsVideoHubEnabledUseCase {
    /**
     * As an operator invoke, an instance is called directly like a function.
     */
    suspend operator fun invoke(): Boolean
}
