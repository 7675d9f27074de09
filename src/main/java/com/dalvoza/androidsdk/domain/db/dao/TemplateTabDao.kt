/*
 * Declares storing, clearing and reading of template tab rows, either all of a template's or one
 * recipient's, with reads as Singles.
 */
package com.dalvoza.androidsdk.domain.db.dao

import com.dalvoza.androidsdk.domain.db.models.DbTemplateTab
import io.reactivex.Single

/**
 * Data access for the templateTab table.
 */
interface TemplateTabDao {

    fun insertTab(tab: DbTemplateTab)

    fun deleteTemplateRecipientTabs(templateId: String, recipientId: String)

    fun getAllTabs(templateId: String): Single<List<DbTemplateTab>>

    /**
     * Arguments come recipientId first, the reverse of deleteTemplateRecipientTabs.
     */
    fun getRecipientTabs(recipientId: String, templateId: String): Single<List<DbTemplateTab>>
}
