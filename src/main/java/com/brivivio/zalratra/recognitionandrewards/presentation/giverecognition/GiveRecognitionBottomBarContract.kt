/*
 * Declares click callbacks for the five give-recognition bottom bar buttons, for a screen to
 * implement.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition

interface GiveRecognitionBottomBarContract {
    fun onRefineButtonClick()
    fun onRewardsButtonClick()
    fun onAddAttachmentButtonClick()
    fun onPostVisibilityButtonClick()
    fun onSendRecognitionButtonClick()
}
