/*
 * Exposes the bottom bar's refine-button handler as a no-argument callback.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition

internal class RefineButtonClickAction(
    private val receiver: GiveRecognitionBottomBarContract
) : () -> Unit by receiver::onRefineButtonClick
