/*
 * Shows a full-screen login prompt built in Compose from the view model's colours, and turns the
 * view model's side effects into platform actions: opening links, starting the login flow, showing
 * an explanation dialog, opening the consent settings or finishing. When the login flow starts
 * another activity, the authority is remembered so that the result coming back to this activity
 * can be handed to it. Back presses move the whole task to the background instead of closing the
 * screen, so the Finish side effect is what closes it.
 */
package se.synenia.media.reader.forcelogin

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import se.synenia.media.reader.R
import se.synenia.media.reader.consentmanagement.ConsentManagementModuleHolder
import se.synenia.media.reader.dialog.AuthorizationHostActivity
import se.synenia.media.reader.net.authorization.AuthorityFactory
import se.synenia.media.reader.net.authorization.BaseAuthority
import se.synenia.media.reader.widget.PrenlyAlertDialog
import se.synenia.prenly.domain.model.Repository
import unnamed.LoggerHolder
import unnamed.resolve

/** Asks the user to log in while the app requires it, and closes once login is no longer needed. */
class ForceLoginActivity : FragmentActivity(), AuthorizationHostActivity {

    private val viewModel: ForceLoginViewModel by viewModel()
    private val authorityFactory: AuthorityFactory by inject()
    private val repository: Repository by inject()
    private val consentManagementModuleHolder: ConsentManagementModuleHolder by inject()
    /**
     * Compose state, so setting it from a side effect shows the dialog on the next recomposition,
     * and either dialog button hides it again.
     */
    private var showExplanation by mutableStateOf(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            ForceLoginScreen(viewModel)
            if (showExplanation) {
                PrenlyAlertDialog(
                    title = stringResource(R.string.force_login_info),
                    message = stringResource(R.string.force_login_explanation),
                    confirmClicked = { showExplanation = false },
                    dismissClicked = { showExplanation = false },
                )
            }
        }
        // Side effects are collected for as long as this activity lives; the view model posts
        // Finish once login stops being required.
        lifecycleScope.launch {
            viewModel.container.sideEffectFlow.collect(::handleSideEffect)
        }
    }

    private fun handleSideEffect(sideEffect: ForceLoginSideEffect) {
        when (sideEffect) {
            is ForceLoginSideEffect.OpenExternalUrl -> try {
                // A link that no app can open is logged and otherwise ignored.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(sideEffect.url)))
            } catch (e: ActivityNotFoundException) {
                LoggerHolder.w(e)
            }
            // The authority is built for the repository's current auth module; when the factory
            // returns null, the click does nothing.
            ForceLoginSideEffect.RunAuthFlow -> authorityFactory.createAuthority(repository.getAuthModule())?.login()
            ForceLoginSideEffect.Finish -> finish()
            ForceLoginSideEffect.ShowExplanationDialog -> showExplanation = true
            ForceLoginSideEffect.OpenCMP -> consentManagementModuleHolder.displayCmpSettingsDialog(this)
        }
    }

    /**
     * Holds the authority from the start of its activity until that activity's result arrives.
     * Only one is held: a later start replaces it.
     */
    private var runningAuthority: BaseAuthority? = null

    override fun startAuthorityActivity(
        authority: BaseAuthority,
        activityClass: Class<out Activity>,
        requestCode: Int,
        extras: Bundle,
    ) {
        runningAuthority = authority
        @Suppress("DEPRECATION")
        startActivityForResult(Intent(this, activityClass).putExtras(extras), requestCode)
    }

    @Deprecated("Hands the sign-in result to the authority that started it.")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        // The authority gets the result whatever the request code, and is then dropped so it is
        // not called for a later result.
        runningAuthority?.onResult(requestCode, resultCode, data)
        runningAuthority = null
    }

    @Deprecated("Login is required; going back leaves the app instead of skipping it.")
    override fun onBackPressed() {
        // With true, the task moves back even when this activity is not the root of its task.
        moveTaskToBack(true)
    }
}

/**
 * Lays out the heading, description, login button, privacy button and info link, centred
 * vertically with 16 dp between them; every colour is resolved from the state.
 */
@Composable
private fun ForceLoginScreen(viewModel: ForceLoginViewModel) {
    // Collecting the state flow as Compose state redraws the screen whenever the view model's
    // state changes.
    val state by viewModel.container.stateFlow.collectAsState()
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(state.backgroundColor.resolve())
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(stringResource(R.string.force_login_heading), color = state.headingTextColor.resolve())
        // Links in the description open through the view model.
        Text(
            AnnotatedString.fromHtml(
                stringResource(R.string.force_login_description),
                TextLinkStyles(SpanStyle(color = state.linkTextColor.resolve())),
                LinkInteractionListener { (it as? LinkAnnotation.Url)?.let { link -> viewModel.onLinkClicked(link.url) } },
            ),
            color = state.descriptionTextColor.resolve(),
        )
        // The main button starts login, the second opens the consent settings and the text button
        // opens the explanation dialog, each only through a view model side effect.
        Button(
            onClick = { viewModel.onLoginClicked() },
            colors = ButtonDefaults.buttonColors(
                containerColor = state.buttonBackgroundColor.resolve(),
                contentColor = state.buttonTextColor.resolve(),
            ),
            border = BorderStroke(1.dp, state.buttonBorderColor.resolve()),
        ) {
            Text(stringResource(R.string.force_login_button))
        }
        Button(
            onClick = { viewModel.onPrivacySettingsClicked() },
            colors = ButtonDefaults.buttonColors(
                containerColor = state.secondaryButtonBackgroundColor.resolve(),
                contentColor = state.secondaryButtonTextColor.resolve(),
            ),
            border = BorderStroke(1.dp, state.secondaryButtonBorderColor.resolve()),
        ) {
            Text(stringResource(R.string.force_login_privacy_settings))
        }
        TextButton(onClick = { viewModel.onInfoClicked() }) {
            Text(stringResource(R.string.force_login_info), color = state.linkTextColor.resolve())
        }
    }
}
