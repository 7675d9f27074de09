/*
 * Converts the I9 documents UI model into submit data. Each document slot falls back to an empty
 * id from i9DocumentsEmptyValues with a null guid when it has no uploaded file.
 */
@file:JvmName("SubmitI9DocumentsUseCaseKt")

package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import com.brivivio.zalratra.onboardingdata.models.data.DraftValuesAnalyticsData
import com.brivivio.zalratra.onboardingdata.models.data.I9DocumentData
import com.brivivio.zalratra.onboardingdata.models.data.I9DocumentsSubmitData
import com.brivivio.zalratra.onboardingpresentation.domain.model.TaskStatus
import com.brivivio.zalratra.onboardingpresentation.uimodels.I9DocumentUi
import com.brivivio.zalratra.onboardingpresentation.uimodels.I9DocumentsUi

/**
 * The back of the List A document uses its own id, then the front's id, then the empty List A id.
 * This chain only matters when the back is non-null without a file guid, or when it is null; for
 * example, a null back with a front of id 5 is sent as id 5 with a null guid.
 */
internal fun I9DocumentsUi.toI9DocumentsSubmitData(
    draftValuesAnalyticsData: DraftValuesAnalyticsData
): I9DocumentsSubmitData {
    // The user edits a task already sent for every status except NotStarted.
    return I9DocumentsSubmitData(
        isUserEditingTask = status != TaskStatus.NotStarted,
        listADocument1 = listADocument.toI9DocumentData(i9DocumentsEmptyValues.listAId),
        listADocument1Back = listADocumentBack.toI9DocumentData(
            listADocumentBack?.id ?: listADocument?.id ?: i9DocumentsEmptyValues.listAId
        ),
        listADocument2 = listASupportingDocument1.toI9DocumentData(
            i9DocumentsEmptyValues.listASupportingId
        ),
        listADocument3 = listASupportingDocument2.toI9DocumentData(
            i9DocumentsEmptyValues.listASupportingId
        ),
        listBDocument = listBDocument.toI9DocumentData(i9DocumentsEmptyValues.listBId),
        listCDocument = listCDocument.toI9DocumentData(i9DocumentsEmptyValues.listCId),
        draftValuesAnalyticsData = draftValuesAnalyticsData
    )
}

/**
 * A slot counts as provided only when the document is non-null and its state carries a file guid.
 * Otherwise it is sent with the given fallback id and a null guid.
 */
private fun I9DocumentUi?.toI9DocumentData(emptyDocumentId: Int): I9DocumentData {
    val fileGuid = this?.documentState?.fileGuid
    return if (this != null && fileGuid != null) {
        I9DocumentData(this.id, fileGuid)
    } else {
        I9DocumentData(emptyDocumentId, null)
    }
}
