package com.brivivio.zalratra.testsupport

import com.ramcosta.composedestinations.result.ResultBackNavigator
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A back navigator with no navigation graph behind it that keeps the results a screen returns and
 * counts the times it goes back without one.
 */
class RecordingResultBackNavigator<R> : ResultBackNavigator<R> {
    val results = CopyOnWriteArrayList<R>()
    var backs = 0
        private set

    override fun navigateBack(result: R, onlyIfResumed: Boolean) {
        results += result
    }

    override fun setResult(result: R) {
        results += result
    }

    override fun navigateBack(onlyIfResumed: Boolean) {
        backs++
    }
}
