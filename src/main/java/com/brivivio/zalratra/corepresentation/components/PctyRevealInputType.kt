/*
 * Defines three kinds of revealable text input, each pairing an input restriction with one visual
 * transformation for the revealed state and one for the hidden state. A reveal flag decides which
 * of the two transformations applies. The restriction's validate takes the edited text and the
 * previous text and returns the text to keep.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import com.brivivio.zalratra.coredomain.usecases.GetValidNumberUseCase
import com.brivivio.zalratra.corepresentation.utils.transformation.SsnNumberTransformation

sealed interface PctyRevealInputType {
    val restriction: Restriction
    val revealedVisualTransformation: VisualTransformation
    val hiddenVisualTransformation: VisualTransformation

    /**
     * When hidden, every character is shown as the same mask character; when revealed, the raw
     * text is shown as typed.
     */
    data object Password : PctyRevealInputType {
        override val restriction: Restriction = Restriction.None
        override val revealedVisualTransformation = VisualTransformation.None
        override val hiddenVisualTransformation = PasswordVisualTransformation('\u2B24')
    }

    data object BankAccountNumber : PctyRevealInputType {
        override val restriction: Restriction = Restriction.None
        override val revealedVisualTransformation = VisualTransformation.None
        override val hiddenVisualTransformation = PasswordVisualTransformation('\u2B24')
    }

    /**
     * Input is limited by Length(9), and both states use SsnNumberTransformation, differing only
     * in isSsnShown.
     */
    data object Ssn : PctyRevealInputType {
        override val restriction: Restriction = Restriction.Length(9)
        override val revealedVisualTransformation = SsnNumberTransformation(isSsnShown = true)
        override val hiddenVisualTransformation = SsnNumberTransformation(isSsnShown = false)
    }

    sealed interface Restriction {
        data object None : Restriction {
            /**
             * Accepts any edit exactly as typed.
             */
            override fun validate(newString: String, originalString: String): String = newString
        }

        data class Length(internal val value: Int) : Restriction {
            private val getValidNumberUseCase = GetValidNumberUseCase()

            /**
             * Passes the new text, the original text and value to GetValidNumberUseCase and
             * returns its result unchanged.
             */
            override fun validate(newString: String, originalString: String): String {
                return getValidNumberUseCase(newString, originalString, value)
            }
        }

        fun validate(newString: String, originalString: String): String
    }
}
