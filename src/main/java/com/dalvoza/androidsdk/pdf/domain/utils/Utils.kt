/*
 * Clamps a value between two bounds, with a Float and an Int overload that share the same logic
 * and accept the bounds in either order.
 */
package com.dalvoza.androidsdk.pdf.domain.utils

class Utils {
    fun getMinWithinRange(min: Float, num: Float, max: Float): Float {
        var finalMin = min
        var finalMax = max
        // Reversed bounds are swapped, so min 10, num 3, max 2 clamps to 2..10 and returns 3.
        if (min > max) {
            val temp = min
            finalMin = max
            finalMax = temp
        }

        if (num < finalMin) {
            return finalMin
        } else if (num > finalMax) {
            return finalMax
        }
        return num
    }

    fun getMinWithinRange(min: Int, num: Int, max: Int): Int {
        var finalMin = min
        var finalMax = max
        if (min > max) {
            val temp = min
            finalMin = max
            finalMax = temp
        }

        if (num < finalMin) {
            return finalMin
        } else if (num > finalMax) {
            return finalMax
        }
        return num
    }
}
