/*
 * Bundles the five click handlers of the give-recognition bottom bar so they can be passed around
 * as one object.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition

class GiveRecognitionBottomBarCallbacks(
    val onRefineButtonClick: () -> Unit,
    val onSendRecognitionButtonClick: () -> Unit,
    val onPostVisibilityButtonClick: () -> Unit,
    val onBoostButtonClick: () -> Unit,
    val onAddAttachmentButtonClick: () -> Unit
)
