/*
 * Talks to the backend started by BackendStandInProcess through Koin's TitleApi and TitleManager,
 * blocking on the first value of each returned stream. The favourites test confirms a request
 * reached the server by reading the server's _received record for its path. It then removes the
 * favourite twice and expects the second removal to be refused. The titles test sets the user's
 * title and expects the loaded titles to be kept for observers.
 */
package se.synenia.media.reader.titlemanager.api

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import se.synenia.media.reader.BackendStandInProcess
import se.synenia.media.reader.stopApp
import se.synenia.media.reader.titlemanager.TitleManager
import se.synenia.media.reader.titlemanager.model.UserTitleSelection
import se.synenia.prenly.domain.model.HttpError
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class TitleApiImplTest {
    companion object {
        private lateinit var baseUrl: String

        @BeforeClass @JvmStatic
        fun backend() {
            baseUrl = BackendStandInProcess.use()
        }
    }

    @After
    fun tearDown() = stopApp()

    /**
     * This getter resolves TitleApi again on each access, because stopApp in tearDown stops Koin
     * between tests.
     */
    private val titleApi get() = GlobalContext.get().get<TitleApi>()

    @Test
    fun favouriteTitleIsAddedAndRemovedOnTheServer() {
        val added = titleApi.addFavoriteRequest(2).blockingFirst()
        // The result's text serves as the failure message.
        assertTrue(added.toString(), added.isSuccess)
        // The server's record for this path must hold exactly one received body, for the single
        // add.
        assertEquals("[\"\"]", URL("${baseUrl}_received?path=favorites/titles/2").readText())
        // After the add, the transfer list holds only title 2.
        assertEquals(listOf(2), titleApi.requestTitleTransferList().blockingFirst().getOrNull()?.titleIds)
        val removed = titleApi.removeFavoriteRequest(2).blockingFirst()
        assertTrue(removed.toString(), removed.isSuccess)
        // No longer a favourite: the server refuses to remove it again.
        assertTrue(titleApi.removeFavoriteRequest(2).blockingFirst().error is HttpError.NotFoundError)
        // Once the favourite is removed, transferFavoriteTitles reports no titles.
        assertEquals(emptyList<Int>(), titleApi.transferFavoriteTitles().blockingFirst().getOrNull()?.titleIds)
    }

    @Test
    fun titlesAreLoadedForTheUsersTitleAndKept() {
        val titleManager = GlobalContext.get().get<TitleManager>()
        titleManager.setUserTitle(UserTitleSelection.SelectedTitle(2))
        val loaded = titleManager.loadTitles().blockingFirst().getOrNull()
        // Selecting title 2 loads titles 1 and 2, in that order.
        assertEquals(listOf(1, 2), loaded?.map { it.id })
        // observeTitles must replay the same list that loadTitles returned.
        assertEquals(loaded, titleManager.observeTitles().blockingFirst())
    }
}
