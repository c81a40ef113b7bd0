/*
 * Receives media session callbacks and routes each one by kind. For kind 0, target is a
 * PlaybackMonitor, and metadata or playback-state changes switch it between active and inactive.
 * For the other kinds, the metadata and playback-state callbacks cast target to
 * MediaSessionObserver and push non-null values into its subjects. Queue changes and session
 * destruction are handled only for kind 1. When the remote binder dies, binderDied posts message 8
 * through the handler.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import java.util.List;
import java.util.Objects;

public final class CallbackDispatcher implements IBinder.DeathRecipient {
	/**
	 * Kind also fixes the runtime type that target must have, because the branches cast target
	 * without any check.
	 */
	public final int kind;
	public final Object target;
	public final CallbackStub stub;
	public ControllerLink controller;
	public CallbackHandler handler;

	public CallbackDispatcher(Object obj, int kind) {
		this.kind = kind;
		this.target = obj;
		this.stub = new CallbackStub(this);
	}

	@Override
	public final void binderDied() {
		postMessage(8, null, null);
	}

	public void onAudioInfoChanged(AudioInfo audioInfo) {
		switch (this.kind) {
			case 1:
				Objects.toString(audioInfo);
				LoggerHolder.logger.log(new Object[0]);
				break;
		}
	}

	public void onCaptionExtrasChanged(Bundle bundle) {
	}

	public void onCaptioningEnabledChanged(boolean z) {
	}

	public void onChildrenLoaded(List<?> list) {
	}

	public void onExtrasChanged(Bundle bundle) {
		switch (this.kind) {
			case 1:
				Objects.toString(bundle);
				LoggerHolder.logger.log(new Object[0]);
				break;
		}
	}

	public void onMetadataChanged(MediaMetadataCompat mediaMetadataCompat) {
		switch (this.kind) {
			case 0:
				Crashlytics2.getInstance().log("Metadata changed: " + mediaMetadataCompat);
				// The new metadata does not decide activity on its own. The monitor's controller
				// is asked for its current state, and a null state counts as inactive.
				PlaybackMonitor monitor = (PlaybackMonitor) this.target;
				PlaybackStateCompat state = monitor.controller.currentState();
				if (state != null && DurationMath.isActiveState(state.p)) {
					monitor.onActive();
				} else {
					monitor.onInactive();
				}
				return;
			default:
				Objects.toString(mediaMetadataCompat);
				LoggerHolder.logger.log(new Object[0]);
				// Null metadata is logged but never forwarded, so subscribers only ever receive
				// non-null values.
				if (mediaMetadataCompat != null) {
					((MediaSessionObserver) this.target).metadataUpdates.onNext(mediaMetadataCompat);
				}
		}
	}

	public void onPlaybackStateChanged(PlaybackStateCompat playbackStateCompat) {
		switch (this.kind) {
			case 0:
				Crashlytics2.getInstance().log("Playback state changed: " + playbackStateCompat);
				PlaybackMonitor monitor = (PlaybackMonitor) this.target;
				if (playbackStateCompat == null) {
					// A null state in the callback falls back to the controller's current state
					// before activity is decided.
					playbackStateCompat = monitor.controller.currentState();
				}
				if (playbackStateCompat != null && DurationMath.isActiveState(playbackStateCompat.p)) {
					monitor.onActive();
				} else {
					monitor.onInactive();
				}
				return;
			default:
				Objects.toString(playbackStateCompat);
				LoggerHolder.logger.log(new Object[0]);
				// As with metadata, a null playback state is dropped rather than pushed to the
				// subject.
				if (playbackStateCompat != null) {
					((MediaSessionObserver) this.target).playbackStates.onNext(playbackStateCompat);
				}
		}
	}

	public void onQueueChanged(List<?> list) {
		switch (this.kind) {
			case 1:
				Objects.toString(list);
				LoggerHolder.logger.log(new Object[0]);
				ValueSubject queueUpdates = ((MediaSessionObserver) this.target).queueUpdates;
				// A null queue is replaced by the shared EMPTY_QUEUE, so subscribers receive an
				// empty list instead of null.
				if (list == null) {
					list = MediaSessionObserver.EMPTY_QUEUE;
				}
				queueUpdates.onNext(list);
				break;
		}
	}

	public void onQueueTitleChanged(CharSequence charSequence) {
		switch (this.kind) {
			case 1:
				Objects.toString(charSequence);
				LoggerHolder.logger.log(new Object[0]);
				break;
		}
	}

	public void onRatingChanged(AudioInfo info) {
	}

	public void onRepeatModeChanged(int i) {
	}

	public void onSessionDestroyed() {
		switch (this.kind) {
			case 1:
				LoggerHolder.logger.log(new Object[0]);
				((MediaSessionObserver) this.target).sessionListener.notifyDestroyed();
				break;
		}
	}

	public void onSessionEvent(String str, Bundle bundle) {
		switch (this.kind) {
			case 1:
				Objects.toString(bundle);
				LoggerHolder.logger.log(new Object[0]);
				break;
		}
	}

	public void onBundleEvent(Bundle bundle, String str) {
	}

	public void onReady() {
	}

	public void onShuffleAllChanged() {
	}

	public void onShuffleModeChanged(int i) {
	}

	public void onTitleChanged(CharSequence charSequence) {
	}

	public final void postMessage(int i, Object obj, Bundle bundle) {
		Handler callbackHandler = this.handler;
		// With no handler set, the message is dropped, including the message 8 that binderDied
		// posts.
		if (callbackHandler != null) {
			Message obtainMessage = callbackHandler.obtainMessage(i, obj);
			obtainMessage.setData(bundle);
			obtainMessage.sendToTarget();
		}
	}
}
