package com.brivivio.zalratra.corepresentation.utils.transformation

import androidx.compose.ui.text.AnnotatedString
import java.math.BigDecimal
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

/**
 * The rule the time-entry and adjustment forms rest on: an edit that exceeds the digit limits is
 * dropped, any other edit reaches the caller as text and amount, and the field shows it grouped.
 */
class DecimalNumberVisualTransformationTest {

    private val defaultLocale = Locale.getDefault()

    @Before
    fun setUp() = Locale.setDefault(Locale.US)

    @After
    fun tearDown() = Locale.setDefault(defaultLocale)

    @Test
    fun editsBeyondTheDigitLimitsAreDropped() {
        val transformation = DecimalNumberVisualTransformation(
            locale = Locale.US,
            maxDigitsBeforeSeparator = 4,
            maxDigitsAfterSeparator = 2,
        )
        val texts = mutableListOf<String?>()
        val amounts = mutableListOf<BigDecimal?>()
        val onValueChange = transformation.onValueChange(
            onTextChange = { texts += it },
            onAmountChange = { amounts += it },
        )

        listOf("1234.5", "12.567", "12345", "").forEach(onValueChange)

        assertEquals(listOf("1234.5", null), texts)
        assertEquals(listOf(BigDecimal("1234.5"), null), amounts)
        assertEquals("1,234.5", transformation.filter(AnnotatedString("1234.5")).text.text)
    }
}
