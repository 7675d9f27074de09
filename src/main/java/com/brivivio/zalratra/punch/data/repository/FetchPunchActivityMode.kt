/*
 * Describes which window of days to fetch punch activity for: either a refresh from a chosen
 * offset, or a numbered page that loads more.
 */
package com.brivivio.zalratra.punch.data.repository

sealed class FetchPunchActivityMode(open val daysLimit: Int = 10) {
    data class Refresh(override val daysOffset: Int = 0, override val daysLimit: Int = 10) :
        FetchPunchActivityMode()

    data class LoadMore(val pageNumber: Int) : FetchPunchActivityMode() {
        /**
         * Each page is daysLimit days wide, and LoadMore keeps the default limit of 10, so page 2
         * starts at offset 20.
         */
        override val daysOffset: Int = daysLimit * pageNumber
    }

    abstract val daysOffset: Int
}
