/*
 * Asks the PublicationRepository and the Repository held in Koin for issues from the backend
 * started once per class, and stops the app after the test. Collection 2 gives latest issue 201
 * and carousel issues 201 and 202. Collection 9 gives null and an empty list. The generic request
 * for collection 1 with 2 and 0 gives issues 101 and 102.
 */
package se.synenia.media.reader.repository

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import se.synenia.media.reader.BackendStandInProcess
import se.synenia.media.reader.stopApp
import se.synenia.prenly.domain.model.Repository

/** Issue headers and carousels get the issues of their own titles, as many as asked, from the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class PublicationRepositoryTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            BackendStandInProcess.use()
        }
    }

    @After
    fun tearDown() = stopApp()

    @Test
    fun issuesAreThoseOfTheAskedTitles() = runBlocking {
        val publications = GlobalContext.get().get<PublicationRepository>()
        assertEquals("201", publications.latestIssueForCollection(listOf(2), 5)?.id)
        assertEquals(listOf("201", "202"), publications.carouselIssues(listOf(2), 30, 0, false)?.map { it.id })
        // A collection the backend does not know gives null here, while the carousel below gives
        // an empty list rather than null.
        assertNull(publications.latestIssueForCollection(listOf(9), 5))
        assertEquals(emptyList<String>(), publications.carouselIssues(listOf(9), 30, 0, false)?.map { it.id })
        // blockingFirst waits for the first emission of the request's stream, and getOrNull turns
        // a failed result into null.
        val firstTwo = GlobalContext.get().get<Repository>().requestIssueCollection(listOf(1), 2, 0, null, null).blockingFirst().getOrNull()
        assertEquals(listOf("101", "102"), firstTwo?.issues?.map { it.id })
    }
}
