package com.brivivio.zalratra.testsupport

import androidx.work.Configuration
import androidx.work.testing.WorkManagerTestInitHelper
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.Executors

/**
 * Initializes WorkManager, as the app does on start, for the parts that queue work (the punches).
 * Its database work runs on a background thread, as on a device: run on the caller's thread, it
 * can deadlock with Room's transaction executor while a test waits for a work's state.
 */
fun initializeWorkManager() {
    WorkManagerTestInitHelper.initializeTestWorkManager(
        RuntimeEnvironment.getApplication(),
        Configuration.Builder().setTaskExecutor(Executors.newSingleThreadExecutor()).build(),
    )
}
