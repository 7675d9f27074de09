/*
 * Each W2 entrypoint carries a fixed string value that differs from its constant name.
 */
package com.brivivio.zalratra.w2api.domain

enum class W2Entrypoint(val value: String) {
    Banner("W2HomeBanner"),
    ImportPrompt("W2ImportPrompt")
}
