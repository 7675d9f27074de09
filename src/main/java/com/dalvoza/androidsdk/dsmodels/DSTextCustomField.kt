package com.dalvoza.androidsdk.dsmodels

/**
 * An envelope custom field with a free text value.
 */
data class DSTextCustomField(
    val fieldId: Long,
    val name: String?,
    val value: String?,
    val required: Boolean?,
    val show: Boolean?,
)
