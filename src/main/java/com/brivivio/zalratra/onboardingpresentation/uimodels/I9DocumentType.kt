/*
 * Enumerates three document types, whose entries carry no data or behavior.
 */
package com.brivivio.zalratra.onboardingpresentation.uimodels

enum class I9DocumentType {
    A,
    B,
    C
}
