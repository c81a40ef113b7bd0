/*
 * Parcelable request that bundles an IntentSender with a fill-in intent plus a flags mask and
 * flags values. writeToParcel writes the sender, the fill-in intent, the mask and then the values,
 * and CREATOR must read them back in that same order.
 */
package unnamed;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Parcel;
import android.os.Parcelable;

import org.jetbrains.annotations.NotNull;

public final class IntentSenderRequest implements Parcelable {
	@NotNull
	public static final Parcelable.Creator<IntentSenderRequest> CREATOR = new ParcelableCreators(17);
	public final IntentSender intentSender;
	public final Intent fillInIntent;
	public final int flagsMask;
	public final int flagsValues;

	public IntentSenderRequest(IntentSender intentSender, Intent fillInIntent, int flagsMask, int flagsValues) {
		Intrinsics.I(intentSender, "intentSender");
		this.intentSender = intentSender;
		this.fillInIntent = fillInIntent;
		this.flagsMask = flagsMask;
		this.flagsValues = flagsValues;
	}

	@Override
	public final int describeContents() {
		// No file descriptors are written, so the contents flags are 0.
		return 0;
	}

	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		Intrinsics.I(dest, "dest");
		dest.writeParcelable(this.intentSender, flags);
		dest.writeParcelable(this.fillInIntent, flags);
		dest.writeInt(this.flagsMask);
		dest.writeInt(this.flagsValues);
	}
}
