/*
 * Describes a person shown in recognition screens by name, initials, image, optional job title and
 * assignment. socialProfile is computed once, when the object is built, from the assignment's
 * company and employee ids.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.model

import com.brivivio.zalratra.coredata.utils.images.ImageFile

data class Person(
    val personId: String,
    val type: PersonType,
    val name: String,
    val initials: String,
    val imageFile: ImageFile,
    val assignment: Assignment,
    val jobTitle: String?,
    val isMyself: Boolean = false,
) {
    /**
     * Kind of account behind the person; companies, system and service bureau accounts sit beside
     * employees and non-employees.
     */
    enum class PersonType {
        Company,
        Employee,
        NonEmployee,
        System,
        ServiceBureau,
    }

    // Derived Properties

    val socialProfile = SocialProfile(
        companyId = assignment.companyId,
        employeeId = assignment.employeeId,
    )
}
