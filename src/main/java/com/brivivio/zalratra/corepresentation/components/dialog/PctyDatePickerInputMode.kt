package com.brivivio.zalratra.corepresentation.components.dialog

import com.google.android.material.datepicker.MaterialDatePicker

// Input mode the date picker opens in
enum class PctyDatePickerInputMode(internal val id: Int) {
    /**
     * id is the Material constant handed to setInputMode when the picker is built.
     */
    Text(MaterialDatePicker.INPUT_MODE_TEXT),
    Calendar(MaterialDatePicker.INPUT_MODE_CALENDAR);
}
