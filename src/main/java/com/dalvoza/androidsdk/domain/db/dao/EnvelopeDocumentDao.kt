package com.dalvoza.androidsdk.domain.db.dao

import com.dalvoza.androidsdk.domain.db.models.DbEnvelopeDocument
import io.reactivex.Single

/**
 * Data access for the envelopeDocument table: the document files of cached envelopes.
 */
interface EnvelopeDocumentDao {

    fun insertDocument(document: DbEnvelopeDocument)

    fun deleteEnvelopeDocuments(envelopeId: String)

    fun getEnvelopeDocuments(envelopeId: String): Single<List<DbEnvelopeDocument>>

    /**
     * The file uri of every cached envelope document, for deleting the files.
     */
    val envelopeDocumentFileURIs: Single<List<String>>
}
