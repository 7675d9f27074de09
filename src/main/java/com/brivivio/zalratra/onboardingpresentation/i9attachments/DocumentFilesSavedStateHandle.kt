/*
 * Holds the uploaded file guid, file source and chosen supporting document type for each
 * attachment slot, and converts all of them to and from a Parcel. writeToParcel and
 * Creator.createFromParcel must use exactly the same field order: four guids, three sources, the
 * first supporting document, the last source, then the second supporting document. A field added
 * to one side but not the other, or moved, shifts every later read and corrupts the restored
 * object.
 */
package com.brivivio.zalratra.onboardingpresentation.i9attachments

import android.os.Parcel
import android.os.Parcelable
import com.brivivio.zalratra.onboardingpresentation.uimodels.FileSource
import com.brivivio.zalratra.onboardingpresentation.uimodels.I9SupportingVerificationDocumentUi

data class DocumentFilesSavedStateHandle(
    val frontFileGuid: String?,
    val backFileGuid: String?,
    val supporting1FileGuid: String?,
    val supporting2FileGuid: String?,
    val frontFileSource: FileSource?,
    val backFileSource: FileSource?,
    val supporting1FileSource: FileSource?,
    val selectedSupportingDocument1: I9SupportingVerificationDocumentUi?,
    val supporting2FileSource: FileSource?,
    val selectedSupportingDocument2: I9SupportingVerificationDocumentUi?,
) : Parcelable {
    /**
     * Rebuilds an instance by reading fields in the order writeToParcel wrote them.
     */
    class Creator : Parcelable.Creator<DocumentFilesSavedStateHandle> {
        override fun createFromParcel(parcel: Parcel): DocumentFilesSavedStateHandle {
            return DocumentFilesSavedStateHandle(
                frontFileGuid = parcel.readString(),
                backFileGuid = parcel.readString(),
                supporting1FileGuid = parcel.readString(),
                supporting2FileGuid = parcel.readString(),
                frontFileSource = parcel.readParcelable(
                    DocumentFilesSavedStateHandle::class.java.classLoader
                ),
                backFileSource = parcel.readParcelable(
                    DocumentFilesSavedStateHandle::class.java.classLoader
                ),
                supporting1FileSource = parcel.readParcelable(
                    DocumentFilesSavedStateHandle::class.java.classLoader
                ),
                selectedSupportingDocument1 = if (parcel.readInt() == 0) null else {
                    // A 0 flag means the document was null. Otherwise its fields were written
                    // inline with no class name, so they are read through its CREATOR rather than
                    // readParcelable.
                    I9SupportingVerificationDocumentUi.CREATOR.createFromParcel(parcel)
                },
                supporting2FileSource = parcel.readParcelable(
                    DocumentFilesSavedStateHandle::class.java.classLoader
                ),
                selectedSupportingDocument2 = if (parcel.readInt() == 0) null else {
                    // Same presence-flag scheme as the first supporting document.
                    I9SupportingVerificationDocumentUi.CREATOR.createFromParcel(parcel)
                },
            )
        }

        override fun newArray(size: Int): Array<DocumentFilesSavedStateHandle?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DocumentFilesSavedStateHandle> = Creator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(frontFileGuid)
        dest.writeString(backFileGuid)
        dest.writeString(supporting1FileGuid)
        dest.writeString(supporting2FileGuid)
        // writeParcelable records the class name (or null), which lets readParcelable with this
        // class loader restore it.
        dest.writeParcelable(frontFileSource, flags)
        dest.writeParcelable(backFileSource, flags)
        dest.writeParcelable(supporting1FileSource, flags)
        selectedSupportingDocument1.let { document ->
            if (document == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                document.writeToParcel(dest, flags)
            }
        }
        // This source is written between the two supporting documents, matching the read order.
        dest.writeParcelable(supporting2FileSource, flags)
        selectedSupportingDocument2.let { document ->
            if (document == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                document.writeToParcel(dest, flags)
            }
        }
    }
}
