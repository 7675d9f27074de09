package com.dalvoza.androidsdk.domain.rest.model

import com.dalvoza.androidsdk.core.util.Generated
import com.dalvoza.androidsdk.domain.dto.BaseEnvelopeDto
import com.dalvoza.androidsdk.dsmodels.DSTab
import com.dalvoza.esign.model.Tabs

@Generated
class RecipientUpdateResults {
    var errorDetails: ErrorDetails? = null
        private set
    var recipientId: String? = null
        private set
    var tabs: Tabs? = null
        private set
    fun getErrorFromTabs(): String {
        val errorString = StringBuilder()
        val tabList: List<DSTab>? =
            BaseEnvelopeDto().buildTabsFromApi(tabs, null)
        if (tabList != null) {
            for (tab in tabList) {
                if (tab.errorDetails != null) {
                    errorString.append(tab.errorDetails + " ")
                }
            }
        }
        return errorString.toString()
    }
}
