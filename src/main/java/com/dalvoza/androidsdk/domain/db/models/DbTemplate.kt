package com.dalvoza.androidsdk.domain.db.models

import com.dalvoza.androidsdk.util.DownloadStatus
import java.util.Date

/**
 * A downloaded template, one row of the template table.
 */
data class DbTemplate(
    val id: Int = 0,
    var templateId: String,
    var allowMarkup: Boolean? = null,
    var allowReassign: Boolean? = null,
    var autoNavigation: Boolean? = null,
    var createdDateTime: Date? = null,
    var description: String? = null,
    var documentsCombinedUri: String? = null,
    var documentsUri: String? = null,
    var downloadStatus: DownloadStatus? = null,
    var emailBlurb: String? = null,
    var emailSubject: String? = null,
    var enableWetSign: Boolean? = null,
    var enforceSignerVisibility: Boolean? = null,
    var envelopeIdStamping: Boolean? = null,
    var folderId: String? = null,
    var folderName: String? = null,
    var folderUri: String? = null,
    var is21CFRPart11: Boolean? = null,
    var lastModifiedDateTime: Date? = null,
    var lastModifiedByEmail: String? = null,
    var lastModifiedUri: String? = null,
    var lastModifiedUserId: String? = null,
    var lastModifiedUserName: String? = null,
    var name: String? = null,
    var ownerEmail: String? = null,
    var ownerUserId: String? = null,
    var ownerUserName: String? = null,
    var pageCount: Int? = null,
    var parentFolderUri: String? = null,
    var password: String? = null,
    var signingLocation: String? = null,
    var shared: Boolean? = null,
    var uri: String? = null,
    var brandId: String? = null,
)
