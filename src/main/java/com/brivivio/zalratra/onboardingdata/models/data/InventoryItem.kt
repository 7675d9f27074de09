/*
 * Lets an inventory item and its category travel through Android Parcels by hand-written
 * Parcelable code. Writing flattens the category's two strings into the same parcel ahead of the
 * item's own three strings, and reading walks the same sequence back.
 */
package com.brivivio.zalratra.onboardingdata.models.data

import android.os.Parcel
import android.os.Parcelable

data class InventoryItem(
    val category: Category,
    val description: String?,
    val modelId: String,
    val name: String,
) : Parcelable {

    data class Category(
        val inventoryCategoryId: String,
        val name: String,
    ) : Parcelable {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Category> =
                object : Parcelable.Creator<Category> {
                    // Both strings are forced non-null, so a null in the parcel throws here
                    // instead of producing a Category with a null field.
                    override fun createFromParcel(source: Parcel): Category = Category(
                        inventoryCategoryId = source.readString()!!,
                        name = source.readString()!!,
                    )

                    override fun newArray(size: Int): Array<Category?> = arrayOfNulls(size)
                }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeString(inventoryCategoryId)
            dest.writeString(name)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InventoryItem> =
            object : Parcelable.Creator<InventoryItem> {
                // Reads must follow the write order exactly (category id, category name,
                // description, model id, name). Reordering either side alone shifts every later
                // field.
                override fun createFromParcel(source: Parcel): InventoryItem = InventoryItem(
                    category = Category.CREATOR.createFromParcel(source),
                    description = source.readString(),
                    modelId = source.readString()!!,
                    name = source.readString()!!,
                )

                override fun newArray(size: Int): Array<InventoryItem?> = arrayOfNulls(size)
            }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        // The category is written inline with no null flag or type marker, which is why the
        // creator can read it by calling Category.CREATOR directly.
        category.writeToParcel(dest, flags)
        // Description is the only nullable field; readString gives the null back unchanged.
        dest.writeString(description)
        dest.writeString(modelId)
        dest.writeString(name)
    }
}
