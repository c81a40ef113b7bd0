/*
 * Acts as a single adapter that holds one delegate object in an untyped field and implements many
 * unrelated callback, visitor and writer interfaces. Each method casts that delegate to the type
 * it needs. Depending on how an instance is built, it forwards protobuf field writes to a
 * CodedOutput, applies canvas transforms to a drawing context, prunes idle pooled connections,
 * loads a remote sign-in button creator, binds reflected property and function descriptors, relays
 * menu, list, inset and completion callbacks, or maps a fetched app configuration through a
 * repository. The kind number picks what the int constructor stores and what toString prints, and
 * nothing else checks it, so callers must invoke only the methods that match the delegate
 * supplied. Static instances are created once at class load, and getInstance lazily creates a
 * shared kind-0 instance.
 */
package unnamed;

import android.animation.Animator;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.IBinder;
import android.os.IInterface;
import android.view.View;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.android.material.bottomappbar.BottomAppBar;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import se.synenia.prenly.domain.configuration.model.ButtonConfiguration;
import se.synenia.prenly.domain.configuration.model.ForceLoginConfiguration;
import se.synenia.prenly.domain.configuration.model.PodcastConfiguration;
import se.synenia.prenly.domain.consentmanagement.Cmp;
import se.synenia.prenly.domain.consentmanagement.FeatureByPurpose;
import se.synenia.prenly.domain.consentmanagement.NoCmp;
import se.synenia.prenly.domain.model.AppConfigFavorites;
import se.synenia.prenly.domain.model.AppConfigSettings;
import se.synenia.prenly.domain.model.CollectiveWorkMode;
import se.synenia.prenly.domain.model.PushNotification;
import se.synenia.prenly.domain.model.StartPageData;
import se.synenia.prenly.domain.model.TitlePage;
import se.synenia.prenly.domain.model.color.DualColor;
import se.synenia.prenly.domain.model.color.ThemeConfig;
import se.synenia.prenly.domain.model.startpage.CarouselSize;
import se.synenia.prenly.domain.model.startpage.banner.BannerTargetAppData;
import se.synenia.prenly.domain.model.startpage.banner.BannerTargetIssueData;
import se.synenia.prenly.domain.model.startpage.banner.BannerTargetLinkData;
import se.synenia.prenlyapi.api.PrenlyApiConfiguration;
import se.synenia.prenlyapi.api.PrenlyRestApiImpl;
import se.synenia.prenlyapi.api.model.appconfig.AppConfigurationTO;
import se.synenia.prenlyapi.api.model.appconfig.Auth;
import se.synenia.prenlyapi.api.model.appconfig.ButtonLinks;
import se.synenia.prenlyapi.api.model.appconfig.CmpTO;
import se.synenia.prenlyapi.api.model.appconfig.ContextToken;
import se.synenia.prenlyapi.api.model.appconfig.Definition;
import se.synenia.prenlyapi.api.model.appconfig.DidomiCmp;
import se.synenia.prenlyapi.api.model.appconfig.ForceLogin;
import se.synenia.prenlyapi.api.model.appconfig.InAppProduct;
import se.synenia.prenlyapi.api.model.appconfig.KantarSifoStatisticsModule;
import se.synenia.prenlyapi.api.model.appconfig.LatestIssueParams;
import se.synenia.prenlyapi.api.model.appconfig.NoAuthModule;
import se.synenia.prenlyapi.api.model.appconfig.OAuth2AuthorizationCode;
import se.synenia.prenlyapi.api.model.appconfig.Podcast;
import se.synenia.prenlyapi.api.model.appconfig.PrenlyCmp;
import se.synenia.prenlyapi.api.model.appconfig.PrenlyticsStatisticsModule;
import se.synenia.prenlyapi.api.model.appconfig.PulseStatisticsModule;
import se.synenia.prenlyapi.api.model.appconfig.SourcepointCmp;
import se.synenia.prenlyapi.api.model.appconfig.Spid;
import se.synenia.prenlyapi.api.model.appconfig.StartPage;
import se.synenia.prenlyapi.api.model.appconfig.StartPageDefinition;
import se.synenia.prenlyapi.api.model.appconfig.StartPageLayout;
import se.synenia.prenlyapi.api.model.appconfig.Statistics;
import se.synenia.prenlyapi.api.model.appconfig.StatisticsModuleTO;
import se.synenia.prenlyapi.api.model.appconfig.TabBar;
import se.synenia.prenlyapi.api.model.appconfig.TabPage;
import se.synenia.prenlyapi.api.model.appconfig.Theme;
import se.synenia.prenlyapi.api.model.appconfig.TopBar;
import se.synenia.prenlyapi.api.model.appconfig.UserPass;
import se.synenia.prenlyapi.api.model.appconfig.UserPreferredTitle;
import se.synenia.prenlyapi.api.model.appconfig.UsercentricsCmp;
import se.synenia.prenlyapi.api.model.startpage.ArticlesParams;
import se.synenia.prenlyapi.api.model.startpage.BannerImage;
import se.synenia.prenlyapi.api.model.startpage.CarouselStartPageComponentParams;
import se.synenia.prenlyapi.api.model.startpage.ComponentHolder;
import se.synenia.prenlyapi.api.model.startpage.PodcastStartPageComponentParams;
import se.synenia.prenlyapi.api.model.startpage.SingleIssueStartPageComponentParams;
import se.synenia.prenlyapi.api.model.startpage.StartPagePart;
import se.synenia.prenlyapi.api.model.startpage.StartPagePartArticles;
import se.synenia.prenlyapi.api.model.startpage.StartPagePartBanner;
import se.synenia.prenlyapi.api.model.startpage.StartPagePartCarousel;
import se.synenia.prenlyapi.api.model.startpage.StartPagePartCarouselLarge;
import se.synenia.prenlyapi.api.model.startpage.StartPagePartCarouselMedium;
import se.synenia.prenlyapi.api.model.startpage.StartPagePartCarouselSmall;
import se.synenia.prenlyapi.api.model.startpage.StartPagePartEmpty;
import se.synenia.prenlyapi.api.model.startpage.StartPagePartHistorical;
import se.synenia.prenlyapi.api.model.startpage.StartPagePartLatestIssueHeader;
import se.synenia.prenlyapi.api.model.startpage.StartPagePartPodcast;
import se.synenia.prenlyapi.api.model.startpage.StartPagePartSingleIssue;
import se.synenia.prenlyapi.api.model.startpage.StartPagePartText;
import se.synenia.prenlyapi.api.model.startpage.StartPagePartTitleGroup;
import se.synenia.prenlyapi.api.model.startpage.StartPagePartWebContent;
import se.synenia.prenlyapi.api.model.startpage.StartPageTopBar;
import se.synenia.prenlyapi.api.model.startpage.StartPageUserPreferredTitleIcon;
import se.synenia.prenlyapi.api.model.startpage.TextStartPageComponentParams;
import se.synenia.prenlyapi.api.model.startpage.TitleGroupStartPageComponentParams;
import se.synenia.prenlyapi.api.model.startpage.WebContentStartPageComponentParams;
import se.synenia.prenlyapi.api.model.startpage.banner.BannerParams;
import se.synenia.prenlyapi.api.model.startpage.banner.BannerTarget;
import se.synenia.prenlyapi.api.model.startpage.banner.BannerTargetApp;
import se.synenia.prenlyapi.api.model.startpage.banner.BannerTargetEmpty;
import se.synenia.prenlyapi.api.model.startpage.banner.BannerTargetIssue;
import se.synenia.prenlyapi.api.model.startpage.banner.BannerTargetLink;
import se.synenia.prenlyapi.api.model.startpage.banner.BannerTargetLogin;
import se.synenia.storage.model.appconfig.AppConfigurationStorage;

/**
 * Calling a method whose cast does not fit the stored delegate fails with a ClassCastException,
 * because no method checks kind before casting.
 */
public class ConfigWrapper implements LoaderFactory, MenuCallback, PageChangeListener, AssetFetcherFactory, SubMenuListener, FontCallback, UpstreamTransformer, AnimationRunner, ListChangeCallback, WindowInsetsListener, InsetsListener, ConstructorVisitor, CompletionObserver, DescriptorVisitor, MappingFunction, ContentTypeMatcher, InstanceFactory, CallableAction, BuilderVisitor {
    /**
     * Lazily filled by getInstance; it stays null until the first call.
     */
    public static ConfigWrapper sharedInstance;
    public static final Options defaultOptions = new Options(0, 0, 0, false, false);
    public static final ConfigWrapper bradfordMatrix;
    public static final DefaultMessageInfoSource fallbackFactory;
    public static final ConfigWrapper emptyAdapter;
    public static final ConfigWrapper signInButtonCreator;
    /**
     * Within this class, kind is read only by the int constructor, to choose the delegate, and by
     * toString, which prints "Bradford" for 1.
     */
    public final int kind;
    /**
     * Set by the constructors. The sign-in creator instance starts with null here and has the
     * loaded proxy cached by getRemoteCreator.
     */
    public Object delegate;

    static {
        // Bradford chromatic adaptation matrix
        float[] bradford = {0.8951F, -0.7502F, 0.0389F, 0.2664F, 1.7135F, -0.0685F, -0.1614F, 0.0367F, 1.0296F};
        // Kind 1 holds the float array as its delegate, so this instance's toString reports
        // "Bradford".
        bradfordMatrix = new ConfigWrapper(bradford, 1);
        // Must be assigned before anything at class load runs the default branch of
        // ConfigWrapper(int), which falls back to this source; the instances created below use the
        // two-argument constructor, so they do not read it.
        fallbackFactory = new DefaultMessageInfoSource(1);
        emptyAdapter = new ConfigWrapper(3, false);
        // Built with a null delegate, so the first createSignInButton call triggers the remote
        // class load in getRemoteCreator.
        signInButtonCreator = new ConfigWrapper(4, false);
    }

    /**
     * The boolean is ignored and delegate stays null.
     */
    public ConfigWrapper(int kind, boolean unused) {
        this.kind = kind;
    }

    /**
     * Synchronized so that concurrent first calls cannot create two kind-0 instances.
     */
    public static synchronized ConfigWrapper getInstance() {
        if (sharedInstance == null) {
            sharedInstance = new ConfigWrapper(0, false);
        }
        return sharedInstance;
    }

    /**
     * Any failure, including a RemoteCreatorException from getRemoteCreator or a failing remote
     * call, is rethrown as a RemoteCreatorException whose message carries the requested size and
     * color.
     */
    public static View createSignInButton(Context context, int size, int color) throws RemoteCreatorException {
        ConfigWrapper creator = ConfigWrapper.signInButtonCreator;
        try {
            // The config passes the caller's size and color, with a leading 1 and a null last
            // argument.
            SignInButtonConfig config = new SignInButtonConfig(1, size, color, null);
            ObjectWrapper wrappedContext = new ObjectWrapper(context);
            // The context is wrapped before crossing to the remote creator, and the returned
            // wrapper is unwrapped and cast to View.
            return (View) ObjectWrapper.unwrap(((SignInButtonCreatorProxy) creator.getRemoteCreator(context)).newSignInButton(wrappedContext, config));
        } catch (Exception e) {
            throw new RemoteCreatorException(StringFormatting.join("Could not get button with size ", size, " and color ", color), e);
        }
    }

    @Override
    public Object animate(AnimationScope scope, Float value, Float velocity, ValueListener listener, SuspendContinuation continuation) {
        // The start value and velocity are unboxed, and the delegate supplies the MotionSpec.
        Object result = Animations.animate(scope, value.floatValue(), SharedHelpers.create(28, 0.0F, velocity.floatValue()), (MotionSpec) this.delegate, listener, continuation);
        // The coroutine suspension marker must be passed through unchanged so the caller suspends;
        // only a finished run yields an AnimationResult.
        if (result == CoroutineMarker.COROUTINE_SUSPENDED) {
            return result;
        }
        return (AnimationResult) result;
    }

    @Override
    public Object convert(ConstructorDecl descriptor, Object data) {
        // Overload resolution sends this to bindProperty(FunctionDecl, Object), so constructors
        // are bound as FunctionRef instances, like getters and setters below.
        return bindProperty(descriptor, data);
    }

    public void closeIdleConnections() {
        IdleConnectionPool pool = (IdleConnectionPool) this.delegate;
        // The iterator of a ConcurrentLinkedQueue is weakly consistent, so removing through it
        // while other threads add connections does not throw.
        Iterator iterator = ((ConcurrentLinkedQueue) pool.connections).iterator();
        NullChecks.checkNotNullValue(iterator, "connections.iterator()");
        while (iterator.hasNext()) {
            PooledConnection connection = (PooledConnection) iterator.next();
            NullChecks.checkNotNullValue(connection, "connection");
            Socket socket;
            // The connection's monitor guards the check of active calls together with the removal
            // and flag, so no call can be added between the check and the retirement.
            synchronized (connection) {
                if (connection.calls.isEmpty()) {
                    iterator.remove();
                    // Setting noNewExchanges keeps a holder of this connection from starting new
                    // work on it after it has left the pool.
                    connection.noNewExchanges = true;
                    socket = connection.socket;
                    NullChecks.checkNotNull(socket);
                } else {
                    // A connection that still has calls is skipped and stays pooled.
                    socket = null;
                }
            }
            if (socket != null) {
                // The socket is closed after the lock is released, so blocking I/O never runs
                // while the connection's monitor is held.
                IoUtils.closeQuietly(socket);
            }
        }
        // Once no connections remain, the pool's scheduled cleanup tasks are cancelled.
        if (((ConcurrentLinkedQueue) pool.connections).isEmpty()) {
            ((CleanupQueue) pool.cleanupQueue).cancelAll();
        }
    }

    /**
     * A null binder gives null. If the binder lives in this process, its local object is returned
     * directly; otherwise it is wrapped in a proxy under the same interface descriptor.
     */
    public SignInButtonCreatorProxy asSignInButtonCreator(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.ISignInButtonCreator");
        if (localInterface instanceof SignInButtonCreatorProxy) {
            return (SignInButtonCreatorProxy) localInterface;
        }
        return new SignInButtonCreatorProxy(binder, "com.google.android.gms.common.internal.ISignInButtonCreator", 0);
    }

    /**
     * The first successful load is cached in delegate, so later calls return the same proxy
     * without touching the package manager again.
     */
    public Object getRemoteCreator(Context context) throws RemoteCreatorException {
        if ((SignInButtonCreatorProxy) this.delegate == null) {
            NullChecks.requireNotNull(context);
            int versionCode = PlayServicesVersion.versionCode;
            Context remoteContext = null;
            try {
                // Flag 3 combines Context.CONTEXT_INCLUDE_CODE (1) and CONTEXT_IGNORE_SECURITY
                // (2), which is what allows loading classes from the other package.
                remoteContext = context.createPackageContext("com.google.android.gms", 3);
            } catch (PackageManager.NameNotFoundException e) {
                // a missing package is reported below
            }
            // A NameNotFoundException leaves remoteContext null, so a missing package surfaces
            // here as a RemoteCreatorException.
            if (remoteContext == null) {
                throw new RemoteCreatorException("Could not get remote context.");
            }
            ClassLoader classLoader = remoteContext.getClassLoader();
            try {
                // The loaded implementation is cast to IBinder and passed through
                // asSignInButtonCreator, which yields a usable proxy whether or not it is local.
                this.delegate = asSignInButtonCreator((IBinder) classLoader.loadClass("com.google.android.gms.common.ui.SignInButtonCreatorImpl")
                        .newInstance());
            } catch (ClassNotFoundException e) {
                throw new RemoteCreatorException("Could not load creator class.", e);
            } catch (InstantiationException e) {
                throw new RemoteCreatorException("Could not instantiate creator.", e);
            } catch (IllegalAccessException e) {
                throw new RemoteCreatorException("Could not access creator.", e);
            }
        }
        return (SignInButtonCreatorProxy) this.delegate;
    }

    /**
     * Returns true when the JWS header has no critical-parameter set, or when every listed name is
     * either "b64" or in the delegate set. With the kind-28 empty set, {"b64"} passes and {"b64",
     * "exp"} returns false at "exp".
     */
    public boolean hasOnlyAllowedTokens(JwsHeader jwsHeader) {
        Set criticalParams = jwsHeader.criticalParams;
        if (criticalParams != null) {
            for (String param : (Set<String>) criticalParams) {
                // The delegate is viewed through an unmodifiable set, so this check cannot change
                // it.
                if (!Collections.singleton("b64").contains(param) && !Collections.unmodifiableSet((Set) this.delegate).contains(param)) {
                    return false;
                }
            }
        }
        return true;
    }

    public void inset(float left, float top, float right, float bottom) {
        DrawingContext drawingContext = (DrawingContext) this.delegate;
        DrawingCanvas canvas = drawingContext.getCanvas();
        // the size is packed as two float bit patterns: width in the high word, height in the low word
        float width = Float.intBitsToFloat((int) (drawingContext.getSize() >> 32)) - (right + left);
        float height = Float.intBitsToFloat((int) (drawingContext.getSize() & 0xffffffffL)) - (bottom + top);
        long widthBits = Float.floatToRawIntBits(width);
        // The height bits are masked to 32 bits because the int-to-long conversion sign-extends,
        // and without the mask the sign bits would overwrite the width held in the high word.
        long packedSize = Float.floatToRawIntBits(height) & 0xffffffffL | widthBits << 32;
        // Because the test is negated, a NaN width or height also fails it, since NaN >= 0 is
        // false.
        if (!(Float.intBitsToFloat((int) (packedSize >> 32)) >= 0.0F && Float.intBitsToFloat((int) (packedSize & 0xffffffffL)) >= 0.0F)) {
            ArgumentChecks.throwIllegalArgument("Width and height must be greater than or equal to zero");
        }
        // The size is stored before the translation, so later drawing both starts at the new
        // origin and sees the reduced bounds.
        drawingContext.setSize(packedSize);
        canvas.translate(left, top);
    }

    /**
     * The pivot is packed with x in the high 32 bits and y in the low 32 bits. Moving the origin
     * to the pivot, rotating, and moving back turns the drawing about that point rather than the
     * origin; for example, 90 degrees about (50, 50) leaves (50, 50) fixed.
     */
    public void rotate(long pivot, float degrees) {
        DrawingCanvas canvas = ((DrawingContext) this.delegate).getCanvas();
        int pivotXBits = (int) (pivot >> 32);
        float pivotX = Float.intBitsToFloat(pivotXBits);
        int pivotYBits = (int) (pivot & 0xffffffffL);
        canvas.translate(pivotX, Float.intBitsToFloat(pivotYBits));
        canvas.rotate(degrees);
        canvas.translate(-Float.intBitsToFloat(pivotXBits), -Float.intBitsToFloat(pivotYBits));
    }

    /**
     * Uses the same translate, transform and translate-back sequence as rotate, so with scale 2
     * about (10, 10) that point stays put and (20, 10) lands at (30, 10).
     */
    public void scale(float scaleX, float scaleY, long pivot) {
        DrawingCanvas canvas = ((DrawingContext) this.delegate).getCanvas();
        int pivotXBits = (int) (pivot >> 32);
        float pivotX = Float.intBitsToFloat(pivotXBits);
        int pivotYBits = (int) (pivot & 0xffffffffL);
        canvas.translate(pivotX, Float.intBitsToFloat(pivotYBits));
        canvas.scale(scaleX, scaleY);
        canvas.translate(-Float.intBitsToFloat(pivotXBits), -Float.intBitsToFloat(pivotYBits));
    }

    public void translate(float dx, float dy) {
        ((DrawingContext) this.delegate).getCanvas().translate(dx, dy);
    }

    public void writeBool(int fieldNumber, boolean value) throws IOException {
        ((CodedOutput) this.delegate).writeBool(fieldNumber, value);
    }

    @Override
    public InsetsSnapshot onApplyWindowInsets(View view, InsetsSnapshot insets, PaddingState padding) {
        BottomAppBar bottomAppBar = (BottomAppBar) this.delegate;
        // The bottom, left and right insets are stored only when their matching flags on the bar
        // are set.
        if (bottomAppBar.y0) {
            bottomAppBar.F0 = insets.getSystemWindowInsetBottom();
        }
        boolean leftInsetChanged = false;
        if (bottomAppBar.z0) {
            // The old value is compared before it is overwritten, so the work below runs only when
            // a side inset actually changed.
            leftInsetChanged = bottomAppBar.H0 != insets.getSystemWindowInsetLeft();
            bottomAppBar.H0 = insets.getSystemWindowInsetLeft();
        }
        boolean rightInsetChanged = false;
        if (bottomAppBar.A0) {
            rightInsetChanged = bottomAppBar.G0 != insets.getSystemWindowInsetRight();
            bottomAppBar.G0 = insets.getSystemWindowInsetRight();
        }
        if (leftInsetChanged || rightInsetChanged) {
            // Both running animators are cancelled before the two follow-up calls, so an animation
            // still in flight cannot overwrite the new positions.
            Animator animator = bottomAppBar.p0;
            if (animator != null) {
                animator.cancel();
            }
            Animator animator2 = bottomAppBar.o0;
            if (animator2 != null) {
                animator2.cancel();
            }
            bottomAppBar.I();
            bottomAppBar.H();
        }
        // The insets are returned unconsumed, so other views can still receive them.
        return insets;
    }

    @Override
    public boolean onMenuItemClick(MenuModel menu) {
        androidx.appcompat.widget.a presenter = (androidx.appcompat.widget.a) this.delegate;
        // The same menu object held in the presenter's r field is ignored and reported as
        // unhandled. Any other menu is cast to SubMenuModel, so passing a different MenuModel type
        // throws.
        if (menu == presenter.r) {
            return false;
        }
        // The item id is recorded on the presenter before forwarding, and false is returned when
        // no callback is set.
        presenter.N = ((SubMenuModel) menu).menuItem.itemId;
        MenuCallback callback = presenter.t;
        if (callback != null) {
            return callback.onMenuItemClick(menu);
        }
        return false;
    }

    public void writeBytes(int fieldNumber, ByteData value) throws IOException {
        ((CodedOutput) this.delegate).writeBytes(fieldNumber, value);
    }

    public void writeDouble(int fieldNumber, double value) throws IOException {
        CodedOutput output = (CodedOutput) this.delegate;
        // The double's raw IEEE-754 bits go out as an 8-byte fixed64 field, so the value,
        // including NaN payloads, round-trips bit for bit.
        output.writeFixed64(fieldNumber, Double.doubleToRawLongBits(value));
    }

    public void writeEnum(int fieldNumber, int value) throws IOException {
        ((CodedOutput) this.delegate).writeInt32(fieldNumber, value);
    }

    public void writeFixed32(int fieldNumber, int value) throws IOException {
        ((CodedOutput) this.delegate).writeFixed32(fieldNumber, value);
    }

    public void writeFixed64(int fieldNumber, long value) throws IOException {
        ((CodedOutput) this.delegate).writeFixed64(fieldNumber, value);
    }

    public void writeFloat(int fieldNumber, float value) throws IOException {
        CodedOutput output = (CodedOutput) this.delegate;
        // Same scheme as writeDouble, with the float's raw 32 bits written as a fixed32 field.
        output.writeFixed32(fieldNumber, Float.floatToRawIntBits(value));
    }

    public void writeGroup(int fieldNumber, Object value, SerializationSchema schema) throws IOException {
        CodedOutput output = (CodedOutput) this.delegate;
        MessageBase message = (MessageBase) value;
        // In protobuf, wire type 3 opens a group and wire type 4 closes it with the same field
        // number, so the nested message is bracketed rather than length-prefixed.
        output.writeTag(fieldNumber, 3);
        // Passing output.wrapper, the ConfigWrapper bound in the CodedOutput constructor, sends
        // the nested fields back through these same write methods.
        schema.writeTo(message, output.wrapper);
        output.writeTag(fieldNumber, 4);
    }

    public void writeInt32(int fieldNumber, int value) throws IOException {
        ((CodedOutput) this.delegate).writeInt32(fieldNumber, value);
    }

    public void writeInt64(int fieldNumber, long value) throws IOException {
        ((CodedOutput) this.delegate).writeUInt64(fieldNumber, value);
    }

    public void writeMessage(int fieldNumber, Object value, SerializationSchema schema) throws IOException {
        CodedOutput output = (CodedOutput) this.delegate;
        MessageBase message = (MessageBase) value;
        // Wire type 2 is length-delimited, so the size must be computed and written before the
        // message bytes.
        output.writeTag(fieldNumber, 2);
        output.writeUInt32NoTag(message.getSerializedSize(schema));
        schema.writeTo(message, output.wrapper);
    }

    public void writeSFixed32(int fieldNumber, int value) throws IOException {
        ((CodedOutput) this.delegate).writeFixed32(fieldNumber, value);
    }

    public void writeSFixed64(int fieldNumber, long value) throws IOException {
        ((CodedOutput) this.delegate).writeFixed64(fieldNumber, value);
    }

    @Override
    public void onMenuModeChange(MenuModel menu, boolean allMenusAreClosing) {
        if (menu instanceof SubMenuModel) {
            ((SubMenuModel) menu).parentMenu.getRootMenu().close(false);
        }
        MenuCallback callback = ((androidx.appcompat.widget.a) this.delegate).t;
        if (callback != null) {
            callback.onMenuModeChange(menu, allMenusAreClosing);
        }
    }

    public void writeSInt32(int fieldNumber, int value) throws IOException {
        // zigzag encoding
        ((CodedOutput) this.delegate).writeUInt32(fieldNumber, value >> 31 ^ value << 1);
    }

    @Override
    public Object apply(Upstream upstream) {
        return new TransformedUpstream(this, upstream);
    }

    @Override
    public Object newInstance2() {
        // Expected to hold a no-argument constructor; passing null as the argument array is
        // treated by reflection as zero arguments.
        Constructor constructor = (Constructor) this.delegate;
        try {
            return constructor.newInstance(null);
        } catch (IllegalAccessException e) {
            SharedHelpers helpers = ReflectionSupport.sharedHelpers;
            throw new RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.10.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e);
        } catch (InstantiationException e2) {
            throw new RuntimeException("Failed to invoke constructor '" + ReflectionSupport.describeConstructor(constructor) + "' with no args", e2);
        } catch (InvocationTargetException e3) {
            // The target's own exception is reported as the cause, rather than the
            // InvocationTargetException wrapper.
            throw new RuntimeException("Failed to invoke constructor '" + ReflectionSupport.describeConstructor(constructor) + "' with no args", e3.getCause());
        }
    }

    public void writeSInt64(int fieldNumber, long value) throws IOException {
        // zigzag encoding
        ((CodedOutput) this.delegate).writeUInt64(fieldNumber, value >> 63 ^ value << 1);
    }

    @Override
    public AssetLoader build(LoaderRegistry registry) {
        // The asset manager comes from the delegate, and this object is passed along as the third
        // argument; it also implements loadTypeface below.
        return new AssetPathLoader(0, (AssetManager) this.delegate, this);
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        ((androidx.recyclerview.widget.i) this.delegate).notifyItemMoved(fromPosition, toPosition);
    }

    public void writeUInt32(int fieldNumber, int value) throws IOException {
        ((CodedOutput) this.delegate).writeUInt32(fieldNumber, value);
    }

    @Override
    public Object convertDescriptor(PropertyGetterDecl descriptor, Object data) {
        return bindProperty(descriptor, data);
    }

    public void writeUInt64(int fieldNumber, long value) throws IOException {
        ((CodedOutput) this.delegate).writeUInt64(fieldNumber, value);
    }

    @Override
    public void onItemRangeInserted(int position, int count) {
        ((androidx.recyclerview.widget.i) this.delegate).notifyItemRangeInserted(position, count);
    }

    @Override
    public Object visitVariable(VariableDecl descriptor, Object data) {
        // Variables, enum entries, parsed results, optionals, builders, nullables, type parameters
        // and tabs all map to null in this visitor; only functions and properties produce
        // bindings.
        return null;
    }

    @Override
    public Object lookupEnumValue(EnumEntryDecl descriptor, Object data) {
        return null;
    }

    @Override
    public void onFontRetrieved(Typeface typeface) {
        TypefaceTarget target = (TypefaceTarget) this.delegate;
        // The refresh runs only when applying the typeface reported a change, and false is passed
        // to refresh.
        if (target.applyTypeface(typeface)) {
            target.refresh(false);
        }
    }

    @Override
    public boolean matchesContentType(CoroutineScopeRef contentType) {
        NullChecks.checkNotNullParam(contentType, "contentType");
        // The argument is null-checked before it is matched against the stored delegate.
        return contentType.matches((CoroutineScopeRef) this.delegate);
    }

    @Override
    public Object parseResult(ParsedDecl descriptor, Object data) {
        return null;
    }

    @Override
    public void onItemRangeRemoved(int position, int count) {
        ((androidx.recyclerview.widget.i) this.delegate).notifyItemRangeRemoved(position, count);
    }

    @Override
    public Object convertWith(PropertySetterDecl descriptor, Object data) {
        return bindProperty(descriptor, data);
    }

    @Override
    public Object getOptionalValue(OptionalDecl descriptor, Object data) {
        return null;
    }

    @Override
    public Object readFrom(BuilderDecl descriptor, Object data) {
        return null;
    }

    @Override
    public Object toNullable(NullableDecl descriptor, Object data) {
        return null;
    }

    @Override
    public void onComplete() {
        ((CompletionObserver) this.delegate).onComplete();
    }

    // errors are passed on as a plain completion
    @Override
    public void onError(Throwable error) {
        ((CompletionObserver) this.delegate).onComplete();
    }

    @Override
    public void onSubscribe(CancelHandle handle) {
        ((CompletionObserver) this.delegate).onSubscribe(handle);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public Object createPropertyBinding(PropertyDecl descriptor, Object data) {
        DeclarationContainer container = (DeclarationContainer) this.delegate;
        NullChecks.checkNotNullParam(descriptor, "descriptor");
        // Counts the receivers a property needs, from 0 to 2. For example, an extension property
        // declared inside a class has both a dispatch and an extension receiver, so it gets a
        // two-receiver reference.
        int receiverCount = (descriptor.extensionReceiverParameter != null ? 1 : 0) + (descriptor.dispatchReceiverParameter != null ? 1 : 0);
        // Properties declared with var get mutable reference types, and read-only properties get
        // plain ones, each with the same receiver arity.
        if (descriptor.isVar) {
            if (receiverCount == 0) {
                return new MutablePropertyRef0(container, descriptor);
            }
            if (receiverCount == 1) {
                return new MutablePropertyRef1(container, descriptor);
            }
            if (receiverCount == 2) {
                return new MutablePropertyRef2(container, descriptor);
            }
        } else {
            if (receiverCount == 0) {
                return new PropertyRef0(container, descriptor);
            }
            if (receiverCount == 1) {
                return new PropertyRef1(container, descriptor);
            }
            if (receiverCount == 2) {
                return new PropertyRef2(container, descriptor);
            }
        }
        throw new ReflectionInternalError("Unsupported property: " + descriptor);
    }

    @Override
    public Object bindProperty(FunctionDecl descriptor, Object data) {
        // Each function-like descriptor is bound to the declaration container held in delegate.
        return new FunctionRef((DeclarationContainer) this.delegate, descriptor);
    }

    @Override
    public AssetFetcher loadTypeface(AssetManager assetManager, String path) {
        // The asset manager is passed through together with the path, with a trailing 0.
        return new AssetFileFetcher(assetManager, path, 0);
    }

    @Override
    public Object visitTypeParameter(TypeParameterDecl descriptor, Object data) {
        return null;
    }

    public String toString() {
        switch (this.kind) {
            case 1:
                return "Bradford";
            default:
                return super.toString();
        }
    }

    @Override
    public InsetsSnapshot onApplyInsets(View view, InsetsSnapshot insets) {
        InsetAwareView insetAwareView = (InsetAwareView) this.delegate;
        // Only the bottom, left and right insets are recorded, and applyInsets then runs with all
        // three updated together.
        insetAwareView.bottomInset = insets.getSystemWindowInsetBottom();
        insetAwareView.leftInset = insets.getSystemWindowInsetLeft();
        insetAwareView.rightInset = insets.getSystemWindowInsetRight();
        insetAwareView.applyInsets();
        return insets;
    }

    @Override
    public Object getDefaultTab(TabDecl descriptor, Object data) {
        return null;
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onItemRangeChanged(int position, int count, Object payload) {
        ((androidx.recyclerview.widget.i) this.delegate).notifyItemRangeChanged(position, count, payload);
    }

    @Override
    public void onPageScrolled(int position, float offset) {
    }

    @Override
    public Object callValue(TaskContext context) {
        try {
            // Callable.call may throw a checked exception, which sneakyThrow rethrows unchanged
            // instead of wrapping it.
            return ((Callable) this.delegate).call();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public ConfigWrapper(Object delegate, int kind) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public Object apply(Object obj) {
        // Converts a fetched app-configuration transfer object by handing it to the repository in
        // delegate; a non-AppConfigurationTO argument throws on the cast.
        return ((ConfigurationRepository) this.delegate).applyAppConfiguration((AppConfigurationTO) obj);
    }

    public ConfigWrapper(CodedOutput output) {
        // Kind 19 marks the protobuf writer instance. The output is checked, then linked back to
        // this wrapper so writeGroup and writeMessage can recurse through it.
        this.kind = 19;
        ProtoChecks.checkNotNull(output, "output");
        this.delegate = output;
        output.wrapper = this;
    }

    public ConfigWrapper(int kind) {
        this.kind = kind;
        switch (kind) {
            case 11:
                // Kind 11 starts with an empty atomic reference.
                this.delegate = new AtomicReference(null);
                return;
            case 23:
                TimeUnit timeUnit = TimeUnit.MINUTES;
                NullChecks.checkNotNullParam(timeUnit, "timeUnit");
                // Kind 23 creates an idle-connection pool on the shared task scheduler, which
                // closeIdleConnections later prunes.
                this.delegate = new IdleConnectionPool(TaskScheduler.shared);
                return;
            case 28:
                // Kind 28 uses the empty set, so hasOnlyAllowedTokens then accepts only "b64" as a
                // critical parameter.
                this.delegate = Collections.EMPTY_SET;
                return;
            default:
                MessageInfoSource source;
                try {
                    // Every other kind looks up a message-info factory by reflection, and any
                    // failure, such as the class being absent, falls back to the static
                    // fallbackFactory.
                    source = (MessageInfoSource) Class.forName("com.google.crypto.tink.shaded.protobuf.DescriptorMessageInfoFactory").getDeclaredMethod("getInstance", new Class[0]).invoke(null, new Object[0]);
                } catch (Exception e) {
                    source = fallbackFactory;
                }
                // The composite lists the shared default source first and the looked-up or
                // fallback source second.
                MessageInfoSource[] sources = {DefaultMessageInfoSource.shared, source};
                CompositeMessageInfoSource composite = new CompositeMessageInfoSource();
                composite.sources = sources;
                Charset charset = CharsetHolder.utf8;
                this.delegate = composite;
                return;
        }
    }

    /**
     * Generic erasure turns the cast into a no-op, so any Throwable, checked or not, is thrown
     * as-is. The declared RuntimeException return type lets callers write throw sneakyThrow(...),
     * but the method never returns.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
