/*
 * Declares envelopeRecipient table access keyed by envelope id: recipients are written one at a
 * time, removed together per envelope, and read back as an RxJava Single list.
 */
package com.dalvoza.androidsdk.domain.db.dao

import com.dalvoza.androidsdk.domain.db.models.DbEnvelopeRecipient
import io.reactivex.Single

/**
 * Data access for the envelopeRecipient table.
 */
interface EnvelopeRecipientDao {

    fun insertRecipient(recipient: DbEnvelopeRecipient)

    fun updateRecipient(recipient: DbEnvelopeRecipient)

    fun deleteEnvelopeRecipients(envelopeId: String)

    fun getEnvelopeRecipients(envelopeId: String): Single<List<DbEnvelopeRecipient>>
}
