/*
 * Holds the chosen documents ready to submit, with every slot non-null, and exposes their attached
 * file ids through FileGuidsProvider.
 */
package com.brivivio.zalratra.onboardingdata.models.data

data class I9DocumentsSubmitData(
    val isUserEditingTask: Boolean,
    val listADocument1: I9DocumentData,
    val listADocument1Back: I9DocumentData,
    val listADocument2: I9DocumentData,
    val listADocument3: I9DocumentData,
    val listBDocument: I9DocumentData,
    val listCDocument: I9DocumentData,
    val draftValuesAnalyticsData: DraftValuesAnalyticsData,
): FileGuidsProvider {
    /**
     * Built once at construction, and slots without a file add nothing, so the list holds zero to
     * six ids.
     */
    override val fileGuids: List<String> = listOf(
        listADocument1,
        listADocument1Back,
        listADocument2,
        listADocument3,
        listBDocument,
        listCDocument,
    ).mapNotNull { it.documentFileId }
}
