package com.dalvoza.androidsdk.dsmodels

/**
 * One item of a list tab: the text shown, the value stored and whether it is selected.
 */
data class DSTabListItem(
    val tabId: String? = null,
    val text: String,
    val value: String,
    var selected: Boolean,
)
