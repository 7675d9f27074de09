/*
 * Holds one envelope page as a database row, linking it to an envelope and a combined document,
 * with a nullable page size, dip and uri, and a bitmap size that defaults to zero.
 */
package com.dalvoza.androidsdk.domain.db.models

data class DbEnvelopePage(val id: Int = 0,
                          var combinedDocumentId: String,
                          var envelopeId: String,
                          var pageHeight: Int?,
                          var pageWidth: Int?,
                          var dip: String?,
                          var pageId: Int = 0,
                          var uri: String?,
                          var bitmapWidth: Int = 0,
                          var bitmapHeight: Int = 0)
{
    companion object
    {
        // Its value matches the name of the pageId property above.
        const val ENVELOPE_PAGE_ID_FK_COLUMN_NAME = "pageId"
    }

}
