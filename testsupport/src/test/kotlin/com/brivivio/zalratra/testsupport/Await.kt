package com.brivivio.zalratra.testsupport

import android.os.Looper
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import com.brivivio.zalratra.coredata.storage.Storage
import com.brivivio.zalratra.coredata.storage.StorageKey
import com.brivivio.zalratra.coredata.storage.StorageKeys
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * How long, in real time, a test waits for the app before it fails: long enough for a busy build
 * machine, where a screen's first load can take seconds.
 */
const val AWAIT_MILLIS = 30_000L

/**
 * Runs the main looper, where the view models' coroutines continue, until [condition] holds; the
 * calls themselves run on background threads, so this waits in real time. Fails with [message]
 * at the deadline.
 */
fun awaitUntil(
    message: String = "the condition never held",
    timeoutMillis: Long = AWAIT_MILLIS,
    condition: () -> Boolean,
) {
    val deadline = System.currentTimeMillis() + timeoutMillis
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        if (System.currentTimeMillis() > deadline) throw AssertionError("timed out: $message")
        Thread.sleep(10)
    }
}

/**
 * Waits until [storage] holds a value under [key], which a part's start stores once it is done
 * ([what] names that start). Fails at the deadline.
 */
fun <K : StorageKeys> awaitStored(storage: Storage<K>, key: StorageKey<K, *>, what: String) =
    awaitUntil("$what never finished") {
        runBlocking { storage.storageHub.value(key.scope, key.name, key.storageType) } != null
    }

/**
 * Waits until a node showing [text] exists. The delays a screen waits out (a debounce, a loading
 * delay) run on the main looper, whose clock moves only when the test moves it, so each check lets
 * a little of that time pass first. Fails at the deadline.
 */
fun ComposeTestRule.awaitText(text: String) = awaitUntil("\"$text\" never showed") {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()
}

/**
 * Waits until the flow's value passes [predicate], keeping one subscriber on it meanwhile (the
 * view models share their state only while subscribed), and returns that value.
 */
fun <T> StateFlow<T>.awaitValue(predicate: (T) -> Boolean): T {
    val subscriber = MainScope()
    subscriber.launch { collect {} }
    try {
        awaitUntil("the state never matched; last: $value") { predicate(value) }
        return value
    } finally {
        subscriber.cancel()
    }
}
