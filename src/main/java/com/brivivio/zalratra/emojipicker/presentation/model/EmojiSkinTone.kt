/*
 * Lists six skin tones, each with a code for matching emoji variants and sample emoji text.
 */
package com.brivivio.zalratra.emojipicker.presentation.model

enum class EmojiSkinTone(internal val skinCode: String, internal val unicode: String) {
    Variant1(skinCode = "", unicode = "\uD83D\uDC4D"),
    Variant2(skinCode = "1f3fb", unicode = "\uD83D\uDC4D\uD83C\uDFFB"),
    Variant3(skinCode = "1f3fc", unicode = "\uD83D\uDC4D\uD83C\uDFFC"),
    Variant4(skinCode = "1f3fd", unicode = "\uD83D\uDC4D\uD83C\uDFFD"),
    Variant5(skinCode = "1f3fe", unicode = "\uD83D\uDC4D\uD83C\uDFFE"),
    Variant6(skinCode = "1f3ff", unicode = "\uD83D\uDC4D\uD83C\uDFFF");

    companion object {
        /**
         * Falls back to Variant1 when skinCode is null or matches no entry, so callers always get
         * a tone.
         */
        fun findVariant(skinCode: String?) =
            entries.firstOrNull { it.skinCode == skinCode } ?: Variant1
    }
}
