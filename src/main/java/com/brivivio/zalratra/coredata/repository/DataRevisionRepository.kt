package com.brivivio.zalratra.coredata.repository

import com.brivivio.zalratra.coredata.model.DataRevisionType

/**
 * Two separate mechanisms: stored revision strings compared by isRevisionFresh, and a per-subject
 * force flag set by updateRevision(subject). ifRevisionChanged reads only the force flag and
 * ignores stored revision strings.
 */
interface DataRevisionRepository {

    /**
     * Compares the given revision with the previously stored value. Use this to check if there's
     * new data on remote.
     */
    fun isRevisionFresh(subject: DataRevisionType, revision: String): Boolean

    /**
     * Stores the latest revision. Must be called after [isRevisionFresh] if new data is going to
     * be retrieved from the remote.
     */
    fun updateRevision(subject: DataRevisionType, newRevision: String)

    /**
     * Force [block] to be executed inside [ifRevisionChanged]
     */
    fun updateRevision(subject: DataRevisionType)

    /**
     * Executes the provided `lambda` only if the revision state corresponding to the `subject` has been updated.
     * This allows conditional execution of the `block` based on whether the revision state has changed.
     *
     * @param subject The [DataRevisionType] indicating the subject of the revision check.
     * @param resetRevisionState A flag indicating whether the revision state should be reset after execution.
     * @param block A lambda function that will be executed when the revision state has been updated.
     */
    fun ifRevisionChanged(
        subject: DataRevisionType,
        resetRevisionState: Boolean = false,
        block: () -> Unit,
    )
}
