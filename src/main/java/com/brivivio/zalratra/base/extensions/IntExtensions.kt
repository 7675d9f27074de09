package com.brivivio.zalratra.base.extensions

/**
 * Roman numeral of a positive number, in capitals (4 gives "IV", 14 gives "XIV"). Zero and
 * negative numbers give an empty string.
 */
fun Int.toRomain(): String {
    val numerals = listOf(
        1000 to "M", 900 to "CM", 500 to "D", 400 to "CD",
        100 to "C", 90 to "XC", 50 to "L", 40 to "XL",
        10 to "X", 9 to "IX", 5 to "V", 4 to "IV", 1 to "I",
    )
    var rest = this
    return buildString {
        numerals.forEach { (value, numeral) ->
            while (rest >= value) {
                append(numeral)
                rest -= value
            }
        }
    }
}
