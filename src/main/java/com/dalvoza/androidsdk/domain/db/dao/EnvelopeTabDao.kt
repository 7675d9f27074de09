/*
 * Declares envelopeTab table access scoped by envelope id and, for the recipient query and delete,
 * also by recipient id; reads come back as RxJava Singles.
 */
package com.dalvoza.androidsdk.domain.db.dao

import com.dalvoza.androidsdk.domain.db.models.DbEnvelopeTab
import io.reactivex.Single

/**
 * Data access for the envelopeTab table.
 */
interface EnvelopeTabDao {

    fun insertTab(tab: DbEnvelopeTab)

    fun updateTab(tab: DbEnvelopeTab)

    fun deleteEnvelopeRecipientTabs(recipientId: String, envelopeId: String)

    fun getAllTabs(envelopeId: String): Single<List<DbEnvelopeTab>>

    fun getRecipientTabs(recipientId: String, envelopeId: String): Single<List<DbEnvelopeTab>>
}
