/*
 * Declares template table access by template id, including a write that changes only the download
 * status and a query for every template in one download status.
 */
package com.dalvoza.androidsdk.domain.db.dao

import com.dalvoza.androidsdk.domain.db.models.DbTemplate
import com.dalvoza.androidsdk.util.DownloadStatus
import io.reactivex.Single

/**
 * Data access for the template table.
 */
interface TemplateDao {

    fun insertTemplate(template: DbTemplate)

    fun deleteTemplate(templateId: String)

    fun updateTemplateWithDowloadStatus(templateId: String, downloadStatus: DownloadStatus)

    fun getTemplateById(id: String): Single<DbTemplate>

    fun getTemplatesByDownloadStatus(downloadStatus: DownloadStatus): Single<List<DbTemplate>>
}
