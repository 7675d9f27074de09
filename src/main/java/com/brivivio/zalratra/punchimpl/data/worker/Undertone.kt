/*
 * Lists two tones, Success and Info, with no behaviour attached.
 */
package com.brivivio.zalratra.punchimpl.data.worker

enum class Undertone {
    Success,
    Info,
}
