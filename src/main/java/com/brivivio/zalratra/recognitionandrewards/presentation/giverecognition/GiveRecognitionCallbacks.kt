/*
 * Combines the bottom bar and screen content callback sets into a single holder.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition

class GiveRecognitionCallbacks(
    val bottomBarCallbacks: GiveRecognitionBottomBarCallbacks,
    val screenContentCallbacks: GiveRecognitionScreenContentCallbacks
)
