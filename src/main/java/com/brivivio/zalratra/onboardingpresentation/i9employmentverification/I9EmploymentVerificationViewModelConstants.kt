/*
 * Defines two file-private URL strings: one for a PDF document, one for a web page.
 */
package com.brivivio.zalratra.onboardingpresentation.i9employmentverification

private const val GOVERNMENT_INSTRUCTIONS_PDF_URL =
    "https://www.uscis.gov/sites/default/files/document/forms/i-9instr.pdf"

private const val GOVERNMENT_WEB_URL = "https://www.uscis.gov/i-9"
