package com.dalvoza.androidsdk.util

import com.dalvoza.androidsdk.core.util.Generated

@Generated
enum class Display(val display: String) {

    INLINE("inline"),

    MODAL("modal");

    companion object {

        val values = Display.values()

        fun getDisplay(display: String?): Display? {
            return values().filter { display == it.display }.firstOrNull()
        }
    }
}
