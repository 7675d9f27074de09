package com.brivivio.zalratra.recognitionandrewards.data.dto

import com.brivivio.zalratra.base.extensions.equalsIgnoreCase
import com.brivivio.zalratra.coredata.model.HttpMethodDto
import com.brivivio.zalratra.coredata.model.toDomain
import com.brivivio.zalratra.coredata.utils.CurrencyInstance
import com.brivivio.zalratra.coredomain.model.Money
import com.brivivio.zalratra.coredomain.model.toDomain
import com.brivivio.zalratra.emojipicker.presentation.model.EmojiCategoryModel
import com.brivivio.zalratra.recognitionandrewards.domain.model.Person
import com.brivivio.zalratra.recognitionandrewards.domain.model.RecognitionBadge
import com.brivivio.zalratra.recognitionandrewards.domain.model.RecognitionLink
import com.brivivio.zalratra.recognitionandrewards.domain.model.RecognitionModel
import com.brivivio.zalratra.recognitionandrewards.domain.model.RecognitionProgram
import com.brivivio.zalratra.recognitionandrewards.domain.model.RecognitionStats
import com.brivivio.zalratra.recognitionandrewards.domain.model.Report
import com.brivivio.zalratra.recognitionandrewards.domain.model.ReportedRecognitionStatus
import com.brivivio.zalratra.recognitionandrewards.domain.model.SocialIntegration
import com.brivivio.zalratra.recognitionandrewards.domain.model.toDomain
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Currency
import kotlinx.datetime.Instant
import timber.log.Timber

@JsonClass(generateAdapter = true)
data class RecognitionDto(
    @Json(name = "id") val id: String,
    @Json(name = "relationshipId") val relationshipId: String,
    @Json(name = "companyId") val companyId: String,
    @Json(name = "recipients") val recipients: List<PersonDto>,
    @Json(name = "body") val body: String,
    @Json(name = "badge") val badge: RecognitionBadgeDto,
    @Json(name = "originator") val originator: PersonDto,
    @Json(name = "originationDate") val originationDate: String,
    @Json(name = "isPrivate") val isPrivate: Boolean,
    @Json(name = "report") val report: ReportDto,
    @Json(name = "social") val social: SocialIntegrationDto?,
    @Json(name = "links") val links: List<LinkDto>?,
    @Json(name = "program") val program: ProgramDto?,
    @Json(name = "reward") val reward: RewardDto?,
    @Json(name = "attachments") val attachments: List<RecognitionAttachmentDto>?,
)

/**
 * isMyself is plain string equality of ids, and missing initials become an empty string.
 */
fun PersonDto.toDomain(
    baseUrl: String,
    myPersonId: String,
) = Person(
    personId = personId,
    type = type.toDomain(),
    name = name,
    initials = initials.orEmpty(),
    imageFile = imageFile.toDomain(baseUrl),
    assignment = assignment.toDomain(),
    jobTitle = jobTitle,
    isMyself = myPersonId == personId,
)

fun RecognitionBadgeDto.toDomain(): RecognitionBadge {
    // Case-insensitive enum lookup; unknown values are logged and fall back to Unknown
    val badgeType = RecognitionBadge.RecognitionBadgeType.values()
        .firstOrNull { it.name.equals(type, ignoreCase = true) }
        .also {
            // The warning is logged only when no enum constant matched, and the Unknown fallback
            // is applied after logging.
            if (it == null && type != null) {
                Timber.w(
                    "Can't parse `${RecognitionBadge.RecognitionBadgeType::class.java.simpleName}` enum class case by `$type` name.",
                )
            }
        }
        ?: RecognitionBadge.RecognitionBadgeType.Unknown
    /**
     * isActive compares status case-sensitively, so a null status or "Inactive" counts as active.
     * A preset reward is dropped unless it is enabled.
     */
    return RecognitionBadge(
        id = id,
        companyId = companyId,
        type = badgeType,
        name = name,
        description = description,
        backgroundColor = backgroundColor,
        programType = mapBadgeProgramType(programType, badgeType),
        imageUrl = imageUrl,
        isActive = status != "inactive",
        imageGuid = imageGuid,
        presetReward = presetReward
            ?.takeIf { it.isEnabled }
            ?.toMoney(),
    )
}

/**
 * The currency code comes from the DTO through Currency.getInstance, which throws for a code it
 * does not know.
 */
fun RewardDto.toMoney() = Money(
    amount = amount,
    currency = Currency.getInstance(currency),
)

/**
 * Preset rewards carry no currency of their own and are always priced in US dollars.
 */
fun PresetRewardDto.toMoney() = Money(
    amount = amount,
    currency = CurrencyInstance.usd,
)

/**
 * Exact, case-sensitive match: ("birthday", Program) gives Birthday, while ("Birthday", Program)
 * or an unknown string gives None.
 */
fun mapBadgeProgramType(
    programType: String?,
    badgeType: RecognitionBadge.RecognitionBadgeType,
): RecognitionBadge.BadgeProgramType {
    // Non-program badges never get a program type, whatever string the server sent.
    if (badgeType != RecognitionBadge.RecognitionBadgeType.Program) return RecognitionBadge.BadgeProgramType.None
    return when (programType) {
        "anniversary" -> RecognitionBadge.BadgeProgramType.Anniversary
        "birthday" -> RecognitionBadge.BadgeProgramType.Birthday
        "trainingCompleted" -> RecognitionBadge.BadgeProgramType.TrainingCompleted
        else -> RecognitionBadge.BadgeProgramType.None
    }
}

/**
 * attachmentCount is not read from the social DTO. The recognition's attachment list size is
 * passed in, so the stats match the attachments shown.
 */
fun SocialIntegrationDto.toDomain(
    imageBaseUrl: String,
    emojis: List<EmojiCategoryModel>,
    myUsername: String,
    myName: String,
    attachmentCount: Int,
    now: Instant,
) = SocialIntegration(
    // Case-insensitive enum lookup; unknown values are logged and fall back to Recognition
    type = SocialIntegration.SocialIntegrationType.values()
        .firstOrNull { it.name.equals(type, ignoreCase = true) }
        .also {
            // The warning fires only when no constant matched, and the result then falls back to
            // Recognition.
            if (it == null && type != null) {
                Timber.w(
                    "Can't parse `${SocialIntegration.SocialIntegrationType::class.java.simpleName}` enum class case by `$type` name.",
                )
            }
        }
        ?: SocialIntegration.SocialIntegrationType.Recognition,
    itemId = itemId,
    comments = comments.orEmpty().toDomain(imageBaseUrl, emojis, myUsername, myName, now),
    reactions = reactions
        .orEmpty()
        .filterNot { it.originators.isEmpty() }
        .map { it.toDomain(emojis, myUsername, myName) }
        .filterNot { it.emoji.isBlank() },
    stats = stats?.toDomain(attachmentCount),
)

fun StatsDto.toDomain(attachmentCount: Int) = RecognitionStats(
    attachmentCount = attachmentCount,
    commentCount = commentCount,
    reactionCount = reactionCount,
    viewCount = viewCount,
)

/**
 * A link is kept even when its type resolves to null, so callers must handle untyped links.
 */
fun LinkDto.toRecognitionLink() = RecognitionLink(
    href,
    method.toDomain(),
    getTypeByMethodAndRel(method, relation),
)

/**
 * Checks run in order, and method is tested before rel. (Put, "Recognition.Report") gives
 * GiveReport, (Delete, "Recognition") gives DeleteRecognition, and (Put, "Recognition") falls
 * through to null.
 */
fun getTypeByMethodAndRel(
    method: HttpMethodDto,
    rel: String,
): RecognitionLink.LinkType? {
    if (method == HttpMethodDto.Put && rel.equalsIgnoreCase("Recognition.Report")) {
        return RecognitionLink.LinkType.GiveReport
    }
    if (method == HttpMethodDto.Delete && rel.equalsIgnoreCase("Recognition")) {
        return RecognitionLink.LinkType.DeleteRecognition
    }
    // Any Patch link maps to Unreport regardless of its rel.
    if (method == HttpMethodDto.Patch) {
        return RecognitionLink.LinkType.Unreport
    }
    return null
}

fun ProgramDto.toDomain() = RecognitionProgram(
    milestoneDate = milestoneDate,
    title = title,
    milestoneYearCount = milestoneYearCount,
)

/**
 * reportedBy and resolvedBy are optional and stay null when absent. Both are mapped with the same
 * person id, so either can be flagged as the current user.
 */
fun ReportDto.toDomain(
    baseUrl: String,
    myPersonId: String,
) = Report(
    reason = reason,
    reportedBy = reportedBy?.toDomain(baseUrl, myPersonId),
    reportedDate = reportedDate,
    resolvedBy = resolvedBy?.toDomain(baseUrl, myPersonId),
    resolvedDate = resolvedDate,
    status = status.toDomain(),
)

/**
 * An exhaustive when, so a new DTO status will not compile until it is mapped here.
 */
fun ReportedRecognitionStatusDto.toDomain() = when (this) {
    ReportedRecognitionStatusDto.NotReported -> ReportedRecognitionStatus.NotReported
    ReportedRecognitionStatusDto.Reported -> ReportedRecognitionStatus.Reported
    ReportedRecognitionStatusDto.Resolved -> ReportedRecognitionStatus.Resolved
}

/**
 * The same baseUrl serves person images and the social image base. Recipients are mapped first and
 * then reordered, so isMyself is already set when the current user is moved to the front.
 */
fun RecognitionDto.toDomain(
    baseUrl: String,
    myPersonId: String,
    emojis: List<EmojiCategoryModel>,
    myUsername: String,
    myName: String,
    now: Instant,
) = RecognitionModel(
    id = id,
    companyId = companyId,
    recipients = recipients
        .map { it.toDomain(baseUrl, myPersonId) }
        .withPersonAsFirst(myPersonId),
    originator = originator.toDomain(baseUrl, myPersonId),
    body = body,
    badge = badge.toDomain(),
    report = report.toDomain(baseUrl, myPersonId),
    dateReceived = originationDate,
    links = links.orEmpty().map { it.toRecognitionLink() },
    social = social?.toDomain(
        imageBaseUrl = baseUrl,
        emojis = emojis,
        myUsername = myUsername,
        myName = myName,
        attachmentCount = attachments.orEmpty().size,
        now = now,
    ),
    program = program?.toDomain(),
    reward = reward?.toMoney(),
    attachments = attachments.orEmpty().map { it.toDomain() },
)

/**
 * One-to-one mapping, and it is exhaustive, so adding a DTO type forces an update here.
 */
fun PersonTypeDto.toDomain(): Person.PersonType {
    return when (this) {
        PersonTypeDto.Company -> Person.PersonType.Company
        PersonTypeDto.Employee -> Person.PersonType.Employee
        PersonTypeDto.NonEmployee -> Person.PersonType.NonEmployee
        PersonTypeDto.System -> Person.PersonType.System
        PersonTypeDto.ServiceBureau -> Person.PersonType.ServiceBureau
    }
}

/**
 * Company and System are treated as abstract, and Employee, NonEmployee and ServiceBureau are not.
 */
fun PersonTypeDto.isAbstract(): Boolean {
    return when (this) {
        PersonTypeDto.Company,
        PersonTypeDto.System,
        -> true
        PersonTypeDto.Employee,
        PersonTypeDto.NonEmployee,
        PersonTypeDto.ServiceBureau,
        -> false
    }
}

/**
 * Example: [A, B, me, C] becomes [me, A, B, C].
 */
fun List<Person>.withPersonAsFirst(personId: String): List<Person> {
    // The list is returned unchanged when the person is already first, with no copy made.
    if (firstOrNull()?.personId == personId) return this
    // It is also returned unchanged when no entry has that id, including for an empty list.
    val person = firstOrNull { it.personId == personId } ?: return this
    // minus removes only the first element equal to the found person, so other entries keep their
    // relative order.
    return (listOf(person) + minus(person))
}
