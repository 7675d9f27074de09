/*
 * Keeps revision strings and force flags in two separate in-memory maps keyed by subject, so
 * storing a revision string never makes ifRevisionChanged run its block.
 */
package com.brivivio.zalratra.coredata.repository

import com.brivivio.zalratra.coredata.model.DataRevisionType

class DataRevisionRepositoryImpl : DataRevisionRepository {

    private val revisionMap = mutableMapOf<DataRevisionType, String>()
    private val forceRevisionMap = mutableMapOf<DataRevisionType, Boolean>()

    /**
     * An unseen subject compares null with revision, so it returns false.
     */
    override fun isRevisionFresh(subject: DataRevisionType, revision: String): Boolean =
        revisionMap[subject] == revision

    override fun updateRevision(subject: DataRevisionType, newRevision: String) {
        revisionMap[subject] = newRevision
    }

    override fun updateRevision(subject: DataRevisionType) {
        forceRevisionMap[subject] = true
    }

    override fun ifRevisionChanged(
        subject: DataRevisionType,
        resetRevisionState: Boolean,
        block: () -> Unit,
    ) {
        // A missing or false flag skips the block.
        if (forceRevisionMap[subject] == true) {
            block()
        }

        // Without this reset, the block runs again on every later call.
        if (resetRevisionState) {
            forceRevisionMap[subject] = false
        }
    }
}
