/*
 * Holds fixed /m/ URL paths as compile-time String constants, so code that builds or matches links
 * uses the same text. Several paths extend others, which matters for prefix matching.
 */
package com.brivivio.zalratra.corepresentation.navigation.navargs.obdavia

object ObdaviaPath {
    /**
     * A startsWith check against this also matches BILLS_COMMENTS_PATH, so test the longer path
     * first.
     */
    const val BILLS_PATH = "/m/bills"
    /**
     * Also a prefix of EXPENSES_RECEIPT_INBOX_PATH, but not of EXPENSE_REPORT_PATH, whose text
     * differs after /m/expense.
     */
    const val EXPENSES_PATH = "/m/expenses"
    const val VIRTUAL_CARD_CHANGE_REQUEST_PATH = "/m/virtualCardChangeRequests"
    const val VIRTUAL_CARD_REQUEST_PATH = "/m/virtualCardRequests"
    const val VIRTUAL_CARD_REQUEST_COMMENTS_PATH = "/m/virtualCardRequests/comments"
    const val VENDOR_APPROVAL_REQUEST_PATH = "/m/vendorApprovalRequests"
    const val VENDOR_APPROVAL_REQUEST_COMMENTS_PATH = "/m/vendorApprovalRequests/comments"
    const val BILLS_COMMENTS_PATH = "/m/bills/comments"
    const val CUSTOM_WORKFLOW_REQUEST_PATH = "/m/customWorkflowRequests"
    const val CUSTOM_WORKFLOW_REQUEST_COMMENTS_PATH = "/m/customWorkflowRequests/comments"
    const val PURCHASES_PATH = "/m/purchases"
    const val PURCHASE_REQUESTS_PATH = "/m/purchaseRequests"
    const val PURCHASE_REQUESTS_COMMENTS_PATH = "/m/purchaseRequests/comments"
    /**
     * This segment is all lower case. String comparison is case-sensitive, so /m/corporateCards
     * would not equal it.
     */
    const val CORPORATE_CARDS_PATH = "/m/corporatecards"
    const val CORPORATE_CARDS_RECEIPT_INBOX_PATH = "/m/corporatecards/receipt/inbox"
    const val EXPENSES_RECEIPT_INBOX_PATH = "/m/expenses/receipt/inbox"
    /**
     * Shares the /m/physicalCardTransactions prefix with TRANSACTION_RECEIPT_PATH, but no constant
     * holds that parent path alone.
     */
    const val TRANSACTION_CATEGORY_PATH = "/m/physicalCardTransactions/category"
    const val TRANSACTION_RECEIPT_PATH = "/m/physicalCardTransactions/receipt"
    const val VENDOR_CHANGE_REQUEST_PATH = "/m/vendorChangeRequests"
    const val VENDOR_CHANGE_REQUEST_COMMENTS_PATH = "/m/vendorChangeRequests/comments"
    const val FRAUD_ALERT_PATH = "/m/fraudAlert"
    const val EXPENSE_REPORT_PATH = "/m/expenseReport"
}
