package com.dalvoza.androidsdk.domain.db.models

import com.dalvoza.androidsdk.domain.util.CustomFieldType

/**
 * A custom field of a cached envelope, one row of the envelopeCustomFields table. type tells list
 * fields from text fields; listItems is only set for list fields.
 */
data class DbEnvelopeCustomFields(
    val id: Int = 0,
    var envelopeId: String,
    var type: CustomFieldType?,
    var fieldId: Long,
    var name: String?,
    var show: Boolean,
    var required: Boolean,
    var value: String?,
    var listSelectedValue: String?,
    var listItems: List<String>?,
)
