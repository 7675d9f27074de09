/*
 * Groups the boost recognition screen's input handlers into one object that the caller fills with
 * plain lambdas.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.boost

import com.brivivio.zalratra.recognitionandrewards.presentation.model.boost.PredefinedBoost

/**
 * Each handler returns Unit, so any result must reach the screen through state the caller holds.
 */
class BoostRecognitionCallbacks(
    val onCloseButtonClick: () -> Unit,
    val onKeyboardInput: (key: String) -> Unit,
    val onPredefinedChipClick: (key: PredefinedBoost) -> Unit,
    val onConfirmAmountClick: () -> Unit,
)
