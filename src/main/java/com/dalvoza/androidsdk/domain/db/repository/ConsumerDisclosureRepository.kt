/*
 * Maps a REST ConsumerDisclosure onto a DbConsumerDisclosure row and writes it to the SDK
 * database, first deleting what the table holds. The database comes from the DSMDomain singleton,
 * and the delete and insert run as one transaction.
 */
package com.dalvoza.androidsdk.domain.db.repository

import com.dalvoza.androidsdk.domain.DSMDomain
import com.dalvoza.androidsdk.domain.db.models.DbConsumerDisclosure
import com.dalvoza.esign.model.ConsumerDisclosure

/**
 * Keeps the logged-in account's consumer disclosure in the consumerDisclosure table, so that
 * offline signing can show it without a connection.
 */
class ConsumerDisclosureRepository {

    /**
     * Replaces the stored disclosure with [consumerDisclosure]. The REST flags come as
     * "true"/"false" text and are stored as booleans. Does nothing while the SDK has no database.
     */
    fun saveConsumerDisclosureToDb(consumerDisclosure: ConsumerDisclosure) {
        val db = DSMDomain.getInstance().getDocusignDb() ?: return
        val dao = db.consumerDisclosureDao()
        // If the insert throws, the transaction rolls back, the delete is undone and the earlier
        // disclosure stays.
        db.runInTransaction {
            dao.deleteConsumerDisclosure()
            dao.insertConsumerDisclosure(toDbConsumerDisclosure(consumerDisclosure))
        }
    }

    /**
     * String.toBoolean gives true only for "true" in any letter case, so "TRUE" gives true while
     * "yes" or "1" give false; a null flag stays null through ?.. withdrawByEmail lands in
     * withdrawalByEmail, and id keeps its default 0.
     */
    private fun toDbConsumerDisclosure(disclosure: ConsumerDisclosure) = DbConsumerDisclosure(
        accountEsignId = disclosure.accountEsignId,
        companyName = disclosure.companyName,
        companyPhone = disclosure.companyPhone,
        withdrawEmail = disclosure.withdrawEmail,
        withdrawalByEmail = disclosure.withdrawByEmail?.toBoolean(),
        withdrawByPhone = disclosure.withdrawByPhone?.toBoolean(),
        withdrawByMail = disclosure.withdrawByMail?.toBoolean(),
        withdrawAddressLine1 = disclosure.withdrawAddressLine1,
        withdrawAddressLine2 = disclosure.withdrawAddressLine2,
        withdrawCity = disclosure.withdrawCity,
        withdrawState = disclosure.withdrawState,
        withdrawPostalCode = disclosure.withdrawPostalCode,
        withdrawConsequences = disclosure.withdrawConsequences,
        withdrawOther = disclosure.withdrawOther,
        withdrawPhone = disclosure.withdrawPhone,
        changeEmail = disclosure.changeEmail,
        changeEmailOther = disclosure.changeEmailOther,
        copyCostPerPage = disclosure.copyCostPerPage,
        copyRequestEmail = disclosure.copyRequestEmail,
        copyFeeCollectionMethod = disclosure.copyFeeCollectionMethod,
        custom = disclosure.custom?.toBoolean(),
        pdfId = disclosure.pdfId,
        enableEsign = disclosure.enableEsign?.toBoolean(),
        languageCode = disclosure.languageCode,
        esignAgreement = disclosure.esignAgreement,
        esignText = disclosure.esignText,
        allowCDWithdraw = disclosure.allowCDWithdraw?.toBoolean(),
        useConsumerDisclosureWithinAccount = disclosure.useConsumerDisclosureWithinAccount?.toBoolean(),
    )
}
