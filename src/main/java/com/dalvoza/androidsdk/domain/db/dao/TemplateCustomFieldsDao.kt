/*
 * Declares templateCustomFields access keyed by template id: rows are inserted singly, then
 * removed or read back as a whole set per template.
 */
package com.dalvoza.androidsdk.domain.db.dao

import com.dalvoza.androidsdk.domain.db.models.DbTemplateCustomFields
import io.reactivex.Single

/**
 * Data access for the templateCustomFields table.
 */
interface TemplateCustomFieldsDao {

    fun insertCustomFields(customFields: DbTemplateCustomFields)

    fun deleteTemplateCustomFields(templateId: String)

    fun getTemplateCustomFields(templateId: String): Single<List<DbTemplateCustomFields>>
}
