/*
 * Orders recipients by ascending routing order, treating each compared item as a
 * DSEnvelopeRecipient whatever T is.
 */
package com.dalvoza.androidsdk.domain.util

import com.dalvoza.androidsdk.dsmodels.DSEnvelopeRecipient
import java.util.Comparator
import kotlin.comparisons.compareValues

class RoutingOrderComparator<T>: Comparator<T>{
    override fun compare(recipientA: T, recipientB: T): Int {

        // A null routing order counts as 1, so it ties with order 1 and comes before 2.
        val routingOrderA = (recipientA as DSEnvelopeRecipient).routingOrder ?: 1
        val routingOrderB = (recipientB as DSEnvelopeRecipient).routingOrder ?: 1

        // Compare routingOrder values
        return compareValues(routingOrderA, routingOrderB)
    }

}
