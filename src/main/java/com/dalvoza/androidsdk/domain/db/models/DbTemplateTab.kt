package com.dalvoza.androidsdk.domain.db.models

import com.dalvoza.androidsdk.dsmodels.DSStampType
import com.dalvoza.androidsdk.dsmodels.DSTabType

/**
 * A tab of a downloaded template, one row of the templateTab table.
 */
data class DbTemplateTab(
    val id: Int = 0,
    var documentId: String,
    var recipientId: String,
    var templateId: String,
    var xPosition: Int? = null,
    var yPosition: Int? = null,
    var height: Float? = null,
    var width: Float? = null,
    var type: DSTabType? = null,
    var tabIdUuid: String,
    var tabLabel: String? = null,
    var pageNumber: Int? = null,
    var name: String? = null,
    var optional: Boolean? = null,
    var groupName: String? = null,
    var locked: Boolean? = null,
    var validationPattern: String? = null,
    var validationMessage: String? = null,
    var value: String? = null,
    @get:JvmName("getDSStampType")
    var dsStampType: DSStampType? = null,
    var maxLength: Int? = null,
    var scaleValue: Float? = null,
    var disableAutoSize: Boolean? = null,
    var font: String? = null,
    var fontColor: String? = null,
    var fontSize: String? = null,
    var anchorString: String? = null,
    var anchorUnits: String? = null,
    var anchorXOffset: Int? = null,
    var anchorYOffset: Int? = null,
    var anchorIgnoreIfNotPresent: Boolean? = null,
    var anchorCaseSensitive: Boolean? = null,
    var groupLabel: String? = null,
    var minimumRequired: Int? = null,
    var maximumAllowed: Int? = null,
    var groupRule: String? = null,
    var tabGroupLabel: String? = null,
    var tooltip: String? = null,
    var conditionalParentLabel: String? = null,
    var conditionalParentValue: String? = null,
    var concealValueOnDocument: Boolean? = null,
)
