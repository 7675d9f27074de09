package com.brivivio.zalratra.designsystem.zest.components.inputs.text.textfield

import com.brivivio.zalratra.designsystem.components.phonenumber.PctyPhonePrefix
import kotlin.jvm.JvmInline

/**
 * This interface defines the parameters and the way how the text field will behave in different
 * cases.
 */
sealed interface PctyTextFieldType {

    /**
     * Regular text field, nothing specifies.
     */
    @JvmInline
    value class Default(val leadingText: String?) : PctyTextFieldType

    /**
     * Text field for time fields.
     *
     * It adds a trailing icon, that should open a bottom sheet dialog with a picker when it is
     * open.
     */
    data object Time : PctyTextFieldType

    /**
     * Text field for date fields.
     *
     * It adds a trailing icon, that should open a bottom sheet dialog with a picker when it is
     * open.
     */
    data object Date : PctyTextFieldType

    /**
     * Text field for phone fields.
     *
     * It adds a leading icon and text with phone prefix code, which should be also selectable by
     * clicking an arrow down icon. Its action it to open bottom sheet dialog with a list of all
     * supported prefixes by default.
     *
     * @param[selectedPrefix] The selected prefix.
     * @param[prefixes] List of prefixes that are supported by the text field.
     */
    data class PhoneNumber(
        val selectedPrefix: PctyPhonePrefix,
        val prefixes: List<PctyPhonePrefix>,
    ) : PctyTextFieldType
}
