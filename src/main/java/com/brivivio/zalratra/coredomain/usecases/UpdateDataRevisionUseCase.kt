package com.brivivio.zalratra.coredomain.usecases

import com.brivivio.zalratra.coredata.model.DataRevisionType
import com.brivivio.zalratra.coredata.repository.DataRevisionRepository
import java.util.UUID

class UpdateDataRevisionUseCase(
    private val dataRevisionRepository: DataRevisionRepository
) {
    /**
     * Without newRevision each call stores a fresh random UUID, so the revision changes on every
     * call.
     */
    operator fun invoke(subject: DataRevisionType, newRevision: String = UUID.randomUUID().toString()) {
        dataRevisionRepository.updateRevision(
            subject,
            newRevision
        )
    }

    /**
     * Forces the repository to refresh the `revision` value of [subject].
     *
     * @param [subject] the [DataRevisionType] to update with a new revision.
     */
    fun forceUpdateRevision(subject: DataRevisionType) {
        // The repository's one-argument overload chooses the new revision value.
        dataRevisionRepository.updateRevision(subject)
    }
}
