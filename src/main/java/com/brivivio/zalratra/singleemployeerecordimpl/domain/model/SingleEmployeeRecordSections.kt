/*
 * Builds the ordered list of home sections for an employee record from ten availability flags, one
 * per subsection, and makes each home section parcelable. The constructor flags are read once,
 * while homeSections is initialised: each group of flags becomes a filtered list of SubSection
 * enum constants, and a HomeSection wrapping that list is added only when the list is not empty.
 * Each HomeSection variant writes itself to a Parcel as a count followed by its constants' names,
 * and its CREATOR reads them back in the same order.
 */
package com.brivivio.zalratra.singleemployeerecordimpl.domain.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Every flag defaults to true, so a default instance yields all five home sections with every
 * subsection. Because homeSections is a body property, equals and hashCode use only the flags, and
 * copy() builds a new instance whose homeSections is recomputed from the copied flags.
 */
data class SingleEmployeeRecordSections(
    private val isEmploymentSummaryAvailable: Boolean = true,
    private val isEmploymentDocumentsAvailable: Boolean = true,
    private val isPayRatesAvailable: Boolean = true,
    private val isPayChecksAvailable: Boolean = true,
    private val isPersonalContactAvailable: Boolean = true,
    private val isTimeOffBalanceAvailable: Boolean = true,
    private val isTimeOffHistoryAvailable: Boolean = true,
    private val isCareerGoalsAvailable: Boolean = true,
    private val isCareerLearningAvailable: Boolean = true,
    private val isCareerSkillsAvailable: Boolean = true
) {

    /**
     * All five variants share one parcel layout: an Int count, then one String per subsection
     * holding its enum name. A name no longer present in the enum makes the reading valueOf call
     * throw IllegalArgumentException.
     */
    sealed interface HomeSection : Parcelable {
        /**
         * Declared as the general SubSection type here; each variant narrows it to its own enum,
         * so a home section cannot hold another group's subsections.
         */
        val sections: List<SubSection>

        data class Employment(override val sections: List<SubSection.Employment>) : HomeSection {
            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                // The count goes first so that createFromParcel knows how many strings to read;
                // writes and reads must stay in the same order.
                dest.writeInt(sections.size)
                sections.forEach { dest.writeString(it.name) }
            }

            companion object {
                @Suppress("unused")
                @JvmField
                val CREATOR: Parcelable.Creator<HomeSection.Employment> =
                    object : Parcelable.Creator<HomeSection.Employment> {
                        override fun createFromParcel(parcel: Parcel): HomeSection.Employment {
                            // Example: Employment([Summary, Documents]) was written as 2,
                            // "Summary", "Documents"; this reads size 2, then rebuilds the list in
                            // the same order.
                            val size = parcel.readInt()
                            val sections = mutableListOf<SubSection.Employment>()
                            for (i in 0 until size) {
                                // A null string makes !! throw NullPointerException instead of
                                // producing a partial list.
                                val name = parcel.readString()!!
                                sections.add(SubSection.Employment.valueOf(name))
                            }
                            return HomeSection.Employment(sections = sections)
                        }

                        // Arrays of Parcelables are created through this method; every slot starts
                        // as null.
                        override fun newArray(size: Int): Array<HomeSection.Employment?> =
                            arrayOfNulls(size)
                    }
            }
        }

        /**
         * Same count-then-names layout as Employment, limited to the Rates and Checks constants.
         */
        data class Pay(override val sections: List<SubSection.Pay>) : HomeSection {
            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(sections.size)
                sections.forEach { dest.writeString(it.name) }
            }

            companion object {
                @Suppress("unused")
                @JvmField
                val CREATOR: Parcelable.Creator<HomeSection.Pay> =
                    object : Parcelable.Creator<HomeSection.Pay> {
                        override fun createFromParcel(parcel: Parcel): HomeSection.Pay {
                            val size = parcel.readInt()
                            val sections = mutableListOf<SubSection.Pay>()
                            for (i in 0 until size) {
                                val name = parcel.readString()!!
                                sections.add(SubSection.Pay.valueOf(name))
                            }
                            return HomeSection.Pay(sections = sections)
                        }

                        override fun newArray(size: Int): Array<HomeSection.Pay?> =
                            arrayOfNulls(size)
                    }
            }
        }

        /**
         * Same layout; with a single subsection the parcel holds either a count of 1 and
         * "Contact", or nothing more than a count.
         */
        data class Personal(override val sections: List<SubSection.Personal>) : HomeSection {
            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(sections.size)
                sections.forEach { dest.writeString(it.name) }
            }

            companion object {
                @Suppress("unused")
                @JvmField
                val CREATOR: Parcelable.Creator<HomeSection.Personal> =
                    object : Parcelable.Creator<HomeSection.Personal> {
                        override fun createFromParcel(parcel: Parcel): HomeSection.Personal {
                            val size = parcel.readInt()
                            val sections = mutableListOf<SubSection.Personal>()
                            for (i in 0 until size) {
                                val name = parcel.readString()!!
                                sections.add(SubSection.Personal.valueOf(name))
                            }
                            return HomeSection.Personal(sections = sections)
                        }

                        override fun newArray(size: Int): Array<HomeSection.Personal?> =
                            arrayOfNulls(size)
                    }
            }
        }

        /**
         * Same layout, limited to the Balance and History constants.
         */
        data class TimeOff(override val sections: List<SubSection.TimeOff>) : HomeSection {
            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(sections.size)
                sections.forEach { dest.writeString(it.name) }
            }

            companion object {
                @Suppress("unused")
                @JvmField
                val CREATOR: Parcelable.Creator<HomeSection.TimeOff> =
                    object : Parcelable.Creator<HomeSection.TimeOff> {
                        override fun createFromParcel(parcel: Parcel): HomeSection.TimeOff {
                            val size = parcel.readInt()
                            val sections = mutableListOf<SubSection.TimeOff>()
                            for (i in 0 until size) {
                                val name = parcel.readString()!!
                                sections.add(SubSection.TimeOff.valueOf(name))
                            }
                            return HomeSection.TimeOff(sections = sections)
                        }

                        override fun newArray(size: Int): Array<HomeSection.TimeOff?> =
                            arrayOfNulls(size)
                    }
            }
        }

        /**
         * Same layout; Career is the only variant with up to three names after the count.
         */
        data class Career(override val sections: List<SubSection.Career>) : HomeSection {
            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(sections.size)
                sections.forEach { dest.writeString(it.name) }
            }

            companion object {
                @Suppress("unused")
                @JvmField
                val CREATOR: Parcelable.Creator<HomeSection.Career> =
                    object : Parcelable.Creator<HomeSection.Career> {
                        override fun createFromParcel(parcel: Parcel): HomeSection.Career {
                            val size = parcel.readInt()
                            val sections = mutableListOf<SubSection.Career>()
                            for (i in 0 until size) {
                                val name = parcel.readString()!!
                                sections.add(SubSection.Career.valueOf(name))
                            }
                            return HomeSection.Career(sections = sections)
                        }

                        override fun newArray(size: Int): Array<HomeSection.Career?> =
                            arrayOfNulls(size)
                    }
            }
        }
    }

    /**
     * The constant names are the values stored in parcels, so renaming one changes the stored
     * form. Display order is set by homeSections, not by the order in which the enums are declared
     * here.
     */
    sealed interface SubSection {
        enum class Career : SubSection { Goals, Learning, Skills }

        enum class Employment : SubSection { Summary, Documents }

        enum class Pay : SubSection { Rates, Checks }

        enum class Personal : SubSection { Contact }

        enum class TimeOff : SubSection { Balance, History }
    }

    /**
     * An extension on the list being built, so each call in homeSections adds straight into it.
     * When no subsection of a group is enabled, the whole home section is left out, so
     * homeSections never holds a variant with an empty list, although the variant constructors
     * themselves accept one.
     */
    private fun <T : SubSection> MutableList<HomeSection>.addIfNotEmpty(
        sections: List<T>,
        sectionProvider: (List<T>) -> HomeSection
    ) {
        if (sections.isNotEmpty()) add(sectionProvider(sections))
    }

    /**
     * The order is always Employment, Pay, Personal, TimeOff, Career, minus empty groups. Example:
     * with both Pay flags and isCareerLearningAvailable false, the result is Employment([Summary,
     * Documents]), Personal([Contact]), TimeOff([Balance, History]), Career([Goals, Skills]).
     */
    val homeSections: List<HomeSection> = buildList {
        // takeIf yields the constant when its flag is true and null otherwise; filterNotNull then
        // drops the nulls and keeps the rest in their listed order.
        addIfNotEmpty(
            listOf(SubSection.Employment.Summary.takeIf { isEmploymentSummaryAvailable },
                SubSection.Employment.Documents.takeIf { isEmploymentDocumentsAvailable }).filterNotNull()
        ) { HomeSection.Employment(it) }

        addIfNotEmpty(
            listOf(SubSection.Pay.Rates.takeIf { isPayRatesAvailable },
                SubSection.Pay.Checks.takeIf { isPayChecksAvailable }).filterNotNull()
        ) { HomeSection.Pay(it) }

        // listOfNotNull does the same filtering for this single candidate, giving either [Contact]
        // or an empty list.
        addIfNotEmpty(
            listOfNotNull(SubSection.Personal.Contact.takeIf { isPersonalContactAvailable })
        ) { HomeSection.Personal(it) }

        addIfNotEmpty(
            listOf(SubSection.TimeOff.Balance.takeIf { isTimeOffBalanceAvailable },
                SubSection.TimeOff.History.takeIf { isTimeOffHistoryAvailable }).filterNotNull()
        ) { HomeSection.TimeOff(it) }

        addIfNotEmpty(
            listOf(SubSection.Career.Goals.takeIf { isCareerGoalsAvailable },
                SubSection.Career.Learning.takeIf { isCareerLearningAvailable },
                SubSection.Career.Skills.takeIf { isCareerSkillsAvailable }).filterNotNull()
        ) { HomeSection.Career(it) }
    }
}
