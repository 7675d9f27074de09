/*
 * Models configurable form fields as a sealed family. Each variant keeps the raw entered value and
 * derives a typed validationValue when it is built, and that value is what its validators are
 * given. Text-backed variants parse their string into a Long, BigDecimal, Int, LocalDate or
 * matched option code. A checkbox passes its Boolean through unchanged. The derived vals are
 * computed once in the constructor, so a changed value needs a new instance, such as one made
 * through copy, for its typed form to follow.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.model

import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import com.brivivio.zalratra.base.extensions.equalsIgnoreCase
import com.brivivio.zalratra.base.extensions.parseOrNull
import com.brivivio.zalratra.corepresentation.utils.transformation.PhoneNumberTransformation
import java.math.BigDecimal
import kotlinx.collections.immutable.ImmutableList
import kotlinx.datetime.LocalDate

sealed interface CustomField : BaseFormField {
    override val id: String
    override val value: Any?
    override val isRequired: Boolean
    override val label: String
    val resourceOwnerId: String?
    val resourceOwnerType: String?
    val validators: List<CustomFieldValidator>
    /**
     * Typed form of value for the validators. For text-backed variants it is null when the text
     * does not parse or match.
     */
    val validationValue: Any?

    data class EditText(
        override val id: String,
        override val isRequired: Boolean,
        override val label: String,
        override val value: String,
        override val resourceOwnerType: String?,
        override val resourceOwnerId: String?,
        override val validators: List<CustomFieldValidator>,
        val defaultValue: String,
        val dataType: DataType,
        val displayType: DisplayType,
        val maxLength: Int?
    ) : CustomField {

        // The Phone keyboard is used only for String data shown as a phone number. Integer data
        // always gets the Number keyboard, whatever its display type.
        val keyboardType: KeyboardType = when (dataType) {
            DataType.String -> when (displayType) {
                DisplayType.PhoneNumber -> KeyboardType.Phone
                else -> KeyboardType.Text
            }
            DataType.Integer -> KeyboardType.Number
        }

        val visualTransformation: VisualTransformation = when (displayType) {
            DisplayType.PhoneNumber -> PhoneNumberTransformation { /** ignore */ }
            else -> VisualTransformation.None
        }

        override val validationValue: Any? = when (dataType) {
            DataType.String -> value
            // For example, "42" becomes 42L, while "4a" or "" becomes null. A non-numeric entry
            // therefore reaches the validators as null, not as text.
            DataType.Integer -> value.toLongOrNull()
        }

        enum class DataType {
            String,
            Integer
        }

        enum class DisplayType {
            PhoneNumber,
            Default
        }
    }

    data class DecimalEditText(
        override val id: String,
        override val isRequired: Boolean,
        override val label: String,
        override val value: String,
        override val resourceOwnerType: String?,
        override val resourceOwnerId: String?,
        override val validators: List<CustomFieldValidator>,
        val defaultValue: String,
    ) : CustomField {

        /**
         * For example, "1.50" parses to 1.50, but "" or "1,5" gives null.
         */
        val decimalValue: BigDecimal? = value.toBigDecimalOrNull()

        override val validationValue: BigDecimal? = decimalValue
    }

    data class Dropdown(
        override val id: String,
        override val isRequired: Boolean,
        override val label: String,
        override val value: String,
        override val resourceOwnerType: String?,
        override val resourceOwnerId: String?,
        val options: ImmutableList<BaseFormField.Option>,
        override val validators: List<CustomFieldValidator>,
        val defaultValue: String
    ) : CustomField {

        /**
         * Recomputed on each read. The first option whose code matches value under
         * equalsIgnoreCase wins, and the result is null when none match.
         */
        val selectedOption: BaseFormField.Option?
            get() = options.find { it.code.equalsIgnoreCase(value) }

        /**
         * Validators get the matched option's own code, not the raw text, so an unmatched value
         * validates as null.
         */
        override val validationValue: String? = selectedOption?.code
    }

    data class NumberPicker(
        override val id: String,
        override val isRequired: Boolean,
        override val label: String,
        override val value: String,
        override val resourceOwnerType: String?,
        override val resourceOwnerId: String?,
        override val validators: List<CustomFieldValidator>,
        val defaultValue: String,
        val minValue: Int?,
        val maxValue: Int?
    ) : CustomField {

        // Falls back to zero when it lies in the allowed range, otherwise to the nearest given bound
        val intValue: Int = value.toIntOrNull() ?: zeroIfValid ?: minValue ?: maxValue ?: 0
        /**
         * Trace of intValue with empty text: for min 5 and max 10, 0 lies outside 5..10, so it
         * becomes 5. For min -3 and max null, -3..0 holds 0, so it becomes 0. For min null and max
         * -2, 0..-2 is empty, so it becomes -2.
         */
        override val validationValue: Long = intValue.toLong()

        /**
         * A missing bound counts as 0. With only min 5, the range is 5..0, which is empty, so zero
         * is rejected even though there is no upper bound.
         */
        private val zeroIfValid: Int?
            get() = 0.takeIf { IntRange(minValue ?: 0, maxValue ?: 0).contains(it) }
    }

    data class DatePicker(
        override val id: String,
        override val isRequired: Boolean,
        override val label: String,
        override val value: String,
        override val resourceOwnerType: String?,
        override val resourceOwnerId: String?,
        override val validators: List<CustomFieldValidator>,
        val defaultValue: String,
        val minDate: LocalDate?,
        val maxDate: LocalDate?
    ) : CustomField {

        /**
         * Parsed again on every read, whereas validationValue keeps the result taken at
         * construction.
         */
        val date: LocalDate?
            get() = LocalDate.parseOrNull(value)
        override val validationValue: LocalDate? = date
    }

    data class Checkbox(
        override val id: String,
        override val isRequired: Boolean,
        override val label: String,
        override val value: Boolean,
        override val resourceOwnerType: String?,
        override val resourceOwnerId: String?,
        override val validators: List<CustomFieldValidator>,
        val defaultValue: Boolean
    ) : CustomField {

        /**
         * Passed through as the Boolean itself.
         */
        override val validationValue: Any? = value
    }
}
