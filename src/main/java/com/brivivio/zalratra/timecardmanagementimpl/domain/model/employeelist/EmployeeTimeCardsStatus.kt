/*
 * Models the load state of employee time cards as Loading, Loaded or Error, each carrying the
 * cards; Loaded requires them non-null, the other two may hold null.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist

sealed interface EmployeeTimeCardsStatus {
    val employeeTimeCards: EmployeeTimeCards?

    data class Loading(
        override val employeeTimeCards: EmployeeTimeCards?,
        val isLoadingFirstPage: Boolean
    ) : EmployeeTimeCardsStatus

    data class Loaded(override val employeeTimeCards: EmployeeTimeCards) : EmployeeTimeCardsStatus

    data class Error(override val employeeTimeCards: EmployeeTimeCards?) : EmployeeTimeCardsStatus

    /**
     * Returns a copy of the same case with nextPageToken cleared, keeping isLoadingFirstPage; when
     * the cards are null the copy keeps null.
     */
    fun setNextPageTokenToNull(): EmployeeTimeCardsStatus {
        return when (this) {
            is Loading -> this.copy(
                employeeTimeCards = this.employeeTimeCards?.copy(
                    nextPageToken = null
                )
            )

            is Loaded -> this.copy(
                employeeTimeCards = this.employeeTimeCards.copy(
                    nextPageToken = null
                )
            )

            is Error -> this.copy(
                employeeTimeCards = this.employeeTimeCards?.copy(
                    nextPageToken = null
                )
            )
        }
    }
}
