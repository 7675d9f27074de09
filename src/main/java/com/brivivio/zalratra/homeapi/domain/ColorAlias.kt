/*
 * Fixed set of eight named colors plus an Unknown value.
 */
package com.brivivio.zalratra.homeapi.domain

enum class ColorAlias {
    Teal, Purple, Green, Orange, Pink, Yellow, Blue, Red, Unknown
}
