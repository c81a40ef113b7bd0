/*
 * Multi-role holder whose behaviour comes from an int tag and an untyped payload. Each interface
 * method casts payload to the type it needs, and where several roles share a method it switches on
 * tag. The plain constructors take both values, while the specialised constructors build the
 * payload themselves: animation entries, a provider chain, a protobuf writer link or a thread
 * pool. fromPackage derives its payload from package signing fingerprints. A method called on a
 * holder whose payload has another type fails with a ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.location.LocationResult;
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;

import java.io.IOException;
import java.lang.ref.Reference;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

import se.synenia.prenly.domain.model.HttpError;
import se.synenia.prenly.domain.model.net.ApiEmptyResponse;

public final class TaggedHolder implements CompletionListener, MenuCallback, ValuesBuilder, AnimationSet, ResponseConsumer, RemoteCall, OutlineShape, ListenerNotifier, ViewCommand, ValueProvider {
   /**
    * Picks the branch in switching methods: 4 for toolbar menus, 8 for animation entries, 19 for
    * pushing a location result, 21 for a latch.
    */
   public final int tag;
   public static TaggedHolder sharedInstance;
   /**
    * Role-specific object; its expected type is whatever the called method casts it to.
    */
   public Object payload;

   public TaggedHolder(int tag) {
      this.tag = tag;
   }

   /**
    * Returns a tag 3 holder wrapping a token made from the package name and its signing
    * fingerprints. It returns null if the package is unknown or token creation throws IOException;
    * both failures are logged and not rethrown.
    */
   public static TaggedHolder fromPackage(PackageManager packageManager, String packageName) {
      ArrayList fingerprints;
      try {
         // API 28 and newer read fingerprints through SigningInfoReader; older releases use
         // MultiStrategy(7).
         fingerprints = (Build.VERSION.SDK_INT >= 28 ? new SigningInfoReader() : new MultiStrategy(7)).fingerprints(packageManager, packageName);
      } catch (PackageManager.NameNotFoundException e) {
         Log.e("PackageIdentity", "Could not get fingerprint for package.", e);
         fingerprints = null;
      }

      // A null fingerprint list, whether from the lookup or from the catch, ends the call with
      // null.
      if (fingerprints == null) {
         return null;
      } else {
         try {
            TaggedHolder holder = new TaggedHolder(TokenFactory.create(packageName, fingerprints), 3);
            return holder;
         } catch (IOException e) {
            Log.e("Token", "Exception when creating token.", e);
            return null;
         }
      }
   }

   public TaggedHolder(Object payload, int tag) {
      this.tag = tag;
      this.payload = payload;
   }

   /**
    * Encodes the name with PathEncoder flag false and every value with flag true, then hands them
    * all at once to the HeaderMapBuilder payload. A null name, list or element throws before
    * anything is appended.
    */
   @Override
   public void appendAll(String name, List values) {
      NullChecks.checkParameter(name, "name");
      NullChecks.checkParameter(values, "values");
      ValuesSink sink = (HeaderMapBuilder)payload;
      String encodedName = PathEncoder.encode(name, false);
      ArrayList encodedValues = new ArrayList(CollectionSizes.sizeOrDefault(values, 10));

      for (String value : (List<String>)values) {
         NullChecks.checkParameter(value, "<this>");
         encodedValues.add(PathEncoder.encode(value, true));
      }

      sink.appendAll(encodedName, encodedValues);
   }

   /**
    * Single-value form of appendAll, with the same encoding flags.
    */
   public void append(String name, String value) {
      NullChecks.checkParameter(name, "name");
      NullChecks.checkParameter(value, "value");
      ((HeaderMapBuilder)payload).append(PathEncoder.encode(name, false), PathEncoder.encode(value, true));
   }

   /**
    * Tag 21 releases one count of the CountDownLatch so a waiting thread can continue. Any other
    * tag treats payload as the licenses menu activity and builds its screen once the task has
    * finished.
    */
   @Override
   public void onComplete(TaskResult task) {
      switch (tag) {
         case 21:
            ((CountDownLatch)payload).countDown();
            break;
         default:
            OssLicensesMenuActivity activity = (OssLicensesMenuActivity)payload;
            String packageName = activity.getPackageName();
            // A task that completes after the activity is destroyed or finishing leaves the
            // activity untouched.
            if (activity.isDestroyed()) {
               return;
            }

            if (activity.isFinishing()) {
               return;
            }

            // Uses the activity's own package when the task failed; on success, the task result
            // names the package whose resources supply the layout.
            String resourcePackage = packageName;
            if (task.isSuccessful()) {
               resourcePackage = (String)task.getResult();
            }

            activity.t = ResourceBinding.load(activity, resourcePackage);
            LayoutInflater inflater = activity.getLayoutInflater();
            PackageResources packageResources = activity.t;
            // The layout and list id are looked up by name in that package's Resources, so they
            // resolve even when it is not the app's own package.
            Resources resources = (Resources)packageResources.resources;
            activity.setContentView(inflater.inflate(
               resources.getXml(
                  resources.getIdentifier("libraries_social_licenses_license_menu_activity", "layout", (String)packageResources.packageName)
               ), null, false));
            packageResources = activity.t;
            activity.q = (ListView)activity.findViewById(((Resources)packageResources.resources).getIdentifier("license_list", "id", (String)packageResources.packageName));
            LicenseListAdapter adapter = activity.r = new LicenseListAdapter(activity, activity);
            activity.q.setAdapter(adapter);
            // Item clicks go through a ClickForwarder built on this holder with tag 3.
            activity.q.setOnItemClickListener(new ClickForwarder(this, 3));
      }
   }

   /**
    * Sends payload as a one-way binder transaction with code 1, flag 1 and no reply parcel. The
    * parcel holds the interface token, then 0 for a null request, or 1 followed by the request's
    * parcel form. The parcel is recycled even if transact throws. The task gets a null result only
    * after the call returns; a RemoteException propagates instead.
    */
   @Override
   public void accept(Object client, Object source) throws RemoteException {
      BaseClient baseClient = (ServiceClient)client;
      TaskSource taskSource = (TaskSource)source;
      BinderProxy proxy = (ServiceProxy)baseClient.getService();
      ParcelableRequest request = (ParcelableRequest)payload;
      Parcel parcel = Parcel.obtain();
      parcel.writeInterfaceToken(proxy.descriptor);
      int marker = ParcelSupport.marker;
      if (request == null) {
         parcel.writeInt(0);
      } else {
         parcel.writeInt(1);
         request.writeToParcel(parcel, 0);
      }
      try {
         proxy.remote.transact(1, parcel, null, 1);
      } finally {
         parcel.recycle();
      }
      taskSource.setResult(null);
   }

   /**
    * Checks the category, builds a measurement URL from the handler's config, queues a DataRequest
    * on the handler and then processes the queue. An unset handler throws. A null category, or one
    * longer than 255 characters (255 passes, 256 fails), is logged and dropped without queuing.
    */
   public void trackCategory(String category) {
      DataRequestHandler handler = (DataRequestHandler)payload;
      RequestListener noListener = null;
      if (handler == null) {
         NullChecks.throwUninitialized("dataRequestHandler");
         throw null;
      }

      TaggingConfig config = handler.config;
      if (category == null) {
         Log.e("MobileAppTagging", "***********************************");
         Log.e("MobileAppTagging", "category may not be null");
         Log.e("MobileAppTagging", "***********************************");
         return;
      }

      if (category.length() > 255) {
         Log.e("MobileAppTagging", "***********************************");
         Log.e("MobileAppTagging", "category may not have more than 255 characters");
         Log.e("MobileAppTagging", "***********************************");
         return;
      }

      NullChecks.checkNotNull(category);
      String url;
      if (category.length() > 255) {
         String message = "Failed to create URL - ".concat("category may not have more than 255 characters");
         NullChecks.checkParameter(message, "message");
         Log.e("MobileAppTagging", "***********************************");
         Log.e("MobileAppTagging", message);
         Log.e("MobileAppTagging", "***********************************");
         url = null;
      } else {
         // The template is replaced by BaseMeasurementAddress from the config JSON stored in
         // shared preferences when that value is present and non-empty. Missing preferences, a
         // stored empty string, bad JSON or a missing key all keep the built-in template.
         SharedPreferences preferences = ((Context)config.context).getSharedPreferences("SIFO_PREFERENCE_KEY", 0);
         String storedConfig;
         if (preferences != null) {
            storedConfig = preferences.getString("SIFO_PREFERENCE_CONFIG", "");
         } else {
            storedConfig = null;
         }

         String template = "https://trafficgateway.research-int.se/TrafficCollector?siteId={siteIdValue}&appClientId={appClientIdValue}&cp={cpValue}&appId={appIDValue}&appName={appNameValue}&appRef={appRefValue}";
         if (storedConfig != null && storedConfig.length() != 0) {
            String baseAddress = "";
            try {
               baseAddress = new JSONObject(storedConfig).getString("BaseMeasurementAddress");
            } catch (Exception e) {
            }

            if (baseAddress != null && baseAddress.length() != 0) {
               template = baseAddress;
            }
         }

         // Each value is trimmed and passed through ColorResolver.encodeValue before substitution.
         // The site id is inserted as given, and a null client id becomes an empty string.
         String appRef = ColorResolver.encodeValue(StringUtils.trimmed((String)config.appReference).toString());
         String encodedCategory = ColorResolver.encodeValue(StringUtils.trimmed(category).toString());
         String appId = ColorResolver.encodeValue(StringUtils.trimmed("").toString());
         String appName = ColorResolver.encodeValue(StringUtils.trimmed((String)config.applicationName).toString());
         String withSite = NumberParser.replace(template, "{siteIdValue}", (String)config.siteId, false);
         String clientId = (String)config.clientId;
         // Placeholders are replaced one after another, and {type} is set to application. A
         // template without a given placeholder keeps its text unchanged.
         url = NumberParser.replace(NumberParser.replace(NumberParser.replace(NumberParser.replace(NumberParser.replace(NumberParser.replace(withSite, "{appClientIdValue}", clientId == null ? "" : clientId, false),
               "{cpValue}", encodedCategory, false), "{appIDValue}", appId, false), "{type}", "application", false),
               "{appNameValue}", appName, false), "{appRefValue}", appRef, false);
         String version = (String)config.appVersion;
         // appVersion is added as an extra query parameter only when the config has a version.
         if (version != null) {
            String encodedVersion = ColorResolver.encodeValue(StringUtils.trimmed(version).toString());
            url = Uri.parse(url).buildUpon().appendQueryParameter("appVersion", encodedVersion).build().toString();
         }
      }

      boolean enabled = handler.enabled;
      String applicationName = (String)config.applicationName;
      String appVersion = (String)config.appVersion;
      Reference listenerRef = handler.listenerRef;
      // The listener is held through a Reference, so a missing or cleared reference gives a null
      // listener.
      RequestListener listener = listenerRef != null ? (RequestListener)listenerRef.get() : noListener;
      DataRequest request = new DataRequest(category, "", url, enabled, applicationName, appVersion, handler, listener);
      handler.queue.add(request);
      handler.processQueue();
   }

   /**
    * Targets the item after the given pager's current one, passing that index to g only when G is
    * set; it returns true either way. For example, current item 2 requests item 3.
    */
   @Override
   public boolean perform(View view) {
      ViewPager2 pager = (ViewPager2)view;
      PagerCommandTarget target = (PagerCommandTarget)payload;
      int nextItem = pager.getCurrentItem() + 1;
      ViewPager2 targetPager = (ViewPager2)target.pager;
      if (targetPager.G) {
         targetPager.g(nextItem, true);
      }
      return true;
   }

   /**
    * Builds a value set from the HeaderMapBuilder payload on each call and returns its names.
    */
   @Override
   public Set names() {
      return ((ValueSet)ResourceLookup.build((HeaderMapBuilder)payload)).names();
   }

   /**
    * Only tag 4 handles a selection. It returns true only when the toolbar's g0 callback exists
    * and accepts the item; every other case returns false.
    */
   @Override
   public boolean onMenuItemSelected(MenuModel menu, MenuItem item) {
      switch (tag) {
         case 4:
            MenuCallback callback = ((Toolbar)payload).g0;
            if (callback != null && callback.onMenuItemSelected(menu, item)) {
               return true;
            }

            return false;
         default:
            return false;
      }
   }

   /**
    * Tag 19 delivers the stored LocationResult to the given listener. Otherwise it clears the
    * pending flag and reads the listener key while holding the state's lock. Then, outside the
    * lock and only for a non-null key, it posts an unregister call as message 13 on the manager's
    * handler, stamped with the current generation.
    */
   @Override
   public void notifyListener(Object value) {
      switch (tag) {
         case 19:
            ((LocationListener)value).onLocationResult((LocationResult)payload);
            break;
         default:
            LocationListener listener = (LocationListener)value;
            RequestState state = ((LocationClientImpl)payload).state;
            ListenerKey key;
            synchronized(state) {
               state.pending = false;
               key = (ListenerKey)((ValueHolder)state.holder).value;
            }

            if (key != null) {
               ApiClient client = (FusedClient)state.client;
               ApiManager manager = client.manager;
               // getClass throws NullPointerException at once if the client has no manager.
               manager.getClass();
               TaskSource taskSource = new TaskSource();
               manager.prepare(taskSource, 2441, client);
               UnregisterTask unregisterTask = new UnregisterTask(key, taskSource);
               AtomicInteger generation = manager.generation;
               QueuedCall queuedCall = new QueuedCall(unregisterTask, generation.get(), client);
               Handler messageHandler = manager.handler;
               messageHandler.sendMessage(messageHandler.obtainMessage(13, queuedCall));
            }
      }
   }

   /**
    * Tag 8 indexes the FloatAnimationEntry array, and an index outside it throws; every other tag
    * returns the single payload whatever index is asked for.
    */
   @Override
   public TimedAnimation get(int index) {
      switch (tag) {
         case 8:
            return ((FloatAnimationEntry[])payload)[index];
         default:
            return (TimedAnimation)payload;
      }
   }

   /**
    * Size, direction and density are ignored; every call wraps the same PathSource in a new
    * GenericOutline.
    */
   @Override
   public OutlineResult createOutline(long size, DirectionKind direction, DensityInfo density) {
      return new GenericOutline((PathSource)payload);
   }

   /**
    * For tag 4, each registered entry's provider is told the menu closed unless a presenter exists
    * and its m() returns true; then the toolbar's g0 callback, if any, gets the mode change. Other
    * tags treat payload as a toolbar bridge: if its menu is showing, panel 108 is reported closed;
    * otherwise panel 108 opens only if onPreparePanel returns true.
    */
   @Override
   public void onMenuModeChange(MenuModel menu) {
      switch (tag) {
         case 4:
            Toolbar toolbar = (Toolbar)payload;
            androidx.appcompat.widget.a menuPresenter = toolbar.p.I;
            boolean overflowShowing = false;
            if (menuPresenter != null && menuPresenter.m()) {
               overflowShowing = true;
            }

            if (!overflowShowing) {
               for (MenuEntry entry : (CopyOnWriteArrayList<MenuEntry>)toolbar.V.b) {
                  ((MenuEntryAdapter)entry).provider.onMenuClosed(menu);
               }
            }

            MenuCallback callback = toolbar.g0;
            if (callback != null) {
               callback.onMenuModeChange(menu);
            }
            break;
         default:
            ToolbarCallbackBridge bridge = (ToolbarCallbackBridge)payload;
            Window.Callback windowCallback = bridge.windowCallback;
            if (bridge.actionBar.content.isMenuShowing()) {
               windowCallback.onPanelClosed(108, menu);
            } else if (windowCallback.onPreparePanel(0, null, menu)) {
               windowCallback.onMenuOpened(108, menu);
            }
      }
   }

   /**
    * Returns the value of a LazyHolder payload, as held by a tag 22 holder.
    */
   @Override
   public Object provide() {
      return ((LazyHolder)payload).value;
   }

   /**
    * Writes a group field: the start tag with wire type 3, the body through the schema, then the
    * end tag with wire type 4 and the same field number.
    */
   public void writeGroup(int fieldNumber, Object message, Schema schema) throws EncodingException {
      ProtoMessage protoMessage = (ProtoMessage)message;
      ProtoOutput output = (ProtoOutput)payload;
      output.writeTag(fieldNumber, 3);
      // Nested output goes through output.writer, which the ProtoOutput constructor sets to this
      // holder.
      schema.writeTo(protoMessage, output.writer);
      output.writeTag(fieldNumber, 4);
   }

   /**
    * Writes a length-delimited field: the key fieldNumber<<3|2 (field 5 gives 42), the size the
    * message reports for this schema, and then the body. That size must equal the byte count
    * writeTo emits, or readers split the stream at the wrong point.
    */
   public void writeMessage(int fieldNumber, Object message, Schema schema) throws EncodingException {
      ProtoMessage protoMessage = (ProtoMessage)message;
      ProtoOutput output = (ProtoOutput)payload;
      output.writeVarint(fieldNumber << 3 | 2);
      output.writeVarint(protoMessage.serializedSize(schema));
      schema.writeTo(protoMessage, output.writer);
   }

   /**
    * Builds one FloatAnimationEntry per item of source, all with the same value; an empty source
    * gives an empty array. Tag 8 makes get(index) read from this array.
    */
   public TaggedHolder(float value, AnimationSource source) {
      tag = 8;
      FloatAnimationEntry[] entries = new FloatAnimationEntry[source.size()];
      int index = 0;

      for(int count = entries.length; index < count; ++index) {
         entries[index] = new FloatAnimationEntry(value, source.get(index));
      }

      payload = entries;
   }

   /**
    * Tag 24 holder whose payload is a chain of cached providers around an inner tag 22 holder that
    * owns the LazyHolder. The indexed providers read slots 1 and 0 of that inner holder; a
    * ResourceBinding built from the inner holder and the first provider feeds the combined
    * provider, which is wrapped with 16 as the last step.
    */
   public TaggedHolder(LazyHolder holder) {
      tag = 24;
      TaggedHolder module = new TaggedHolder(holder, 22);
      ValueProvider first = CachedProviders.of(new IndexedProvider(module, 1));
      ValueProvider bound = CachedProviders.of(new ResourceBinding(module, first));
      ValueProvider second = CachedProviders.of(new IndexedProvider(module, 0));
      ValueProvider combined = CachedProviders.of(new CombinedProvider(bound, second, module));
      payload = CachedProviders.of(new WrappingProvider(combined, 16));
   }

   /**
    * Links both ways: this holder writes to the output, and the output writes through this holder.
    * As a result, writeGroup and writeMessage pass this holder back into schema.writeTo for nested
    * messages.
    */
   public TaggedHolder(ProtoOutput output) {
      tag = 18;
      Charset charset = ProtoCharsets.charset;
      payload = output;
      output.writer = this;
   }

   /**
    * No core threads, no thread limit and a SynchronousQueue, so each task goes straight to an
    * idle thread or a new one; idle threads end after 60 seconds.
    */
   public TaggedHolder(final NamedThreadFactory threadFactory) {
      tag = 1;
      ThreadPoolExecutor executor = new ThreadPoolExecutor(
         0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue(), threadFactory
      );
      payload = executor;
   }

   /**
    * Acts on the error in an empty API response. An invalid auth token logs the user out locally,
    * a failed purchase validation reports its code, and a deprecated app version goes to the API
    * state handler. No error, or any other error, does nothing.
    */
   @Override
   public void accept(Object value) {
      ApiEmptyResponse response = (ApiEmptyResponse)value;
      NullChecks.checkParameter(response, "response");
      ApiErrorHandler errorHandler = (ApiErrorHandler)payload;
      UserManagerProvider userManager = errorHandler.userManager;
      AnalyticsProvider analytics = errorHandler.analytics;
      ApiStateHandler apiState = errorHandler.apiState;
      NullChecks.checkParameter(userManager, "userManagerProvider");
      NullChecks.checkParameter(analytics, "analyticsProvider");
      NullChecks.checkParameter(apiState, "apiStateHandler");
      Throwable error = response.getError();
      if (error instanceof HttpError.InvalidAuthTokenError) {
         userManager.logoutLocally();
      } else if (error instanceof HttpError.PurchaseValidationFailedError) {
         String prenlyErrorCode = ((HttpError.PurchaseValidationFailedError)error).getPrenlyErrorCode();
         int fallback = 0;

         // A code that is not an integer, or is null, is reported as 0; "42" gives 42, while "E42"
         // gives 0.
         int errorCode;
         try {
            errorCode = Integer.parseInt(prenlyErrorCode);
         } catch (NumberFormatException e) {
            errorCode = fallback;
         }

         analytics.purchaseValidationFailed(errorCode);
      } else if (error instanceof HttpError.AppVersionDeprecatedError) {
         apiState.onAppVersionDeprecated();
      }
   }
}
