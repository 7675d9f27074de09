/*
 * Declares the per-envelope custom field calls: insert one row, delete the rows of one envelope
 * id, and read one envelope's rows back as a Single list.
 */
package com.dalvoza.androidsdk.domain.db.dao

import com.dalvoza.androidsdk.domain.db.models.DbEnvelopeCustomFields
import io.reactivex.Single

/**
 * Data access for the envelopeCustomFields table.
 */
interface EnvelopeCustomFieldsDao {

    fun insertCustomFields(customFields: DbEnvelopeCustomFields)

    fun deleteEnvelopeCustomFields(envelopeId: String)

    fun getEnvelopeCustomFields(envelopeId: String): Single<List<DbEnvelopeCustomFields>>
}
