/*
 * Names five I9 document kinds: three List A variants, List B, and List C.
 */
package com.brivivio.zalratra.onboardingdata.models.data

enum class I9DocumentType {
    ListADocument1,
    ListADocument2,
    ListADocument3,
    ListB,
    ListC
}
