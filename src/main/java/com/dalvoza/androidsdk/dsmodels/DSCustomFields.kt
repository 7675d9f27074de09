package com.dalvoza.androidsdk.dsmodels

/**
 * The custom fields of an envelope or template, list fields and text fields apart.
 */
data class DSCustomFields(
    val listCustomFields: List<DSListCustomField>?,
    val textCustomFields: List<DSTextCustomField>?,
)
