package com.dalvoza.androidsdk.dsmodels

/**
 * An envelope custom field whose value is picked from listItems.
 */
data class DSListCustomField(
    val fieldId: Long,
    val name: String?,
    val value: String?,
    val listItems: List<String>?,
    val required: Boolean?,
    val show: Boolean?,
)
