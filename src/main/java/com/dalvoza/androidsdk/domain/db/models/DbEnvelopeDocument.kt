/*
 * Data class for one envelope document's metadata; id defaults to 0, and nullable properties such
 * as includeInDownload and display may be absent.
 */
package com.dalvoza.androidsdk.domain.db.models

/**
 * Envelope document metadata.
 */
data class DbEnvelopeDocument(
    val id: Int = 0,
    var envelopeId: String,
    var documentId: String,
    var authoritativeCopy: String?,
    var docMimeType: String?,
    var name: String,
    var order: Int?,
    var pages: Int?,
    var signerMustAcknowledge: String?,
    var size: Long,
    var uri: String,
    var includeInDownload: Boolean?,
    var display: String?
) {
    /**
     * Column name constants; only the id name is private.
     */
    companion object {
        private const val ENVELOPE_DOCUMENT_ID_COLUMN_NAME = "id"
        const val ENVELOPE_COMBINED_DOCUMENT_ID_FK_COLUMN_NAME = "combinedDocumentId"
        const val ENVELOPE_DOCUMENT_ID_FK_COLUMN_NAME = "documentId"
    }
}
