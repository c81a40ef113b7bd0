/*
 * Bundles one of 29 deferred calls behind the ScrollAction interface: a constructor stores an
 * integer kind plus two untyped operands, and invoke() switches on the kind, casts the operands to
 * the types that branch expects, and returns the branch's result. Kinds 0 to 27 each have their
 * own case, and every other value takes the default branch. The branches range from one-line
 * forwards to screen and library helpers to building serializer descriptors, JSON name maps, SQL
 * statements and RPC requests. All three fields are final, so one instance can be invoked
 * repeatedly, and each call re-runs its branch.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import com.lorrefen.cmplibrary.SpConsentLibMobileCore;
import com.lorrefen.cmplibrary.exception.ConsentLibExceptionK;
import com.lorrefen.cmplibrary.mobile_core.SPConsentWebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;

import org.koin.core.instance.ResolutionContext;
import org.koin.core.instance.ScopedInstanceFactory;
import org.koin.core.instance.SingleInstanceFactory;

import se.synenia.media.reader.dialog.readersettings.ui.ReaderSettingsDialogKt;
import se.synenia.media.reader.forcelogin.ForceLoginScreenKt;
import se.synenia.media.reader.model.AppDisplayMode;
import se.synenia.media.reader.replica.screens.state.ReplicaScreenData;
import se.synenia.media.reader.replica.screens.state.ReplicaScreenMode;
import se.synenia.media.reader.reporting.context.AnalyticContextRegistry;
import se.synenia.media.reader.screens.adapter.PublicationPreviewAdapter;
import se.synenia.media.reader.screens.adapter.items.CollapsibleTextItem;
import se.synenia.media.reader.screens.podcastbrowserpage.PodcastChannelItem;
import se.synenia.media.reader.screens.podcastbrowserpage.view.PodcastBrowserScreenKt;
import se.synenia.media.reader.screens.podcastdetails.PodcastDetailsState;
import se.synenia.media.reader.screens.podcastdetails.view.PodcastDetailsScreenKt;
import se.synenia.media.reader.screens.settings.automaticdownload.AutomaticDownloadsViewModel;
import se.synenia.media.reader.screens.settings.notifications.NotificationSettingsScreenKt;
import se.synenia.media.reader.screens.settings.notifications.NotificationSettingsViewModel;
import se.synenia.prenly.domain.model.ProductPurchaseValidationParams;
import se.synenia.prenly.domain.model.PurchaseValidationParams;
import se.synenia.prenlyapi.api.ClientHeaderCreator;

// Runs one of several deferred actions; kind selects the action, first and second are its captured values.
public final class ActionDispatcher implements ScrollAction {
    /**
     * Picks the branch of invoke(); values 0 to 27 match a case, and any other value, negative
     * ones included, runs the default branch.
     */
    public final int kind;
    /**
     * Typed only by the branch that reads it, so pairing an operand with the wrong kind fails with
     * ClassCastException when invoke() runs, not when the dispatcher is built.
     */
    public final Object first;
    public final Object second;

    public ActionDispatcher(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Sets the same three fields as the other constructor, but takes them in reverse order and
     * requires first to be a String, the type that cases such as 0, 3, 5, 6, 13 and 26 cast it to.
     */
    public ActionDispatcher(Object second, String first, int kind) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }

    @Override
    public final Object invoke() {
        // Shared by cases 1 and 2; case 2 assigns it inside its null test.
        Object result;
        switch (this.kind) {
            case 0:
                return AnalyticContextRegistry.resolveContext((String) ((Object) this.first), (AnalyticContextRegistry) ((Object) this.second));
            case 1:
                // Unregisters the stored callback from the watcher's ConnectivityManager and
                // returns the unit value, because this action has no result of its own.
                NetworkWatcher watcher = (NetworkWatcher) this.first;
                NetworkStateCallback callback = (NetworkStateCallback) this.second;
                ((ConnectivityManager) watcher.connectivityManager).unregisterNetworkCallback(callback);
                result = UnitValue.INSTANCE;
                return result;
            case 2:
                DatabaseDriver driver = (DatabaseDriver) this.first;
                SqlDatabase fallbackDatabase = (SqlDatabase) this.second;
                DatabaseOpenHelper openHelper = driver.openHelper;
                // The || short-circuits, so getWritableDatabase() runs only when a helper exists;
                // with no helper, or a helper that yields null, the database passed as second is
                // used instead.
                if (openHelper == null || (result = openHelper.getWritableDatabase()) == null) {
                    result = fallbackDatabase;
                }
                // If the fallback is null too, this check throws instead of returning null.
                KotlinSupport.checkNotNull(result);
                return (SqlDatabase) result;
            case 3:
                DatabaseDriver queryDriver = (DatabaseDriver) this.second;
                // Compiles the SQL text held in first against the driver's database on every call
                // and wraps the new statement; no statement is reused between calls.
                return new StatementWrapper(queryDriver.getDatabase().compileStatement((String) this.first));
            case 4:
                return AutomaticDownloadsViewModel.applySelection((AutomaticDownloadsViewModel) ((Object) this.first), (SettingOption) this.second);
            case 5:
                return ClientHeaderCreator.createHeaderValue((String) this.first, (String) this.second);
            case 6: {
                String string = (String) this.first;
                EnumValueSerializer serializer = (EnumValueSerializer) this.second;
                EnumTypeDescriptor descriptor = (EnumTypeDescriptor) serializer.descriptor;
                // A descriptor the serializer already holds is returned as is; otherwise one is
                // built from the enum constants.
                if (descriptor != null) {
                    return descriptor;
                } else {
                    Enum[] values = (Enum[]) serializer.values;
                    // Sized to the number of constants and filled in declaration order using
                    // name(), so an enum with constants A and B gives a descriptor named by the
                    // string, with "A" at 0 and "B" at 1, both added with false.
                    EnumTypeDescriptor newDescriptor = new EnumTypeDescriptor(string, values.length);
                    for (Enum value : values) {
                        newDescriptor.addElement(value.name(), false);
                    }
                    return newDescriptor;
                }
            }
            case 7:
                return ForceLoginScreenKt.forwardToCallback((ContentBuilderFunction) ((Object) this.second), (String) this.first);
            case 8: {
                ClassifierRef classifierRef = (ClassifierRef) this.first;
                JsonFormat jsonFormat = (JsonFormat) this.second;
                Map linkedMap = new LinkedHashMap();
                // Names are folded to lower case only when the format asks for case-insensitive
                // names and the descriptor's kind is the enum kind; for any other kind the setting
                // has no effect and only alternative names are mapped.
                boolean caseInsensitive = jsonFormat.settings.caseInsensitiveNames && KotlinSupport.areEqual(classifierRef.getKind(), DescriptorKinds.ENUM_KIND);
                JsonNameMapping.validateNames(jsonFormat, classifierRef);
                int n = classifierRef.getElementCount();
                for (int i = 0; i < n; i++) {
                    Iterable annotations = classifierRef.getElementAnnotations(i);
                    // Collects only the AlternativeNames annotations of element i; elementOrNull
                    // then yields one of them or null.
                    List destination = new ArrayList();
                    for (Object element : annotations) {
                        if (element instanceof AlternativeNames) {
                            destination.add(element);
                        }
                    }
                    AlternativeNames alternativeNames = (AlternativeNames) CollectionUtils.elementOrNull(destination);
                    if (alternativeNames != null) {
                        String[] names = alternativeNames.names();
                        if (names != null) {
                            for (String elementName : names) {
                                JsonNameMapping.putName(linkedMap, classifierRef, caseInsensitive ? elementName.toLowerCase(Locale.ROOT) : elementName, i);
                            }
                        }
                    }
                    // The element's own name is added only in case-insensitive mode, lower-cased.
                    // Example: in a case-insensitive enum whose element 0 is "Red" with the
                    // alternative name "ROUGE", the map ends with rouge→0 and red→0.
                    String lowerCaseName = caseInsensitive ? classifierRef.getElementName(i).toLowerCase(Locale.ROOT) : null;
                    if (lowerCaseName != null) {
                        JsonNameMapping.putName(linkedMap, classifierRef, lowerCaseName, i);
                    }
                }
                // An empty result is replaced by the shared EmptyNameMap instance instead of the
                // fresh map; a non-empty map keeps insertion order, element by element.
                return linkedMap.isEmpty() ? EmptyNameMap.INSTANCE : linkedMap;
            }
            case 9:
                return NotificationSettingsScreenKt.applyOption((NotificationSettingsViewModel) ((Object) this.first), (NotificationOption) this.second);
            case 10:
                return NotificationSettingsScreenKt.launchWithContext((Context) this.first, (LaunchRequest) this.second);
            case 11:
                return NotificationSettingsViewModel.applySelection((NotificationSettingsViewModel) ((Object) this.first), (SettingOption) this.second);
            case 12: {
                DigitRun digitRun = (DigitRun) this.first;
                DigitRequirement requirement = (DigitRequirement) this.second;
                // Builds only the message text; with digitCount 3 and a required count of 4 it
                // reads "Only found 3 digits in a row, but need to parse 4".
                return "Only found " + digitRun.digitCount + " digits in a row, but need to parse " + requirement.requiredCount();
            }
            case 13: {
                String string2 = (String) this.first;
                EnumValueSerializer enumSerializer = (EnumValueSerializer) this.second;
                // Builds a descriptor named by the string, with the primary structure kind, an
                // empty ClassifierRef array and an element initializer over the enum serializer.
                return DescriptorFactory.build(string2, StructureKindValues.primaryKind, new ClassifierRef[0], new EnumElementsInit(enumSerializer, 28));
            }
            case 14:
                ExecutionScope scope = (ExecutionScope) this.first;
                PendingTask task = (PendingTask) this.second;
                ScopedCoroutineBody body = new ScopedCoroutineBody(task, null, 28);
                // Runs the task's body through runInContext with BaseContext and the given scope,
                // and returns the value field of what that yields, cast to ResultHandle.
                return (ResultHandle) KotlinSupport.runInContext(BaseContext.INSTANCE, scope, body, 2).value;
            case 15:
                return PodcastBrowserScreenKt.onChannelSelected((ContentBuilderFunction) ((Object) this.first), (PodcastChannelItem) this.second);
            case 16:
                return PodcastDetailsScreenKt.onDetailsAction((PodcastDetailsState) this.first, (ContentBuilderFunction) ((Object) this.second));
            case 17: {
                PrenlyRepository prenlyRepository = (PrenlyRepository) this.first;
                Map  eventDataMap = (Map) this.second;
                ApiClient apiClient = prenlyRepository.apiClient;
                // getClass() throws NullPointerException when the repository holds no client,
                // before any request is built.
                apiClient.getClass();
                Map map = new HashMap();
                // The event data travels nested under the single key "data" of the
                // Device.supportCode request.
                map.put("data", eventDataMap);
                return apiClient.send(new RpcRequest("Device.supportCode", map, 0), false);
            }
            case 18: {
                PrenlyRepository prenlyRepository2 = (PrenlyRepository) this.first;
                PurchaseValidationParams params = (PurchaseValidationParams) this.second;
                ApiClient apiClient2 = prenlyRepository2.apiClient;
                String packageName = params.getPackageName();
                List productIds = params.getProductIds();
                String purchaseToken = params.getPurchaseToken();
                String resourceId = params instanceof ProductPurchaseValidationParams ? ((ProductPurchaseValidationParams) params).getResourceId() : null;
                apiClient2.getClass();
                // These checks run before the map is built, so a missing package name, product
                // list or token throws without sending anything.
                KotlinSupport.checkParameterNotNull(packageName, "packageName");
                KotlinSupport.checkParameterNotNull(productIds, "productIds");
                KotlinSupport.checkParameterNotNull(purchaseToken, "purchaseToken");
                Map map2 = new HashMap();
                map2.put("package_name", packageName);
                // Only the first product id is sent: with ["a", "b"] the request carries
                // product_name "a", and with an empty list the key is left out.
                if (!productIds.isEmpty()) {
                    map2.put("product_name", productIds.get(0));
                }
                // resource_id is sent only for ProductPurchaseValidationParams whose id is
                // non-null; other parameter types never include it.
                if (resourceId != null) {
                    map2.put("resource_id", resourceId);
                }
                map2.put("payload", purchaseToken);
                return apiClient2.send(new RpcRequest("Device.purchase", map2, 0), false);
            }
            case 19:
                return PublicationPreviewAdapter.onCollapsibleToggled((PublicationPreviewAdapter) this.first, (CollapsibleTextItem) this.second);
            case 20:
                return ReaderSettingsDialogKt.selectDisplayMode((ContentBuilderFunction) this.first, (AppDisplayMode) this.second);
            case 21: {
                RegexPattern regex = (RegexPattern) this.first;
                CharSequence input = (CharSequence) this.second;
                regex.getClass();
                KotlinSupport.checkParameterNotNull(input, "input");
                Matcher matcher = regex.pattern.matcher(input);
                KotlinSupport.checkExpressionNotNull(matcher, "matcher(...)");
                // find(0) resets the matcher and searches from the start of input; no match gives
                // null, and a match gives a RegexMatch over the matcher and input.
                return !matcher.find(0) ? null : new RegexMatch(matcher, input);
            }
            case 22:
                return ReplicaScreenData.withScreenMode((ReplicaScreenData) this.first, (ReplicaScreenMode) this.second);
            case 23:
                // Cases 23, 24, 25, 27 and the default pass their two operands unchanged to static
                // library helpers and return the helper's result.
                return SPConsentWebView.a((SPConsentWebView) this.first, (View) this.second);
            case 24:
                return SPConsentWebView.b((SPConsentWebView) this.first, (ConsentLibExceptionK) this.second);
            case 25:
                return ScopedInstanceFactory.a((ScopedInstanceFactory) this.first, (ResolutionContext) this.second);
            case 26: {
                String string4 = (String) this.first;
                SerializerSource serializerSource = (SerializerSource) this.second;
                // Same shape as case 13, but with the default kind and an element initializer over
                // a SerializerSource.
                return DescriptorFactory.build(string4, KindConstants.defaultKind, new ClassifierRef[0], new SerializerElementsInit(serializerSource, 0));
            }
            case 27:
                return SingleInstanceFactory.a((SingleInstanceFactory) this.first, (ResolutionContext) this.second);
            default:
                // Any kind outside 0 to 27 lands here, so an unexpected kind fails with
                // ClassCastException unless first happens to be a SpConsentLibMobileCore.
                return SpConsentLibMobileCore.e((SpConsentLibMobileCore) this.first, (View) this.second);
        }
    }
}
