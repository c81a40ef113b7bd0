package se.synenia.media.reader.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import se.synenia.media.reader.thread.EventBus;

/**
 * The base of the app's fragment activities: while created, the activity is subscribed to the
 * app's event bus, so its onEvent* methods receive posted (and sticky) events.
 */
public abstract class BaseFragmentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().registerSticky(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
