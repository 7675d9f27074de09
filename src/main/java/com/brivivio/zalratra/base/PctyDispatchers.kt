/*
 * Enumerates dispatcher identifiers, with IO as its only entry.
 */
package com.brivivio.zalratra.base

enum class PctyDispatchers {
    IO,
}
