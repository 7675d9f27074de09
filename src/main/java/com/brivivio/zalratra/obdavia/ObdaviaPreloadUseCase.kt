/*
 * Declares one callback, onResume, for implementers to act on when resumed.
 */
package com.brivivio.zalratra.obdavia

interface ObdaviaPreloadUseCase {

    fun onResume()
}
