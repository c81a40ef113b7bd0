package unnamed

import android.content.Context
import se.synenia.prenly.domain.model.IssueIdentifier
import java.io.File

/** Where downloaded issues are kept on the device. */
interface StorageUtilsProvider {
    fun getIssueDirectory(context: Context, issueIdentifier: IssueIdentifier): File

    /** Keeps each issue under files/issues/<title id>/<issue id> in the app's private storage. */
    object Default : StorageUtilsProvider {
        override fun getIssueDirectory(context: Context, issueIdentifier: IssueIdentifier): File =
            File(File(File(context.filesDir, "issues"), issueIdentifier.publicationId.toString()), issueIdentifier.issueId.orEmpty())
    }
}
