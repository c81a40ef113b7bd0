/*
 * One-argument function whose behavior is picked by kind; first and second hold the captured
 * values that kind expects, and invoke's argument supplies the rest. Kind 0 fills an id builder
 * from a tracker's environment and an element name. Kinds 1 to 4 delegate to static helpers for
 * replica reporting, settings actions and consent-library setup. Kinds 5 to 9 bind a stored
 * value's string form into an SQL statement, and any other kind opens web content for a URI. Each
 * kind must be paired with first, second and argument of the types its case casts to, or invoke
 * fails with ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.oblera.pulse.tracker.environment.PulseEnvironment;
import com.lorrefen.cmplibrary.creation.SpCmpBuilder;

import se.synenia.media.reader.base.generic.concurrent.ConditionalFlagBarrier;
import se.synenia.media.reader.consentmanagement.SourcepointCmpModule;
import se.synenia.media.reader.replica.ReplicaAnalyticEffect;
import se.synenia.media.reader.replica.ReplicaAnalyticReporter;
import se.synenia.media.reader.reporting.context.AnalyticContext;
import se.synenia.media.reader.screens.settings.SettingsFragment;
import se.synenia.media.reader.widget.startpage.WebContentComponentKt;

public final class DispatchFunction implements ContentBuilderFunction {
    /**
     * Selects the case in invoke. It is fixed at construction, so one instance always performs the
     * same action.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public DispatchFunction(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object argument) {
        switch (this.kind) {
            case 0:
                PulseEventTracker tracker = (PulseEventTracker) this.first;
                String element = (String) this.second;
                PulseIdBuilder idBuilder = (PulseIdBuilder) argument;
                // The id builder must be non-null, and this check runs before the tracker is read.
                Intrinsics.checkNotNullParameter(idBuilder, "$this$setId");
                PulseEnvironment pulseEnvironment = tracker.pulseEnvironment;
                // The environment goes into the builder before the element name is added. When the
                // tracker's environment is null, no field is set and the case ends in a throw
                // naming pulseEnvironment as uninitialized.
                if (pulseEnvironment != null) {
                    idBuilder.setEnvironment(pulseEnvironment);
                    idBuilder.put("element", element);
                    // Returns the unit value because the builder was changed in place.
                    return UnitValue.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("pulseEnvironment");
                throw null;
            case 1:
                // Kinds 1 to 4 pass first, second and argument through in that order and return
                // whatever the helper returns.
                return ReplicaAnalyticReporter.reportWithBarrier((ReplicaAnalyticReporter) this.first, (String) this.second, (ConditionalFlagBarrier) argument);
            case 2:
                return ReplicaAnalyticReporter.reportItemEngagement((ReplicaAnalyticReporter) this.first, (ReplicaAnalyticEffect.ReplicaItemEngagement) this.second, (AnalyticContext) argument);
            case 3:
                return SettingsFragment.handleSettingsAction((Context) this.first, (SettingsFragment) this.second, (SettingsAction) argument);
            case 4:
                return SourcepointCmpModule.configureSpConsentLib((SourcepointCmpModule) this.first, (Activity) this.second, (SpCmpBuilder) argument);
            case 5:
                QueryContext context = (QueryContext) this.first;
                QueryArguments arguments = (QueryArguments) this.second;
                // Kinds 5, 6 and 9 share one shape: the adapter type differs, but only the value's
                // toString is bound, at parameter index 0.
                SqlStatement statement = (SqlStatement) argument;
                Intrinsics.checkNotNullParameter(statement, "$this$executeQuery");
                PrimaryColumnAdapter primaryAdapter = (PrimaryColumnAdapter) context.adapter;
                // The getClass call only forces a NullPointerException when the adapter is
                // missing; the adapter is not otherwise used when binding.
                primaryAdapter.getClass();
                StoredValue value = (StoredValue) arguments.value;
                Intrinsics.checkNotNullParameter(value, "value");
                statement.bindString(0, value.toString());
                return UnitValue.INSTANCE;
            case 6:
                QueryContext context2 = (QueryContext) this.first;
                QueryArguments arguments2 = (QueryArguments) this.second;
                SqlStatement statement2 = (SqlStatement) argument;
                Intrinsics.checkNotNullParameter(statement2, "$this$executeQuery");
                LookupColumnAdapter lookupAdapter = (LookupColumnAdapter) context2.adapter;
                lookupAdapter.getClass();
                StoredValue value2 = (StoredValue) arguments2.value;
                Intrinsics.checkNotNullParameter(value2, "value");
                statement2.bindString(0, value2.toString());
                return UnitValue.INSTANCE;
            case 7:
                QueryContext context3 = (QueryContext) this.first;
                // Kind 7 takes an UpdateArguments in second rather than a QueryArguments, and
                // binds three strings.
                UpdateArguments updateArguments = (UpdateArguments) this.second;
                SqlStatement statement3 = (SqlStatement) argument;
                Intrinsics.checkNotNullParameter(statement3, "$this$execute");
                LookupColumnAdapter lookupAdapter2 = (LookupColumnAdapter) context3.adapter;
                lookupAdapter2.getClass();
                StoredValue value3 = updateArguments.value;
                Intrinsics.checkNotNullParameter(value3, "value");
                // Example: a value printing as "x", with second and third values "a" and "b",
                // binds "x", "a" and "b" at indices 0, 1 and 2.
                statement3.bindString(0, value3.toString());
                statement3.bindString(1, updateArguments.secondValue);
                statement3.bindString(2, updateArguments.thirdValue);
                return UnitValue.INSTANCE;
            case 8:
                QueryContext context4 = (QueryContext) this.first;
                // Kind 8 holds the StoredValue directly in second, with no arguments wrapper.
                StoredValue value4 = (StoredValue) this.second;
                SqlStatement statement4 = (SqlStatement) argument;
                Intrinsics.checkNotNullParameter(statement4, "$this$execute");
                RecordColumnAdapter recordAdapter = (RecordColumnAdapter) context4.adapter;
                recordAdapter.getClass();
                // The null check on the value comes after the adapter check, so a missing adapter
                // is reported first.
                Intrinsics.checkNotNullParameter(value4, "value");
                statement4.bindString(0, value4.toString());
                return UnitValue.INSTANCE;
            case 9:
                QueryContext context5 = (QueryContext) this.first;
                QueryArguments arguments3 = (QueryArguments) this.second;
                SqlStatement statement5 = (SqlStatement) argument;
                Intrinsics.checkNotNullParameter(statement5, "$this$executeQuery");
                RecordColumnAdapter recordAdapter2 = (RecordColumnAdapter) context5.adapter;
                recordAdapter2.getClass();
                StoredValue value5 = (StoredValue) arguments3.value;
                Intrinsics.checkNotNullParameter(value5, "value");
                statement5.bindString(0, value5.toString());
                return UnitValue.INSTANCE;
            default:
                // Every kind outside 0 to 9 lands here, so an out-of-range kind opens web content
                // rather than failing.
                return WebContentComponentKt.openWebContent((Context) this.first, (Uri) this.second, (String) argument);
        }
    }
}
