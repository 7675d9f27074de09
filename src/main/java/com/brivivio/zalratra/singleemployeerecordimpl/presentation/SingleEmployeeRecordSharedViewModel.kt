/*
 * Keeps the record's identity, selected assignment and assignment-switcher flag in a
 * SavedStateHandle, and owns one Koin scope per identity. setIdentity writes the identity and
 * replaces the scope when the ids change. getScope returns the scope whose id is stored, or
 * creates one from the stored identity. Callers should call setIdentity before getScope; otherwise
 * identity falls back and an error is logged. The scope is closed when the ViewModel is cleared.
 */
package com.brivivio.zalratra.singleemployeerecordimpl.presentation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.corepresentation.navigation.navargs.singleemployeerecord.SingleEmployeeRecordNavArgs
import com.brivivio.zalratra.singleemployeerecordimpl.di.SingleEmployeeRecordScope
import com.brivivio.zalratra.singleemployeerecordimpl.di.SingleEmployeeRecordScopeSource
import com.brivivio.zalratra.singleemployeerecordimpl.domain.model.SingleEmployeeRecordIdentity
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope

/**
 * Holds state shared by the single employee record screens and owns the
 * [com.brivivio.zalratra.singleemployeerecordimpl.di.SingleEmployeeRecordScope] for the current identity.
 */
internal class SingleEmployeeRecordSharedViewModel(
    private val savedStateHandle: SavedStateHandle,
) : ViewModel(), KoinComponent, UserSessionViewModel {
    override fun getKoin(): Koin = super.getKoin()

    /**
     * When nothing is stored, this falls back to an assignment made from the identity's employeeId
     * and companyId, so the employee's own assignment is used until another is chosen.
     */
    var selectedAssignment: Assignment
        get() = savedStateHandle[KEY_ASSIGNMENT] ?: Assignment(
            assignmentId = identity.employeeId,
            companyId = identity.companyId,
        )
        set(value) {
            savedStateHandle[KEY_ASSIGNMENT] = value
        }

    /**
     * Defaults to false until a value is set.
     */
    var isAssignmentSwitcherVisible: Boolean
        get() = savedStateHandle[KEY_IS_ASSIGNMENT_SWITCHER_VISIBLE] ?: false
        set(value) {
            savedStateHandle[KEY_IS_ASSIGNMENT_SWITCHER_VISIBLE] = value
        }

    /**
     * Returns a snapshot read at call time, so later changes to either property are not reflected
     * in it.
     */
    fun getAssignmentInfo(): AssignmentInfo {
        return AssignmentInfo(
            assignment = selectedAssignment,
            isAssignmentSwitcherVisible = isAssignmentSwitcherVisible,
        )
    }

    /**
     * Rebuilt from saved state on each access. All three keys must be present; otherwise an error
     * is logged and a fallback identity is returned.
     */
    private val identity: SingleEmployeeRecordIdentity
        get() {
            val personId = savedStateHandle.get<String>(KEY_PERSON_ID)
            val employeeId = savedStateHandle.get<String>(KEY_EMPLOYEE_ID)
            val companyId = savedStateHandle.get<String>(KEY_COMPANY_ID)
            return if (personId != null && employeeId != null && companyId != null) {
                SingleEmployeeRecordIdentity(personId, employeeId, companyId)
            } else {
                Logger.error("SingleEmployeeRecordSharedViewModel: identity not found in SavedStateHandle", LogCategory.SingleEmployeeRecord)
                SingleEmployeeRecordIdentity("", "", "")
            }
        }

    /**
     * Kept in saved state so that a recreated ViewModel can find the Koin scope it created
     * earlier.
     */
    private var currentScopeId: String?
        get() = savedStateHandle[KEY_SCOPE_ID]
        set(value) = savedStateHandle.set(KEY_SCOPE_ID, value)

    /**
     * Reuses the stored scope if Koin still holds it. Otherwise it builds an id from the current
     * identity and creates a new scope.
     */
    fun getScope(): Scope {
        val existingScope = currentScopeId?.let { getKoin().getScopeOrNull(it) }
        if (existingScope != null) return existingScope

        val scopeId = buildScopeId(identity.personId, identity.employeeId, identity.companyId)
        return createScope(scopeId)
    }

    /**
     * The id is saved before creation, and the scope's source captures the identity as it is read
     * at this moment.
     */
    private fun createScope(scopeId: String): Scope {
        currentScopeId = scopeId
        return getKoin().createScope(
            scopeId = scopeId,
            qualifier = TypeQualifier(SingleEmployeeRecordScope::class),
            source = SingleEmployeeRecordScopeSource(identity),
        )
    }

    /**
     * Does nothing when no id is stored or Koin no longer has that scope. The stored id is left
     * unchanged.
     */
    private fun closeCurrentScope() {
        currentScopeId?.let { id -> getKoin().getScopeOrNull(id)?.close() }
    }

    /**
     * Updates the current [SingleEmployeeRecordNavArgs] data.
     * Closes the existing [SingleEmployeeRecordScope] and initializes a new one if the [SingleEmployeeRecordNavArgs]
     * data differs from the existing data.
     */
    fun setIdentity(navArgs: SingleEmployeeRecordNavArgs) {
        // Identical nav args produce the stored id and return early, so the selected assignment
        // and the scope are kept.
        val newScopeId = buildScopeId(navArgs.personId, navArgs.employeeId, navArgs.companyId)
        if (newScopeId == currentScopeId) return

        // The identity keys are written before createScope because createScope reads identity for
        // the scope source.
        savedStateHandle[KEY_PERSON_ID] = navArgs.personId
        savedStateHandle[KEY_EMPLOYEE_ID] = navArgs.employeeId
        savedStateHandle[KEY_COMPANY_ID] = navArgs.companyId
        // A new identity resets the selection to the employee's own assignment.
        savedStateHandle[KEY_ASSIGNMENT] = Assignment(
            assignmentId = navArgs.employeeId,
            companyId = navArgs.companyId,
        )
        // The old scope is closed while currentScopeId still holds its id. createScope then
        // overwrites that id.
        closeCurrentScope()
        createScope(newScopeId)
    }

    override fun onCleared() {
        super.onCleared()
        closeCurrentScope()
    }

    companion object {
        private const val KEY_ASSIGNMENT = "assignment"
        private const val KEY_IS_ASSIGNMENT_SWITCHER_VISIBLE = "is_assignment_switcher_visible"

        private const val KEY_PERSON_ID = "person_id"
        private const val KEY_EMPLOYEE_ID = "employee_id"
        private const val KEY_COMPANY_ID = "company_id"
        private const val KEY_SCOPE_ID = "scope_id"

        /**
         * For example, person "p1", employee "e2" and company "c3" give "ser_p1_e2_c3".
         */
        private fun buildScopeId(
            personId: String,
            employeeId: String,
            companyId: String,
        ) = "ser_${personId}_${employeeId}_$companyId"
    }
}
