/*
 * Declares storing, clearing and reading of a template's recipient rows by templateId, with reads
 * returned as an RxJava Single.
 */
package com.dalvoza.androidsdk.domain.db.dao

import com.dalvoza.androidsdk.domain.db.models.DbTemplateRecipient
import io.reactivex.Single

/**
 * Data access for the templateRecipient table.
 */
interface TemplateRecipientDao {

    fun insertRecipient(recipient: DbTemplateRecipient)

    fun deleteTemplateRecipients(templateId: String)

    fun getTemplateRecipients(templateId: String): Single<List<DbTemplateRecipient>>
}
