/*
 * Holds one template document as a database row, tied to its template by templateId, with its
 * name, size, uri and mostly nullable display and download settings. Only id has a default, so
 * every other field must be passed to the constructor.
 */
package com.dalvoza.androidsdk.domain.db.models

data class DbTemplateDocument(val id: Int = 0,
                              var templateId: String,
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
                              var display: String?)
{
    companion object
    {
        // Its value matches the name of the documentId property.
        const val TEMPLATE_DOCUMENT_ID_FK_COLUMN_NAME = "documentId"
        // Its value matches the id property's name; as a private member, only code inside this
        // class can read it.
        private const val TEMPLATE_DOCUMENT_ID_PK_COLUMN_NAME = "id"
    }
}
