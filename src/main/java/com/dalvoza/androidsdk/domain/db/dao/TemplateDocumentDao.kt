package com.dalvoza.androidsdk.domain.db.dao

import com.dalvoza.androidsdk.domain.db.models.DbTemplateDocument
import io.reactivex.Single

/**
 * Data access for the templateDocument table: the document files of downloaded templates.
 */
interface TemplateDocumentDao {

    fun insertDocument(document: DbTemplateDocument)

    fun deleteTemplateDocuments(templateId: String)

    fun getTemplateDocuments(templateId: String): Single<List<DbTemplateDocument>>

    /**
     * The file uri of every downloaded template document, for deleting the files.
     */
    val templateDocumentFileURIs: Single<List<String>>
}
