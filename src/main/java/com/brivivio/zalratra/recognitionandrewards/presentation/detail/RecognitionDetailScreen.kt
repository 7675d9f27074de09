package com.brivivio.zalratra.recognitionandrewards.presentation.detail

import com.brivivio.zalratra.coredata.utils.CurrencyInstance
import com.brivivio.zalratra.coredata.utils.images.ImageFile
import com.brivivio.zalratra.coredomain.model.Money
import com.brivivio.zalratra.recognitionandrewards.domain.model.Assignment
import com.brivivio.zalratra.recognitionandrewards.domain.model.Person
import com.brivivio.zalratra.recognitionandrewards.domain.model.RecognitionBadge
import com.brivivio.zalratra.recognitionandrewards.domain.model.RecognitionModel
import com.brivivio.zalratra.recognitionandrewards.domain.model.RecognitionProgram
import com.brivivio.zalratra.recognitionandrewards.domain.model.Report
import com.brivivio.zalratra.recognitionandrewards.domain.model.ReportedRecognitionStatus
import java.math.BigDecimal

/**
 * Public, unlike the two constants below, so code elsewhere in the module can read it.
 */
const val INDEX_OF_FIRST_COMMENT = 2
private const val MAX_RECIPIENTS_COUNT_SHOWN = 2
private const val RECIPIENT_SEPARATOR_LENGTH = 2

// Sample models used by the screen previews.
private val recognitionSingleRecipientModelPreview = RecognitionModel(
    "123",
    "12345",
    listOf(
        Person(
            "123",
            Person.PersonType.Employee,
            "Bilbo Baggins",
            "BB",
            ImageFile("", ImageFile.FileLocation.Legacy),
            Assignment("123", "123"),
            "Employee",
            true
        )
    ),
    Person(
        "1234",
        Person.PersonType.Employee,
        "Gandalf the White",
        "GW",
        ImageFile("", ImageFile.FileLocation.Legacy),
        Assignment("1234", "1234"),
        "Employee"
    ),
    "It is not despair, for despair is only for those who see the end beyond all doubt. We do not. Be <b>bold</b>!",
    RecognitionBadge(
        "",
        "1234",
        RecognitionBadge.RecognitionBadgeType.Custom,
        "Master burglar",
        "Top services",
        "#000000",
        RecognitionBadge.BadgeProgramType.None,
        "",
        iconUrl = ""
    ),
    Report(status = ReportedRecognitionStatus.NotReported),
    "2023-12-03T10:15:30+01:00",
    emptyList(),
    null,
    null,
    Money(BigDecimal.TEN, CurrencyInstance.usd),
    emptyList()
)

/**
 * Nine recipients, well above MAX_RECIPIENTS_COUNT_SHOWN (2). Some display names and initials
 * repeat under distinct ids, so the duplicate names are separate people. Every other field,
 * including sender, message, badge and amount, is carried over unchanged by copy from the
 * single-recipient sample.
 */
private val recognitionMultipleRecipientsModelPreview =
    recognitionSingleRecipientModelPreview.copy(
        recipients = listOf(
            Person("123", Person.PersonType.Employee, "Bilbo Baggins", "BB", ImageFile("", ImageFile.FileLocation.Legacy), Assignment("123", "123"), null),
            Person("1234", Person.PersonType.Employee, "Aragorn the Human", "AH", ImageFile("", ImageFile.FileLocation.Legacy), Assignment("123", "123"), null),
            Person("1235", Person.PersonType.Employee, "Legolas the elf", "LE", ImageFile("", ImageFile.FileLocation.Legacy), Assignment("123", "123"), null),
            Person("1236", Person.PersonType.Employee, "Gimli the Dwarf", "GD", ImageFile("", ImageFile.FileLocation.Legacy), Assignment("123", "123"), null),
            Person("1237", Person.PersonType.Employee, "Arwen Und\u00f3miel", "AU", ImageFile("", ImageFile.FileLocation.Legacy), Assignment("123", "123"), null),
            Person("1238", Person.PersonType.Employee, "Elrond Half-elven", "EH", ImageFile("", ImageFile.FileLocation.Legacy), Assignment("123", "123"), null),
            Person("1239", Person.PersonType.Employee, "Gimli the Dwarf", "GD", ImageFile("", ImageFile.FileLocation.Legacy), Assignment("123", "123"), null),
            Person("12310", Person.PersonType.Employee, "Arwen Und\u00f3miel", "AU", ImageFile("", ImageFile.FileLocation.Legacy), Assignment("123", "123"), null),
            Person("12311", Person.PersonType.Employee, "Elrond Half-elven", "EH", ImageFile("", ImageFile.FileLocation.Legacy), Assignment("123", "123"), null)
        )
    )

/**
 * Only the badge's programType changes, to Anniversary, and a program is attached. Nested copy
 * keeps the rest of the badge's fields, so this sample differs from the single-recipient one only
 * in those two places.
 */
private val recognitionProgramPreview =
    recognitionSingleRecipientModelPreview.copy(
        badge = recognitionSingleRecipientModelPreview.badge.copy(programType = RecognitionBadge.BadgeProgramType.Anniversary),
        program = RecognitionProgram(
            "2024-07-29",
            "Fellowship's 70th Anniversary",
            null
        )
    )
