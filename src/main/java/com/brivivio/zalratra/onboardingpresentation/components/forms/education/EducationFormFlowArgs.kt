/*
 * Packs a field id, an optional nested School and an optional original school id into an Android
 * Parcel and rebuilds them from it. Each nullable value is written as an int flag, 0 for null or 1
 * followed by the value. Each CREATOR reads fields back in exactly the order writeToParcel wrote
 * them. The outer writer embeds School's fields inline, and the outer CREATOR reads them through
 * School.CREATOR, so the two formats must change together.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms.education

import android.os.Parcel
import android.os.Parcelable

data class EducationFormFlowArgs(
    val fieldId: String,
    val school: School?,
    val originalSchoolId: Int?
) : Parcelable {

    data class School(
        val id: Int,
        val name: String,
        val description: String,
        val year: Int?
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<School> = object : Parcelable.Creator<School> {
                override fun createFromParcel(source: Parcel): School? {
                    val id = source.readInt()
                    // The !! throws if a null string sits here; writeToParcel writes a non-null
                    // name and description.
                    val name = source.readString()!!
                    val description = source.readString()!!
                    // Reading the flag first keeps a real year of 0 apart from null: year 0 is
                    // written as 1 then 0 and reads back as 0.
                    val year = if (source.readInt() == 0) null else source.readInt()
                    return School(id, name, description, year)
                }

                override fun newArray(size: Int): Array<School?> = arrayOfNulls(size)

            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(id)
            dest.writeString(name)
            dest.writeString(description)
            if (year == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(year)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EducationFormFlowArgs> = object : Parcelable.Creator<EducationFormFlowArgs> {
            override fun createFromParcel(source: Parcel): EducationFormFlowArgs? {
                val fieldId = source.readString()!!
                // School's fields follow the flag with no header, because writeToParcel hands the
                // same parcel straight to School.writeToParcel.
                val school = if (source.readInt() == 0) null else School.CREATOR.createFromParcel(source)
                val originalSchoolId = if (source.readInt() == 0) null else source.readInt()
                return EducationFormFlowArgs(fieldId, school, originalSchoolId)
            }

            override fun newArray(size: Int): Array<EducationFormFlowArgs?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(fieldId)
        if (school == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // School's bytes land between the school flag and the originalSchoolId flag, so the
            // reader must consume them fully before reading the next flag.
            school.writeToParcel(dest, flags)
        }
        if (originalSchoolId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(originalSchoolId)
        }
    }
}
