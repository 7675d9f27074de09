/*
 * Declares upgrade-alert state; implementers report validity and return an updated copy given a
 * new remaining-show count and last-shown timestamp.
 */
package com.brivivio.zalratra.coredata.model

interface UpgradeAlertEntity {
    val lastTimeShownTimestamp: Long
    val lastComparedVersion: String
    val dueDate: String
    val remainingTimesToShow: Int
    val threshold: Int
    val minimumDaysBetween: Int
    fun isValid(): Boolean

    fun copyWithUpdate(remainingTimesToShow: Int, lastTimeShownTimestamp: Long): UpgradeAlertEntity
}
