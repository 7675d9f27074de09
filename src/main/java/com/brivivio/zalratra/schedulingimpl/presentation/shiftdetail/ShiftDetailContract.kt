/*
 * Declares the callbacks the shift detail screen raises for user actions. onNoteClick carries the
 * clicked note's text.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.shiftdetail

internal interface ShiftDetailContract {
    fun onBackButtonClick()
    fun onRetryClick()
    fun onSwapShiftClick()
    fun onPeopleClick()
    fun onNoteClick(note: String)
    fun onPickUpClick()
    fun onRefresh()
}
