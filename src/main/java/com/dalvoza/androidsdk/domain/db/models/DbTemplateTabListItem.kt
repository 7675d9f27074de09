package com.dalvoza.androidsdk.domain.db.models

/**
 * An item of a list tab of a downloaded template, one row of the templateTabListItem table, found
 * by the tab's tabIdUuid.
 */
data class DbTemplateTabListItem(
    val id: Int = 0,
    var templateId: String,
    var tabIdUuid: String,
    var text: String,
    var value: String,
    var selected: Boolean,
)
