/*
 * Holds one selectable list option of an envelope tab as a database row, with its display text,
 * value and selected flag.
 */
package com.dalvoza.androidsdk.domain.db.models

data class DbEnvelopeTabListItem(val id: Int = 0,
                                 var envelopeId: String,
                                 var tabIdUuid: String,
                                 var text: String,
                                 var value: String,
                                 var selected: Boolean)
{
    companion object
    {
        // Its value matches the name of the text property.
        const val ENVELOPE_TAB_LIST_TEXT = "text"
    }
}
