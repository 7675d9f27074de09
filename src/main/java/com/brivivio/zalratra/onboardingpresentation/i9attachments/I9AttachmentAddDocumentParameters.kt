/*
 * Carries the arguments for the add-documents screen as a Parcelable with a hand-written parcel
 * format. writeToParcel and createFromParcel must handle the fields in the same order and with the
 * same encodings. Strings are written as they are, the enum by its name and the boolean as 0 or 1.
 * Each optional document is written as a presence flag, followed by its body only when it is
 * present. A change to one side must be mirrored on the other, or every later field is read from
 * the wrong bytes.
 */
package com.brivivio.zalratra.onboardingpresentation.i9attachments

import android.os.Parcel
import android.os.Parcelable
import com.brivivio.zalratra.onboardingpresentation.uimodels.I9DocumentType
import com.brivivio.zalratra.onboardingpresentation.uimodels.I9DocumentUi
import com.brivivio.zalratra.onboardingpresentation.uimodels.I9VerificationDocumentUi
import kotlinx.parcelize.parcelableCreator

data class I9AttachmentAddDocumentParameters(
    val taskId: String,
    val document: I9VerificationDocumentUi,
    val documentFront: I9DocumentUi?,
    val documentBack: I9DocumentUi?,
    val supportingDocument1: I9DocumentUi?,
    val supportingDocument2: I9DocumentUi?,
    val type: I9DocumentType,
    val allowDraftValues: Boolean,
    val initialFileGuidsLinkedWithTask: List<String>
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<I9AttachmentAddDocumentParameters> =
            object : Parcelable.Creator<I9AttachmentAddDocumentParameters> {
                override fun createFromParcel(source: Parcel) =
                    I9AttachmentAddDocumentParameters(
                        taskId = source.readString()!!,
                        document = I9VerificationDocumentUi.CREATOR.createFromParcel(source),
                        documentFront = source.readInt().takeIf { it != 0 }
                            ?.let { parcelableCreator<I9DocumentUi>().createFromParcel(source) },
                        documentBack = source.readInt().takeIf { it != 0 }
                            ?.let { parcelableCreator<I9DocumentUi>().createFromParcel(source) },
                        supportingDocument1 = source.readInt().takeIf { it != 0 }
                            ?.let { parcelableCreator<I9DocumentUi>().createFromParcel(source) },
                        supportingDocument2 = source.readInt().takeIf { it != 0 }
                            ?.let { parcelableCreator<I9DocumentUi>().createFromParcel(source) },
                        type = I9DocumentType.valueOf(source.readString()!!),
                        allowDraftValues = source.readInt() != 0,
                        initialFileGuidsLinkedWithTask = source.createStringArrayList()!!
                    )

                override fun newArray(size: Int) =
                    arrayOfNulls<I9AttachmentAddDocumentParameters?>(size)
            }
    }

    override fun describeContents() = 0

    /**
     * The write order here defines the parcel layout that createFromParcel reads back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(taskId)
        document.writeToParcel(dest, flags)

        if (documentFront == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            documentFront.writeToParcel(dest, flags)
        }

        if (documentBack == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            documentBack.writeToParcel(dest, flags)
        }

        if (supportingDocument1 == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            supportingDocument1.writeToParcel(dest, flags)
        }

        if (supportingDocument2 == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            supportingDocument2.writeToParcel(dest, flags)
        }

        dest.writeString(type.name)
        // Written as 1 or 0, while the reader treats any nonzero value as true.
        dest.writeInt(if (allowDraftValues) 1 else 0)
        dest.writeStringList(initialFileGuidsLinkedWithTask)
    }
}
