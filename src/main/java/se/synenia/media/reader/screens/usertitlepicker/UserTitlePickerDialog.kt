/*
 * Shows a Compose list of the titles in UserTitlePickerViewModel's state, with a radio button on
 * the title whose id matches the picked id. A tap on a row first stores the pick through the view
 * model, then calls the listener, then dismisses. The listener is a plain field, so a dialog the
 * system recreates calls no listener until it is set again.
 */
package se.synenia.media.reader.screens.usertitlepicker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.DialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import se.synenia.media.reader.base.R as baseR

/**
 * Lets the user pick their own title among the titles offered. Picking one stores it, tells the
 * listener the title's id and name, and closes the dialog.
 */
class UserTitlePickerDialog : DialogFragment() {

    /**
     * Resolved through Koin on first access, which is inside setContent, and kept for this
     * fragment.
     */
    private val viewModel: UserTitlePickerViewModel by viewModel()
    /**
     * Null until set. The call below uses ?., so a tap without a listener still stores the pick
     * and dismisses.
     */
    private var onTitleSelectedListener: ((titleId: Int, titleName: String) -> Unit)? = null

    /** Called with the picked title's id and name. Not kept across recreation: set it on attach. */
    fun setOnTitleSelectedListener(listener: (titleId: Int, titleName: String) -> Unit) {
        onTitleSelectedListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed, not when
            // the view merely detaches.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Starts from the StateFlow's current value, which is an empty State() until both
                // sources have emitted. The first frame may therefore show an empty list.
                val state by viewModel.state.collectAsState()
                Column(modifier = Modifier.padding(vertical = 16.dp)) {
                    Text(text = stringResource(baseR.string.choose_title), modifier = Modifier.padding(horizontal = 24.dp, vertical = 8.dp))
                    LazyColumn {
                        // Rows are keyed by title id, so they keep their identity when the list is
                        // re-sorted. LazyColumn throws if two titles share an id.
                        items(state.titles, key = { it.id }) { title ->
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clickable {
                                        // Stores the pick before the listener runs, so a listener
                                        // that reads the user's title sees the new one.
                                        viewModel.selectTitle(title)
                                        // A null name is passed as the empty string, the same text
                                        // the row shows.
                                        onTitleSelectedListener?.invoke(title.id, title.name.orEmpty())
                                        dismiss()
                                    }
                                    .padding(horizontal = 16.dp, vertical = 4.dp),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                // onClick = null leaves the radio button for display only. The
                                // row's clickable handles the tap, so the whole row is one touch
                                // target.
                                RadioButton(selected = title.id == state.selectedTitleId, onClick = null)
                                Text(text = title.name.orEmpty(), modifier = Modifier.padding(start = 8.dp))
                            }
                        }
                    }
                }
            }
        }
}
