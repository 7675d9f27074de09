package com.dalvoza.androidsdk.domain.db.models

import com.dalvoza.androidsdk.domain.util.CustomFieldType

/**
 * A custom field of a downloaded template, one row of the templateCustomFields table. type tells
 * list fields from text fields; listItems is only set for list fields.
 */
data class DbTemplateCustomFields(
    val id: Int = 0,
    var templateId: String,
    var type: CustomFieldType?,
    var fieldId: Long,
    var name: String?,
    var show: Boolean,
    var required: Boolean,
    var value: String?,
    var listSelectedValue: String?,
    var listItems: List<String>?,
)
