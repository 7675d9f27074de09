/*
 * Scope helpers that run a block on the receiver, either always, only when a flag holds, or only
 * when a value is non-null.
 */
package com.brivivio.zalratra.base.extensions

inline fun <T> T.with(block: T.() -> Unit) {
    block(this)
}

inline fun <T> T.runIf(condition: Boolean, block: T.() -> T): T {
    return if (condition) block(this) else this
}

inline fun <T, R> T.runIfNotNull(value: R?, block: T.(R) -> T): T {
    return if (value.isNotNull()) block(value as R) else this
}
