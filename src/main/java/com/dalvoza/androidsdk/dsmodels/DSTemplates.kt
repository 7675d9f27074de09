package com.dalvoza.androidsdk.dsmodels

/**
 * One page of a template list: querySize templates out of templateResultSize in all.
 */
data class DSTemplates(
    val templates: List<DSTemplate>,
    val querySize: Int,
    val templateResultSize: Int,
)
