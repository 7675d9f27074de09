/*
 * Defines the analytics events for the I-9 document attachments flow. Fixed tap and screen events
 * are object properties, built once when the object is first used. Functions build a new event on
 * each call when it carries properties. Screen paths start at I9DocumentAttachments, except the
 * Home card tap, and the private String.append adds sub-screens with a dot. The two createParams
 * overloads and toAnalyticsName turn the call arguments into string property maps. Nothing here is
 * mutable, so callers can read properties or call functions in any order.
 */
package com.brivivio.zalratra.onboardingpresentation.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createScreenPresentationEvent
import com.brivivio.zalratra.analytics.domain.createUserEvent
import com.brivivio.zalratra.onboardingdata.models.data.I9CitizenshipStatus
import com.brivivio.zalratra.onboardingpresentation.i9attachments.RemoveDocumentAlertType

object I9AttachmentsAnalytics {
    /**
     * Shared path for events on the main attachments screen, reused by the list, edit, complete
     * and close taps so they all report the same screen string.
     */
    private val i9AttachmentsEventPath = AnalyticsEventPath(screen = I9_ATTACHMENTS_ANALYTICS_SCREEN, "Onboarding")

    /**
     * Uses a separate Home path, not the attachments path, so this tap is reported under Home.
     */
    val i9AttachmentsHomeTapped =
        createUserEvent(
            eventPath = AnalyticsEventPath("Home", "Onboarding"),
            eventName = "I-9 Document Attachments card tapped"
        )
    val listOfAcceptableDocumentsLinkTapped =
        createUserEvent(
            eventPath = i9AttachmentsEventPath,
            eventName = "List of acceptable documents tapped"
        )
    val listADocumentsTapped =
        createUserEvent(
            eventPath = i9AttachmentsEventPath,
            eventName = "List A documents tapped"
        )
    val listBDocumentsTapped =
        createUserEvent(
            eventPath = i9AttachmentsEventPath,
            eventName = "List B documents tapped"
        )
    val listCDocumentsTapped =
        createUserEvent(
            eventPath = i9AttachmentsEventPath,
            eventName = "List C documents tapped"
        )
    /**
     * Has the same event name as i9DocumentsCloseTap; only the path tells the two close taps apart
     * (I9DocumentAttachments.AddDocument versus I9DocumentAttachments).
     */
    val addDocumentCloseButtonTap = createUserEvent(
        eventPath = AnalyticsEventPath(screen = I9_ATTACHMENTS_ANALYTICS_SCREEN.append(ADD_DOCUMENT), "Onboarding"),
        eventName = "Close button tapped"
    )
    val editButtonTap =
        createUserEvent(
            eventPath = i9AttachmentsEventPath,
            eventName = "Edit Task button tapped"
        )
    val completeButtonTap =
        createUserEvent(
            eventPath = i9AttachmentsEventPath,
            eventName = "Complete Task button tapped"
        )
    /**
     * Builds its own path, equal to i9AttachmentsEventPath; the completed variant below differs
     * only by carrying an event name.
     */
    val i9documentsAttachmentsScreenPresentation =
        createScreenPresentationEvent(eventPath = AnalyticsEventPath(screen = I9_ATTACHMENTS_ANALYTICS_SCREEN, "Onboarding"))
    val i9documentsAttachmentsCompletedScreenPresentation =
        createScreenPresentationEvent(
            eventPath = AnalyticsEventPath(screen = I9_ATTACHMENTS_ANALYTICS_SCREEN, "Onboarding"),
            eventName = "You have completed this task"
        )
    val i9DocumentsCloseTap = createUserEvent(eventPath = i9AttachmentsEventPath, eventName = "Close button tapped")

    /**
     * The three list functions differ only in the sub-screen: List A yields screen
     * "I9DocumentAttachments.ListADocuments". The event is built on each call because its
     * properties depend on the arguments.
     */
    fun listADocumentsScreenPresentation(eVerifyEnabled: Boolean, citizenShipStatus: I9CitizenshipStatus) =
        createScreenPresentationEvent(
            eventPath = AnalyticsEventPath(screen = I9_ATTACHMENTS_ANALYTICS_SCREEN.append(I9_LIST_A_DOCUMENTS), "Onboarding"),
            properties = createParams(eVerifyEnabled = eVerifyEnabled, citizenShipStatus = citizenShipStatus)
        )

    fun listBDocumentsScreenPresentation(eVerifyEnabled: Boolean, citizenShipStatus: I9CitizenshipStatus) =
        createScreenPresentationEvent(
            eventPath = AnalyticsEventPath(screen = I9_ATTACHMENTS_ANALYTICS_SCREEN.append(I9_LIST_B_DOCUMENTS), "Onboarding"),
            properties = createParams(eVerifyEnabled = eVerifyEnabled, citizenShipStatus = citizenShipStatus)
        )

    fun listCDocumentsScreenPresentation(eVerifyEnabled: Boolean, citizenShipStatus: I9CitizenshipStatus) =
        createScreenPresentationEvent(
            eventPath = AnalyticsEventPath(screen = I9_ATTACHMENTS_ANALYTICS_SCREEN.append(I9_LIST_C_DOCUMENTS), "Onboarding"),
            properties = createParams(eVerifyEnabled = eVerifyEnabled, citizenShipStatus = citizenShipStatus)
        )

    /**
     * The name is a fixed label; no size check happens here.
     */
    val i9DocumentPdfExceedsSizeLimitScreenPresentation =
        createScreenPresentationEvent(
            eventPath = AnalyticsEventPath(screen = I9_ATTACHMENTS_ANALYTICS_SCREEN.append(ADD_DOCUMENT), "Onboarding"),
            eventName = "PDF exceeds 5 MB"
        )

    val i9DocumentUploadFailedScreenPresentation =
        createScreenPresentationEvent(
            eventPath = AnalyticsEventPath(screen = I9_ATTACHMENTS_ANALYTICS_SCREEN.append(ADD_DOCUMENT), "Onboarding"),
            eventName = "Upload failed, Try again"
        )

    /**
     * The parent document name is passed through unchanged under ParentDocumentTitle. The
     * supporting picker, the add screen and the save tap all use this one key.
     */
    fun supportingDocumentPickerScreenPresentation(parentDocumentName: String) =
        createScreenPresentationEvent(
            eventPath = AnalyticsEventPath(screen = I9_ATTACHMENTS_ANALYTICS_SCREEN.append(SUPPORTING_DOCUMENTS), "Onboarding"),
            properties = mapOf(PARAM_PARENT_DOCUMENT_TITLE to parentDocumentName)
        )

    fun addDocumentScreenPresentation(parentDocumentName: String) =
        createScreenPresentationEvent(
            eventPath = AnalyticsEventPath(screen = I9_ATTACHMENTS_ANALYTICS_SCREEN.append(ADD_DOCUMENT), "Onboarding"),
            properties = mapOf(PARAM_PARENT_DOCUMENT_TITLE to parentDocumentName)
        )

    fun addDocumentSaveButtonTap(parentDocumentName: String) = createUserEvent(
        eventPath = AnalyticsEventPath(screen = I9_ATTACHMENTS_ANALYTICS_SCREEN.append(ADD_DOCUMENT), "Onboarding"),
        eventName = "Save button tapped",
        properties = mapOf(PARAM_PARENT_DOCUMENT_TITLE to parentDocumentName)
    )

    /**
     * The presentation, confirm and cancel events share the path
     * I9DocumentAttachments.RemoveDocument and the same DocumentToRemove property, so the three
     * can be matched by that value.
     */
    fun i9DocumentsRemoveDialogScreenPresentation(documentTypesToRemove: RemoveDocumentAlertType) = createScreenPresentationEvent(
        eventPath = AnalyticsEventPath(screen = I9_ATTACHMENTS_ANALYTICS_SCREEN.append(REMOVE_DOCUMENT), "Onboarding"),
        properties = createParams(documentTypesToRemove)
    )

    fun i9DocumentsRemoveDialogConfirmTap(documentTypesToRemove: RemoveDocumentAlertType) = createUserEvent(
        eventPath = AnalyticsEventPath(screen = I9_ATTACHMENTS_ANALYTICS_SCREEN.append(REMOVE_DOCUMENT), "Onboarding"),
        eventName = "Remove document and continue tapped",
        properties = createParams(documentTypesToRemove)
    )

    fun i9DocumentsRemoveDialogCancelTap(documentTypesToRemove: RemoveDocumentAlertType) = createUserEvent(
        eventPath = AnalyticsEventPath(screen = I9_ATTACHMENTS_ANALYTICS_SCREEN.append(REMOVE_DOCUMENT), "Onboarding"),
        eventName = "Cancel tapped",
        properties = createParams(documentTypesToRemove)
    )

    /**
     * The Boolean becomes "true" or "false" through toString. For example, (true,
     * PermanentResident) gives {EVerifyIsEnabled="true", CitizenshipStatus="permanentResident"}.
     */
    private fun createParams(eVerifyEnabled: Boolean, citizenShipStatus: I9CitizenshipStatus) = mapOf(
        PARAM_E_VERIFY_ENABLED to eVerifyEnabled.toString(),
        PARAM_CITIZENSHIP_STATUS to citizenShipStatus.toAnalyticsName()
    )

    // Every entry yields the same value, so the result holds a single DocumentToRemove entry.
    private fun createParams(documentTypesToRemove: RemoveDocumentAlertType) = RemoveDocumentAlertType.entries.map { documentTypeToRemove ->
        when (documentTypesToRemove) {
            RemoveDocumentAlertType.None -> ""
            // Maps the alert type to the list letter being removed. RemoveAAddB and RemoveAAddC
            // both report "A", so the added list is not recorded.
            RemoveDocumentAlertType.RemoveAAddB -> "A"
            RemoveDocumentAlertType.RemoveAAddC -> "A"
            RemoveDocumentAlertType.RemoveBAddA -> "B"
            RemoveDocumentAlertType.RemoveCAddA -> "C"
            // The two letters are joined by a comma with no space, so RemoveBAndCAddA yields
            // {DocumentToRemove="B,C"}.
            RemoveDocumentAlertType.RemoveBAndCAddA -> "B,C"
        }
    }.associate { param -> PARAM_DOCUMENT_TO_REMOVE to param }

    /**
     * The when is an exhaustive expression over the enum, so adding a status without a mapping
     * fails to compile. The strings are lowerCamelCase values chosen separately from the enum
     * names.
     */
    private fun I9CitizenshipStatus.toAnalyticsName() = when (this) {
        I9CitizenshipStatus.Unknown -> "unknown"
        I9CitizenshipStatus.Citizen -> "citizen"
        I9CitizenshipStatus.NonCitizen -> "nonCitizen"
        I9CitizenshipStatus.PermanentResident -> "permanentResident"
        I9CitizenshipStatus.AlienEAD -> "alienEAD"
        I9CitizenshipStatus.AlienWorkVisa -> "alienWorkVisa"
        I9CitizenshipStatus.AlienAuthorized -> "alienAuthorized"
    }
}

/**
 * Root screen segment; each sub-screen path is this string, a dot and the segment.
 */
private const val I9_ATTACHMENTS_ANALYTICS_SCREEN = "I9DocumentAttachments"

private const val I9_LIST_A_DOCUMENTS = "ListADocuments"
private const val I9_LIST_B_DOCUMENTS = "ListBDocuments"
private const val I9_LIST_C_DOCUMENTS = "ListCDocuments"

private const val SUPPORTING_DOCUMENTS = "SupportingDocuments"

private const val ADD_DOCUMENT = "AddDocument"
private const val REMOVE_DOCUMENT = "RemoveDocument"

private const val PARAM_PARENT_DOCUMENT_TITLE = "ParentDocumentTitle"
private const val PARAM_DOCUMENT_TO_REMOVE = "DocumentToRemove"
private const val PARAM_E_VERIFY_ENABLED = "EVerifyIsEnabled"
private const val PARAM_CITIZENSHIP_STATUS = "CitizenshipStatus"

/**
 * Joins with a dot, so "I9DocumentAttachments".append("AddDocument") gives
 * "I9DocumentAttachments.AddDocument". Being private at file level, it is visible only inside this
 * file.
 */
private fun String.append(eventPathSegment: String) = "$this.$eventPathSegment"
