/*
 * Delegates two revision checks for a data subject to DataRevisionRepository: a direct freshness
 * test of a given revision string, and a run of a block that depends on the revision.
 */
package com.brivivio.zalratra.coredomain.usecases

import com.brivivio.zalratra.coredata.model.DataRevisionType
import com.brivivio.zalratra.coredata.repository.DataRevisionRepository

class HasNewerRevisionUseCase(private val dataRevisionRepository: DataRevisionRepository) {

    /**
     * The return type is whatever isRevisionFresh returns, and the revision string is passed
     * through as given.
     */
    operator fun invoke(
        subject: DataRevisionType,
        revision: String
    ) = dataRevisionRepository.isRevisionFresh(subject, revision)

    /**
     * @param resetRevisionState - optional param to use if the [dataRevisionRepository] should clear this check
     */
    fun ifRevisionChanged(
        subject: DataRevisionType,
        resetRevisionState: Boolean = false,
        block: () -> Unit
    ) = dataRevisionRepository.ifRevisionChanged(
        subject = subject,
        resetRevisionState = resetRevisionState,
        block = block
    )
}
