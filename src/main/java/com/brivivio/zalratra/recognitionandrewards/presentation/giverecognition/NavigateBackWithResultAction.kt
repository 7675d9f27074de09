/*
 * Navigates back while delivering a true result to the previous destination.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition

import com.ramcosta.composedestinations.result.ResultBackNavigator

internal class NavigateBackWithResultAction(
    private val navigator: ResultBackNavigator<Boolean>
) : () -> Unit by {
        /**
         * Every invocation reports the same value, true.
         */
        navigator.navigateBack(result = true)
    }
