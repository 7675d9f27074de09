package com.dalvoza.androidsdk.domain.db.repository

import com.dalvoza.androidsdk.dsmodels.DSDocument
import java.util.Comparator

/**
 * Compare the order values of two documents
 */
class DocumentOrderComparator<T> : Comparator<Any?> {
    /**
     * compareValues puts a null order before any set order.
     */
    override fun compare(o1: Any?, o2: Any?): Int {
        return compareValues((o1 as DSDocument).order, (o2 as DSDocument).order)
    }
}
