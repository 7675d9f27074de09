package com.brivivio.zalratra.base.logging

/**
 * Define log levels.
 *
 * @property priority Android log priority of the level.
 */
enum class LogLevel(val priority: Int) {
    /**
     * Declaration order is not severity order, so compare by priority, not ordinal.
     */
    Debug(3),
    Info(4),
    Warning(5),
    Error(6),
    Verbose(2)
}
