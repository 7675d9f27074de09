package com.dalvoza.androidsdk.domain.db.dao

import com.dalvoza.androidsdk.domain.db.models.DbTemplateTabListItem
import io.reactivex.Single

/**
 * Data access for the templateTabListItem table: the items of downloaded templates' list tabs.
 */
interface TemplateTabListItemDao {

    fun insertTabListItem(tabListItem: DbTemplateTabListItem)

    fun deleteTabListItems(templateId: String, tabIdUuid: String)

    fun getTabListItems(tabIdUuid: String): Single<List<DbTemplateTabListItem>>
}
