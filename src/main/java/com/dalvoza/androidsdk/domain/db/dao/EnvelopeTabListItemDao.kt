package com.dalvoza.androidsdk.domain.db.dao

import com.dalvoza.androidsdk.domain.db.models.DbEnvelopeTabListItem
import io.reactivex.Single

/**
 * Data access for the envelopeTabListItem table: the items of an envelope's list tabs.
 */
interface EnvelopeTabListItemDao {

    fun insertTabListItem(tabListItem: DbEnvelopeTabListItem)

    fun deleteTabListItems(envelopeId: String, envelopeTabId: String)

    fun getTabListItems(envelopeId: String, envelopeTabId: String): Single<List<DbEnvelopeTabListItem>>
}
