package com.brivivio.zalratra.base.environment

import java.util.Locale

private val supportedLocales = setOf("en-US", "es-ES", "es-US", "fr-CA", "pl-PL")

private val supportedLanguages = setOf("en", "pl", "es", "fr")

private const val DEFAULT_LOCALE = "en-US"

private const val DEFAULT_LANGUAGE = "en"

/**
 * The full tag must match exactly: "es-MX" falls back to "en-US", while getSystemLanguage would still
 * give "es".
 */
fun getSystemLanguageTag(): String =
    Locale.getDefault().toLanguageTag().let { languageTag ->
        if (languageTag in supportedLocales) languageTag else DEFAULT_LOCALE
    }

fun getSystemLanguage(): String =
    Locale.getDefault().language.let { language ->
        if (language in supportedLanguages) language else DEFAULT_LANGUAGE
    }
