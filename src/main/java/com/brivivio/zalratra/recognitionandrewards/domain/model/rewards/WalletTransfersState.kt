package com.brivivio.zalratra.recognitionandrewards.domain.model.rewards

/**
 * Page size behind paginationOffset; with this value, page 3 starts at offset 30.
 */
const val REWARD_TRANSFERS_PAGE_LIMIT = 10

/**
 * Represents the state of reward transfers in a wallet.
 */
sealed interface WalletTransfersState {
    data object None : WalletTransfersState
    data object Loading : WalletTransfersState

    /**
     * Paging progress lives in pagination, so loading or failing another page keeps the transfers
     * already loaded.
     */
    data class Loaded(
        val page: Int = 0,
        val transfers: List<WalletTransfer>,
        val totalCount: Int,
        val pagination: Pagination = Pagination.Idle
    ) : WalletTransfersState {

        /**
         * The offset for pagination based on the current page.
         */
        val paginationOffset = page * REWARD_TRANSFERS_PAGE_LIMIT

        /**
         * Represents the pagination state of the reward transfers.
         */
        sealed interface Pagination {

            /**
             * When transfers are not currently being loaded.
             */
            data object Idle : Pagination

            /**
             * When pages are being loaded.
             */
            data object Loading : Pagination

            /**
             * When an error occurred while loading pages.
             */
            data object Error : Pagination

        }
    }

    data class Error(val exception: Throwable? = null) : WalletTransfersState
}
