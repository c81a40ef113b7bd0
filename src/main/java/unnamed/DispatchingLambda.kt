/*
 * Runs one of thirty behaviours on a single argument, picked by an integer id fixed at
 * construction, after casting the two captured values and the argument to the types that behaviour
 * expects. Many ids only forward to a named function with the three values in a set order. Others
 * do the work inline: they bind statement parameters, read cursor rows into mappers, write an
 * event row after the rows it refers to, split an instant into date, time and offset fields, store
 * preference values, parse and cache responses, or add data to a log entry before passing it on.
 * No state is kept between calls other than the captured values.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.view.accessibility.AccessibilityManager
import java.time.DateTimeException
import java.time.Instant
import java.time.LocalDateTime
import org.koin.core.KoinApplication
import org.koin.core.logger.Level
import org.koin.mp.KoinPlatform
import org.orbitmvi.orbit.syntax.IntentContext
import se.synenia.media.reader.activity.AudioQueueAdapter
import se.synenia.media.reader.audio.AudioMaxiPlayerView
import se.synenia.media.reader.audio.AudioPlayerView
import se.synenia.media.reader.audio.AudioPlayerViewModel
import se.synenia.media.reader.audio.handleAudioUiEvent
import se.synenia.media.reader.base.generic.concurrent.ConditionalFlagBarrier
import se.synenia.media.reader.consentmanagement.PrenlyConsentStorage
import se.synenia.media.reader.consentmanagement.ui.dialog.PrenlyCmpSettingsDialog
import se.synenia.media.reader.databinding.FragmentMyContentBinding
import se.synenia.media.reader.replica.screens.state.DefaultReplicaScreenActionProcessor
import se.synenia.media.reader.replica.screens.state.ReplicaScreenData
import se.synenia.media.reader.screens.articlereader.ArticleReaderViewModel
import se.synenia.media.reader.screens.mycontent.MyContentFragment
import se.synenia.media.reader.screens.podcastbrowserpage.PodcastBrowserState
import se.synenia.media.reader.screens.podcastbrowserpage.view.podcastBrowserItems
import se.synenia.media.reader.screens.podcastdetails.PodcastDetailsViewModel
import se.synenia.media.reader.screens.podcastdetails.PodcastEpisodeItem
import se.synenia.media.reader.screens.settings.notifications.onNotificationToggled
import se.synenia.media.reader.screens.startpage.onHomePageItemClicked
import se.synenia.media.reader.ui.util.accessibilityStateEffect
import se.synenia.media.reader.utils.TitleGroupUtil
import se.synenia.prenly.domain.consentmanagement.PrenlyCmp
import se.synenia.prenly.domain.model.Issue
import se.synenia.prenly.domain.model.IssueIdentifier
import se.synenia.prenly.domain.model.IssueInfo
import se.synenia.prenlyapi.api.PrenlyRestApi
import se.synenia.prenlyapi.api.PrenlyRestApiImpl

/**
 * One-argument function whose behaviour is chosen by [lambdaId]; [first] and [second] are the
 * values captured for that behaviour.
 */
class DispatchingLambda(
    val lambdaId: Int,
    val first: Any?,
    val second: Any?
) : (Any?) -> Any? {
    /**
     * Picks the branch with lambdaId; any id outside 0 to 28, negatives included, falls to the
     * last branch. Every cast is unchecked against the id, so a captured value or argument of the
     * wrong type throws ClassCastException at the cast. The return value is whatever the chosen
     * branch produces, which is Unit for the branches that end in Unit.
     */
    override fun invoke(argument: Any?): Any? {
        return when (lambdaId) {
            // Forwards with the order accessibility manager, state holder, then the argument as
            // effect scope; the other forwarding branches follow the same first, second, argument
            // pattern.
            0 -> accessibilityStateEffect(
                first as AccessibilityManager,
                second as MutableStateHolder,
                argument as EffectScope
            )
            1 -> ArticleReaderViewModel.onBarrierReady(
                first as ArticleReaderViewModel,
                second as String,
                argument as ConditionalFlagBarrier
            )
            2 -> AudioMaxiPlayerView.onQueueItemSelected(
                first as AudioQueueAdapter,
                second as AudioMaxiPlayerView,
                argument as Int
            )
            3 -> handleAudioUiEvent(
                first as Context,
                second as AudioPlayerView,
                argument as AudioPlayerViewModel.AudioPlayerUiEvent
            )
            // The argument may be null; nothing is called then, and the branch still returns Unit.
            4 -> {
                val first = first as nh0
                val second = second as cg0
                val cause = argument as Throwable?
                if (cause != null) {
                    // The same cause goes first to first and then to second, in that order.
                    zb3.M(first, cause)
                    zb3.M(second, cause)
                }
                Unit
            }
            // Same shape as the branch above, but both captured values are cg0 and the cause goes
            // to their own a method, first before second.
            5 -> {
                val first = first as cg0
                val second = second as cg0
                val cause = argument as Throwable?
                if (cause != null) {
                    first.a(cause)
                    second.a(cause)
                }
                Unit
            }
            // Reads one cursor row by fixed column positions 0, 1 and 2 and hands the three
            // derived values to the captured three-argument mapper, whose result is returned. A
            // null in any of these columns throws at the !! before the mapper runs.
            6 -> {
                val mapper = first as (Any?, Any?, Any?) -> Any?
                val cursor = argument as ig
                val id = RecordIds.parse(cursor.b(0)!!)
                // The value read from column 1 goes to iz0.o with 0L as the second value.
                val createdAt = iz0.o(cursor.a(1)!!, 0L)
                val duration = w98.Z(cursor.a(2)!!, zx1.SECONDS)
                mapper.invoke(id, createdAt, duration)
            }
            // Only second and the argument are used; first is ignored. The id is bound as its
            // string form at position 0.
            7 -> {
                val query = second as IdQuery
                val statement = argument as yi
                val id = query.id as RecordId
                statement.bindString(0, id.toString())
                Unit
            }
            8 -> DefaultReplicaScreenActionProcessor.openIssue(
                first as Issue,
                second as ReplicaScreenData.PublicationData,
                argument as IntentContext<*, *>
            )
            9 -> DefaultReplicaScreenActionProcessor.dispatchAction(
                first as (Any?) -> Any?,
                second as ReplicaActionTarget,
                argument as IntentContext<*, *>
            )
            // Binds exactly as branch 7 does: the query's id as a string at position 0.
            10 -> {
                val query = second as IdQuery
                val statement = argument as yi
                val id = query.id as RecordId
                statement.bindString(0, id.toString())
                Unit
            }
            // Writes the rows an event refers to before the event row itself, because the event
            // row stores the ids those earlier steps return.
            11 -> {
                val record = first as EventRecord
                val holder = second as DatabaseHolder
                val environment = record.environment
                val database = holder.database as EventDatabase

                val environmentQueries = database.environmentQueries
                // O0 must return a RecordId here, or the cast throws; that id later fills
                // environment_id in the event row.
                val environmentId = EnvironmentIdQuery(
                    environmentQueries,
                    environment.id,
                    environment.primaryValue,
                    environment.secondaryValue,
                    environment.optionalPrimaryValue,
                    environment.optionalSecondaryValue,
                    environment.osVersion,
                    environment.extraInfo,
                    EnvironmentQueriesLambda(environmentQueries, 1)
                ).O0() as RecordId

                val userData = record.userData
                val userDataQueries = database.userDataQueries
                // Built with the user data's id and its two attributes; the RecordId from O0 later
                // fills user_data_id.
                val userDataId = UserDataIdQuery(
                    userDataQueries,
                    userData.id,
                    userData.firstAttribute,
                    userData.secondAttribute,
                    UserDataQueriesLambda(userDataQueries, 0)
                ).O0() as RecordId

                val visit = record.visit
                val visitQueries = database.visitQueries
                val visitId = visit.id
                (visitQueries.driver as xi)
                    .b(
                        1731900955,
                        "INSERT INTO visit(id, updated_at) VALUES (?, strftime('%s', 'now'))\n    ON CONFLICT(id) DO UPDATE SET updated_at = excluded.updated_at",
                        BinderLambda(8, visitQueries, visitId)
                    )
                // Uses the same identifier 1731900955 that was passed with the visit statement
                // above.
                visitQueries.V0(TableListLambda(13), 1731900955)

                val client = record.client
                // A client row is written only when the record has a client; otherwise client_id
                // in the event row is null.
                if (client != null) {
                    database.clientQueries.insertClient(client.id, client.details)
                }

                val consent = record.userConsent
                // Without a consent no consent row is written and user_consent_id is stored as
                // null.
                val userConsentId: RecordId? = if (consent != null) {
                    val userConsentQueries = database.userConsentQueries
                    UserConsentIdQuery(
                        userConsentQueries,
                        consent.id,
                        consent.cmp,
                        consent.primaryData,
                        consent.secondaryData,
                        consent.tertiaryData,
                        consent.additionalInfo,
                        UserConsentQueriesLambda(userConsentQueries, 1)
                    ).O0() as RecordId
                } else {
                    null
                }

                val eventQueries = database.eventQueries
                (eventQueries.driver as xi)
                    .b(
                        54117546,
                        "INSERT INTO event(id, name, data, created_at, protocol_version, environment_id, client_id, visit_id, user_data_id, user_consent_id) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                        EventInsertBinder(
                            eventQueries,
                            record.id,
                            record.name,
                            record.data,
                            record.createdAt,
                            record.protocolVersion,
                            environmentId,
                            client?.id,
                            visit.id,
                            userDataId,
                            userConsentId
                        )
                    )
                // Passes the same identifier 54117546 used with the event insert.
                eventQueries.V0(EventTablesLambda(2), 54117546)
                Unit
            }
            // Binds each id in the captured set at positions 0, 1, 2 and so on, in the set's
            // iteration order. The statement needs as many placeholders as the set has items; an
            // empty set binds nothing.
            12 -> {
                val ids = first as HashSet<*>
                val statement = argument as yi
                ids.forEachIndexed { index, item ->
                    val id = item as RecordId
                    statement.bindString(index, id.toString())
                }
                Unit
            }
            // Maps one event row from columns 0 to 9 in the order of the event table's insert.
            // Columns 6 (client) and 9 (user consent) may be null and are parsed only when
            // present; a null in any other column throws at its !!.
            13 -> {
                val mapper = first as EventMapper
                val queries = second as StoreQueries
                val cursor = argument as ig
                val id = RecordIds.parse(cursor.b(0)!!)
                val name = cursor.b(1)!!
                // The data column is decoded through the adapter nested in the queries' adapter,
                // so the mapper gets the decoded value rather than the stored string.
                val dataAdapter = (queries.adapter as ColumnAdapter).dataAdapter as ColumnAdapter
                val data = dataAdapter.decode(cursor.b(2)!!)
                val createdAt = iz0.o(cursor.a(3)!!, 0L)
                val protocolVersion = cursor.b(4)!!
                val environmentId = RecordIds.parse(cursor.b(5)!!)
                val clientId = cursor.b(6)?.let { RecordIds.parse(it) }
                val visitId = RecordIds.parse(cursor.b(7)!!)
                val userDataId = RecordIds.parse(cursor.b(8)!!)
                val userConsentId = cursor.b(9)?.let { RecordIds.parse(it) }
                mapper.map(
                    id,
                    name,
                    data,
                    createdAt,
                    protocolVersion,
                    environmentId,
                    clientId,
                    visitId,
                    userDataId,
                    userConsentId
                )
            }
            // Reads a seven-column row, with environment id first after the row id and protocol
            // version last. Client and user consent ids in columns 2 and 5 stay null when the
            // column is null.
            14 -> {
                val mapper = first as EventGroupMapper
                val cursor = argument as ig
                val id = RecordIds.parse(cursor.b(0)!!)
                val environmentId = RecordIds.parse(cursor.b(1)!!)
                val clientId = cursor.b(2)?.let { RecordIds.parse(it) }
                val visitId = RecordIds.parse(cursor.b(3)!!)
                val userDataId = RecordIds.parse(cursor.b(4)!!)
                val userConsentId = cursor.b(5)?.let { RecordIds.parse(it) }
                val protocolVersion = cursor.b(6)!!
                mapper.map(id, environmentId, clientId, visitId, userDataId, userConsentId, protocolVersion)
            }
            // Fills eight positions: position 0 and position 7 take the query's leading and
            // trailing values through d, and positions 1 to 6 take strings. A null client or user
            // consent id is bound as null rather than as text.
            15 -> {
                val query = first as EventGroupQuery
                val statement = argument as yi
                statement.d(0, query.leadingValue)
                statement.bindString(1, query.environmentId.toString())
                statement.bindString(2, query.clientId?.toString())
                statement.bindString(3, query.visitId.toString())
                statement.bindString(4, query.userDataId.toString())
                statement.bindString(5, query.userConsentId?.toString())
                statement.bindString(6, query.protocolVersion)
                statement.d(7, query.trailingValue)
                Unit
            }
            // Cancels the captured block on context.r; the argument is ignored.
            16 -> {
                val context = first as tv2
                val block = second as bg
                context.r.removeCallbacks(block)
                Unit
            }
            17 -> onHomePageItemClicked(first as HomePageScope, second as HomePageStateHolder, argument as String)
            // Splits the captured instant, seen in the captured offset, into the year, month-like,
            // day and week-day fields, the hour in 24 and 12 hour form with an AM or PM marker,
            // the minute, second and nanosecond, and the offset sign with its hours, minutes and
            // seconds.
            18 -> {
                val instant = first as j93
                val utcOffset = second as ew7
                val components = argument as cg1
                val javaInstant = instant.p
                val timeInstant = iz0.o(javaInstant.epochSecond, javaInstant.nano.toLong())
                val contents = components.a
                val epochSeconds = timeInstant.p
                // Work inside a representable range; the removed whole periods are added back to the year below.
                val reduced = iz0.o(epochSeconds % 315569520000L, timeInstant.q.toLong())
                val time: LocalDateTime
                try {
                    val reducedInstant = Instant.ofEpochSecond(reduced.p, reduced.q.toLong())
                    time = LocalDateTime.ofInstant(reducedInstant, utcOffset.p)
                    ga4(time)
                } catch (e: DateTimeException) {
                    throw ly0(e, 2)
                }

                val dateFields = contents.a
                val date = y94(time.toLocalDate())
                val javaDate = date.p
                val yearMonth = dateFields.a
                yearMonth.a = javaDate.year
                // The ordinal is zero-based and the stored field is one-based: ordinal 0 is stored
                // as 1.
                yearMonth.b = date.b().ordinal + 1
                dateFields.b = javaDate.dayOfMonth
                dateFields.c = date.a().ordinal + 1
                dateFields.d = javaDate.dayOfYear

                val timeFields = contents.b
                val localTime = pa4(time.toLocalTime())
                val javaTime = localTime.p
                timeFields.a = javaTime.hour
                // Converts to the 12-hour form: hour 0 gives (0 + 11) % 12 + 1 = 12, hour 12 gives
                // 12, and hour 13 gives 1.
                timeFields.b = (javaTime.hour + 11) % 12 + 1
                timeFields.c = if (javaTime.hour >= 12) xb.PM else xb.AM
                timeFields.d = javaTime.minute
                timeFields.e = javaTime.second
                timeFields.f = javaTime.nano

                val offsetFields = contents.c
                val zoneOffset = utcOffset.p
                // The sign is kept apart and the parts come from the absolute value: an offset of
                // -5400 seconds gives negative true, 1 hour, 90 % 60 = 30 minutes and 0 seconds.
                offsetFields.a = zoneOffset.totalSeconds < 0
                val abs = Math.abs(zoneOffset.totalSeconds)
                offsetFields.b = abs / 3600
                offsetFields.c = abs / 60 % 60
                offsetFields.d = abs % 60

                val year = contents.a.a.a!!
                // Each removed period is added back as 10000 years; with 631139040001 seconds the
                // quotient 2 adds 20000 to the year computed from the reduced instant.
                contents.a.a.a = year + (epochSeconds / 315569520000L * 10000).toInt()
                Unit
            }
            19 -> KoinPlatform.a(first as Level, second as List<*>, argument as KoinApplication)
            20 -> MyContentFragment.configureTab(
                first as MyContentFragment,
                second as FragmentMyContentBinding,
                argument as com.google.android.material.tabs.b
            )
            21 -> onNotificationToggled(first as (Any?) -> Any?, second as MutableStateHolder, argument as Boolean)
            // The preference values are written only when result.p equals -1; onFinished runs in
            // every case, also when the result is null.
            22 -> {
                val preferences = first as SharedPreferences
                val onFinished = second as () -> Any?
                val result = argument as x5?
                if (result != null && result.p == -1) {
                    val editor = preferences.edit()
                    val data: Intent? = result.q
                    // If the result carries no intent, or the intent has no data string, a null
                    // string is stored under this key.
                    editor.putString("SIFO_PREFERENCE_COOKIES", data?.dataString).apply()
                    // The sync time is written in milliseconds since the epoch through a second,
                    // separate editor.
                    preferences.edit().putLong("SIFO_PREFERENCE_COOKIES_SYNC_TIME", System.currentTimeMillis())
                        .apply()
                }
                onFinished.invoke()
                Unit
            }
            23 -> podcastBrowserItems(first as PodcastBrowserState, second as (Any?) -> Any?, argument as PodcastListScope)
            24 -> PodcastDetailsViewModel.onEpisodeAction(
                first as PodcastEpisodeItem,
                second as PodcastDetailsViewModel,
                argument as String
            )
            25 -> PrenlyCmpSettingsDialog.applyConsent(first as PrenlyCmp, second as List<*>, argument as PrenlyConsentStorage)
            // The raw response string is saved to disk before parsing, so it is stored even if
            // parsing then fails.
            26 -> {
                val cache = first as TitleGroupLocalCache
                val titles = second as List<*>?
                val successResponse = argument as ApiResponse
                val data = successResponse.data as String
                cache.diskCache.saveTitleGroupList(data)
                // A null title list selects the parse that takes no titles; otherwise the titles
                // are passed along with the data.
                if (titles == null) {
                    TitleGroupUtil.readJsonListWithoutTitles(data)
                } else {
                    TitleGroupUtil.readJsonList(data, titles)
                }
            }
            // Parses the response into an issue; a response with null data throws at the !!.
            27 -> {
                val cache = first as TitleGroupLocalCache
                val identifier = second as IssueIdentifier
                val successResponse = argument as ApiResponse
                val data = successResponse.data as String?
                val json = rj3.a(th3.d)
                var issue = json.b(Issue.serializer(), data!!) as Issue
                val inMemoryCache = cache.inMemoryCache
                val diskCache = cache.diskCache
                try {
                    val storedIssue = diskCache.loadIssueFromDisk(identifier)
                    // When the stored issue has a last-modified value equal to the new one, the
                    // new issue is returned at once: the caches are not touched and no title id is
                    // copied in.
                    if (storedIssue != null && storedIssue.lastModified != null &&
                        issue.lastModified == storedIssue.lastModified
                    ) {
                        return issue
                    }
                } catch (e: Exception) {
                    // A failure while loading from disk only takes this path and does not stop the
                    // update below.
                    xh7.a.q()
                }
                var info = inMemoryCache.get(identifier)
                // On a cache miss, info is built from the parsed issue and stored in memory; on a
                // hit, the cached info is used as it is.
                if (info == null) {
                    info = IssueInfo(issue)
                    inMemoryCache.update(info)
                }
                // The returned issue takes its title id from the info, which may be the cached one
                // rather than one from the response.
                issue = issue.copy(info.titleId)
                diskCache.saveIssueToDisk(info.identifier, data, info)
                issue
            }
            28 -> PrenlyRestApiImpl.callUserJwtMethod(
                first as String,
                second as PrenlyRestApiImpl.UserJwtMethodName,
                argument as PrenlyRestApi
            )
            else -> {
                // Fills in the log entry and then always passes it to next, whether or not any
                // data was added.
                val logContext = first as LogContext
                val next = second as (Any?) -> Any?
                val entry = argument as LogEntry
                // Global values are copied only when the context asks for them and both the
                // provider and its event data are non-null; otherwise those entry fields are left
                // as they are.
                if (logContext.includeGlobalData) {
                    val provider = logContext.globalDataProvider
                    if (provider != null) {
                        val globalEventData = provider.globalEventData
                        if (globalEventData != null) {
                            val primary = globalEventData.primary
                            val secondary = globalEventData.secondary
                            entry.globalPrimary = primary
                            entry.globalSecondary = secondary
                        }
                    }
                }
                val consentSettings = logContext.consentSettings
                if (consentSettings != null) {
                    val cmp = consentSettings.cmp
                    val fill = ConsentBuilderLambda(consentSettings, 17)
                    // Consent data is attached only when s87.N0 returns false for the CMP; the
                    // builder is filled by the lambda and its four collections go into the entry's
                    // consent.
                    if (!s87.N0(cmp)) {
                        val builder = ConsentBuilder(cmp)
                        fill.invoke(builder)
                        val additionalEntries = builder.additionalEntries
                        val details = builder.details
                        val primaryEntries = builder.primaryEntries
                        val secondaryEntries = builder.secondaryEntries
                        entry.consent = ConsentData(cmp, primaryEntries, secondaryEntries, additionalEntries, details)
                    }
                }
                next.invoke(entry)
                Unit
            }
        }
    }
}
