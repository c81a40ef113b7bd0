/*
 * Turns a banner click into navigation chosen by the runtime type of params.target. It uses the
 * application instance as the Context. A null target, or any type not listed, falls to the else
 * branch and does nothing. A link or app target whose data or id is null also does nothing,
 * because of the ?.let chains.
 */
package se.synenia.media.reader.widget.startpage.banner.state

import android.content.Intent
import android.net.Uri
import org.orbitmvi.orbit.ContainerHost
import se.synenia.media.reader.activity.SyneniaReaderApplication
import se.synenia.media.reader.net.authorization.AuthorityFactory
import se.synenia.media.reader.service.issuedownloadservice.IssueDownloadService
import se.synenia.media.reader.utils.RepositoryFactory
import se.synenia.media.reader.web.openAppOrBrowser
import se.synenia.prenly.domain.model.startpage.banner.BannerParams
import se.synenia.prenly.domain.model.startpage.banner.BannerTargetApp
import se.synenia.prenly.domain.model.startpage.banner.BannerTargetIssue
import se.synenia.prenly.domain.model.startpage.banner.BannerTargetLink
import se.synenia.prenly.domain.model.startpage.banner.BannerTargetLogin
import unnamed.LoggerHolder

/**
 * Follows the banner's target on click: opens an issue, a link, an app (or its store page) or the
 * login flow. A banner without a target does nothing.
 */
class DefaultBannerComponentActionProcessor(
    private val host: ContainerHost<BannerComponentUiState, Nothing>,
    private val params: BannerParams,
    private val authorityFactory: AuthorityFactory,
) : BannerComponentActionProcessor {

    override fun process(action: BannerComponentAction) {
        when (action) {
            BannerComponentAction.OnBannerClicked -> followTarget()
        }
    }

    private fun followTarget() {
        // This is the application, not an activity, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK, as set when launching the app.
        val context = SyneniaReaderApplication.getInstance()
        when (val target = params.target) {
            is BannerTargetIssue -> IssueDownloadService.forIssue(target.issueIdentifier).open()
            is BannerTargetLink -> target.data?.url?.let { openAppOrBrowser(context, Uri.parse(it)) }
            is BannerTargetApp -> target.data?.appId?.let { appId ->
                val launch = context.packageManager.getLaunchIntentForPackage(appId)
                // getLaunchIntentForPackage returns null when the package is not installed or has
                // no launcher entry. In that case the store page for the same id is opened through
                // openAppOrBrowser.
                if (launch != null) {
                    context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                } else {
                    openAppOrBrowser(context, Uri.parse("market://details?id=$appId"))
                }
            }
            is BannerTargetLogin -> authorityFactory.createAuthority(RepositoryFactory.obtainRepo().getAuthModule())?.login()
                ?: LoggerHolder.w("No login flow for banner")
            else -> Unit
        }
    }
}
