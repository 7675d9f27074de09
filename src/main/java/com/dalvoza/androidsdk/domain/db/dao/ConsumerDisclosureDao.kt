/*
 * Declares three calls on consumer disclosures: insert one row, a delete that takes no arguments,
 * and a read that emits a list of rows as an RxJava Single.
 */
package com.dalvoza.androidsdk.domain.db.dao

import com.dalvoza.androidsdk.domain.db.models.DbConsumerDisclosure
import io.reactivex.Single

/**
 * Data access for the consumerDisclosure table.
 */
interface ConsumerDisclosureDao {

    fun insertConsumerDisclosure(dbConsumerDisclosure: DbConsumerDisclosure)

    fun deleteConsumerDisclosure()

    fun getConsumerDisclosure(): Single<List<DbConsumerDisclosure>>
}
