package com.dalvoza.androidsdk.domain.db.dao

import com.dalvoza.androidsdk.domain.db.models.DbEnvelopePage
import io.reactivex.Single

/**
 * Data access for the envelopePage table: the rendered pages of an envelope's combined document.
 */
interface EnvelopePageDao {

    fun insertPage(page: DbEnvelopePage)

    fun updatePage(page: DbEnvelopePage)

    fun deleteEnvelopeDocumentPages(envelopeId: String)

    fun getEnvelopeDocumentPages(envelopeId: String): Single<List<DbEnvelopePage>>

    fun getEnvelopeDocumentPagesFileURIs(envelopeId: String): Single<List<String>>
}
