/*
 * Builds signature payloads from an optional acknowledgement and turns signature date strings into
 * instants by trying several text formats in turn.
 */
package com.brivivio.zalratra.onboardingdata.models.dto

import com.brivivio.zalratra.base.extensions.Base64Signature
import com.brivivio.zalratra.base.extensions.parseOrNull
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.signature.domain.model.SignatureAcknowledgement
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.datetime.Instant
import kotlinx.datetime.toKotlinInstant

fun createSignatureDto(
    signatureValue: Base64Signature,
    acknowledgement: SignatureAcknowledgement?,
    fullName: String
): SignatureDto {
    // With no acknowledgement, the date and IP stay null and the signer falls back to fullName; a
    // raw date string is used before the formatted date.
    return SignatureDto(
        signatureValue = signatureValue.value,
        acknowledgedDate = acknowledgement?.rawDateValue ?: acknowledgement?.date?.format(),
        acknowledgedBy = acknowledgement?.acknowledgedBy ?: fullName,
        acknowledgedIp = acknowledgement?.ipAddress,
    )
}

/**
 * Parses the signature date: first as an ISO instant ("2025-09-18T14:47:22.512Z"),
 * then as a local date time in the "9/17/2025 7:15:51 PM" or "yyyy-MM-dd HH:mm:ss" formats, taken as UTC.
 */
fun String.parseSignatureDate(): Instant? {
    // The first parser that succeeds wins, and null means all three failed; Locale.US keeps the
    // AM/PM marker matching whatever the device locale is.
    return Instant.parseOrNull(this)
        ?: parseFormatToInstant(format = "M/d/yyyy h:mm:ss a", locale = Locale.US)
        ?: parseFormatToInstant(format = "yyyy-MM-dd HH:mm:ss", locale = Locale.US)
}

private fun String.parseFormatToInstant(format: String, locale: Locale = Locale.getDefault()): Instant? =
    runCatching {
        // Text that does not fit the pattern throws here, and runCatching turns that into null.
        LocalDateTime.parse(this, DateTimeFormatter.ofPattern(format, locale))
    }.map {
        // The zone-less time is taken as UTC, so "2025-09-18 14:47:22" becomes
        // 2025-09-18T14:47:22Z.
        it.toInstant(ZoneOffset.UTC).toKotlinInstant()
    }.getOrNull()
