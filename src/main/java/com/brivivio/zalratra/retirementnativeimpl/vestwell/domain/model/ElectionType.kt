/*
 * Lists the three contribution kinds an election can be tagged with.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model

enum class ElectionType {
    AfterTax,
    PreTax,
    Roth,
}
