/*
 * Holds one supporting document's id, name and upload flag as a Parcelable, so it can be parceled
 * alone or inside I9VerificationDocumentUi.
 */
package com.brivivio.zalratra.onboardingpresentation.uimodels

import android.os.Parcel
import android.os.Parcelable

data class I9SupportingVerificationDocumentUi(val id: Int,
                                              val name: String,
                                              val requiresDocumentUpload: Boolean) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        // A Boolean goes into the parcel as an int, 1 for true and 0 for false; the reader treats
        // any nonzero value as true.
        dest.writeInt(if (requiresDocumentUpload) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<I9SupportingVerificationDocumentUi> {
        /**
         * readString()!! throws if a null string was read. The non-null name field means
         * writeToParcel never writes null.
         */
        override fun createFromParcel(parcel: Parcel) = I9SupportingVerificationDocumentUi(
            parcel.readInt(), parcel.readString()!!, parcel.readInt() != 0
        )
        override fun newArray(size: Int) = arrayOfNulls<I9SupportingVerificationDocumentUi>(size)
    }
}
