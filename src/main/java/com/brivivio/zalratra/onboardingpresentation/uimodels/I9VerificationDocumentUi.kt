/*
 * Describes a primary verification document with two lists of supporting documents, and flattens
 * it into a Parcel. writeToParcel writes the scalar fields, then writes each list as its size
 * followed by its items, using I9SupportingVerificationDocumentUi.writeToParcel for each item.
 * createFromParcel reads the same sequence back and uses each size to know how many items to read.
 * If the write order changes without a matching change to the read, every later value is read from
 * the wrong position.
 */
package com.brivivio.zalratra.onboardingpresentation.uimodels

import android.os.Parcel
import android.os.Parcelable

data class I9VerificationDocumentUi(val id: Int,
                                    val name: String,
                                    val requiresBackSide: Boolean,
                                    val supportingDocuments1: List<I9SupportingVerificationDocumentUi>,
                                    val supportingDocuments2: List<I9SupportingVerificationDocumentUi>) : Parcelable {

    /**
     * Derived from the list at construction and not parceled, since it is rebuilt from the
     * restored list. Being a body property, it takes no part in data-class equals or copy.
     */
    internal val requiresSupportingDocuments1 = supportingDocuments1.isNotEmpty()

    internal val requiresSupportingDocuments2 = supportingDocuments2.isNotEmpty()

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeInt(if (requiresBackSide) 1 else 0)

        // The count comes before the items so the reader knows where the first list ends. An empty
        // list writes only 0.
        dest.writeInt(supportingDocuments1.size)
        supportingDocuments1.forEach {
            it.writeToParcel(dest, flags)
        }

        dest.writeInt(supportingDocuments2.size)
        supportingDocuments2.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<I9VerificationDocumentUi> {
        override fun createFromParcel(parcel: Parcel): I9VerificationDocumentUi {
            val id = parcel.readInt()
            val name = parcel.readString()!!
            val requiresBackSide = parcel.readInt() != 0

            // For example, a stored count of 2 reads exactly two items, and the int after them is
            // taken as the second list's size.
            val supportingDocuments1Size = parcel.readInt()
            val supportingDocuments1 = ArrayList<I9SupportingVerificationDocumentUi>(supportingDocuments1Size)
            for (i in 0 until supportingDocuments1Size) {
                val document = I9SupportingVerificationDocumentUi.createFromParcel(parcel)
                supportingDocuments1.add(document)
            }

            val supportingDocuments2Size = parcel.readInt()
            val supportingDocuments2 = ArrayList<I9SupportingVerificationDocumentUi>(supportingDocuments2Size)
            for (i in 0 until supportingDocuments2Size) {
                val document = I9SupportingVerificationDocumentUi.createFromParcel(parcel)
                supportingDocuments2.add(document)
            }

            return I9VerificationDocumentUi(id, name, requiresBackSide, supportingDocuments1, supportingDocuments2)
        }

        override fun newArray(size: Int) = arrayOfNulls<I9VerificationDocumentUi>(size)
    }
}
