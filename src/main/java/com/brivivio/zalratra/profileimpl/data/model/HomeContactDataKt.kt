/*
 * Copies each HomeContactData field into the same-named HomeContact argument without defaults or
 * checks, so null fields stay null.
 */
package com.brivivio.zalratra.profileimpl.data.model

import com.brivivio.zalratra.profileimpl.domain.model.HomeContact

internal fun HomeContactData.mapToDomain(): HomeContact =
    HomeContact(
        address1 = address1,
        address2 = address2,
        city = city,
        state = state,
        zipcode = zipcode,
        country = country,
        email = email,
        mobile = mobile,
        phone = phone,
    )
