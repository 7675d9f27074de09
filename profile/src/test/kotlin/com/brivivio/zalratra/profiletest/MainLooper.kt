package com.brivivio.zalratra.profiletest

import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import org.robolectric.Shadows.shadowOf

/** Collects [flow] on the main thread, where the view models work, into a list. */
fun <T> collect(flow: Flow<T>): MutableList<T> {
    val items = mutableListOf<T>()
    CoroutineScope(Dispatchers.Main.immediate).launch { flow.collect { items += it } }
    return items
}

/** Runs the main looper until [done] holds. */
fun awaitUntil(done: () -> Boolean) {
    // Generous, since CI machines may be slow while other modules build beside this one.
    val end = System.currentTimeMillis() + 15_000
    while (!done()) {
        shadowOf(Looper.getMainLooper()).idle()
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(10)
    }
}
