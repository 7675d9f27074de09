/*
 * Carries the inputs of the attachment type selection screen across a Parcel. Enums are written by
 * name, and the document list is written as a count followed by each item's own parcel data.
 * createFromParcel reads fields in exactly the order writeToParcel writes them, so any field that
 * is added, removed or reordered must change in both places together.
 */
package com.brivivio.zalratra.onboardingpresentation.i9attachments

import android.os.Parcel
import android.os.Parcelable
import com.brivivio.zalratra.onboardingdata.models.data.I9CitizenshipStatus
import com.brivivio.zalratra.onboardingpresentation.uimodels.I9DocumentType
import com.brivivio.zalratra.onboardingpresentation.uimodels.I9VerificationDocumentUi

data class I9AttachmentTypeSelectionParams(
    val documentType: I9DocumentType,
    val documents: List<I9VerificationDocumentUi>,
    val removeDocumentAlertType: RemoveDocumentAlertType,
    val citizenshipStatus: I9CitizenshipStatus,
    val eVerifyEnabled: Boolean
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<I9AttachmentTypeSelectionParams> {
        override fun createFromParcel(parcel: Parcel): I9AttachmentTypeSelectionParams {
            return I9AttachmentTypeSelectionParams(
                documentType = I9DocumentType.valueOf(parcel.readString()!!),
                // Documents are stored as a count followed by each document's parcel data
                documents = List(parcel.readInt()) {
                    // Each item reads only its own region of the parcel, so the next read starts
                    // at the item that follows.
                    I9VerificationDocumentUi.CREATOR.createFromParcel(parcel)
                },
                removeDocumentAlertType = RemoveDocumentAlertType.valueOf(parcel.readString()!!),
                citizenshipStatus = I9CitizenshipStatus.valueOf(parcel.readString()!!),
                eVerifyEnabled = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<I9AttachmentTypeSelectionParams?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(documentType.name)
            writeInt(documents.size)
            // The same flags are passed to every item so that each writes in the format its
            // CREATOR expects.
            documents.forEach { it.writeToParcel(dest, flags) }
            writeString(removeDocumentAlertType.name)
            writeString(citizenshipStatus.name)
            writeInt(if (eVerifyEnabled) 1 else 0)
        }
    }
}
