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
 * Each instance adapts one kind of object, fixed by kind and by the constructor used, and every
 * method casts delegate to the type it expects. Calling a method meant for another kind fails with
 * ClassCastException, or with NullPointerException while delegate is still null. toString only
 * tells kind 1 apart.
 */
public class ConfigWrapper implements LoaderFactory, MenuCallback, PageChangeListener, AssetFetcherFactory, SubMenuListener, FontCallback, UpstreamTransformer, AnimationRunner, ListChangeCallback, WindowInsetsListener, InsetsListener, ConstructorVisitor, CompletionObserver, DescriptorVisitor, MappingFunction, ContentTypeMatcher, InstanceFactory, CallableAction, BuilderVisitor {
    public static ConfigWrapper sharedInstance;
    public static final Options defaultOptions = new Options(0, 0, 0, false, false);
    public static final ConfigWrapper bradfordMatrix;
    public static final DefaultMessageInfoSource fallbackFactory;
    public static final ConfigWrapper emptyAdapter;
    public static final ConfigWrapper signInButtonCreator;
    public final int kind;
    /**
     * The type depends on construction: float[] for kind 1, AtomicReference for 11, CodedOutput
     * for 19, IdleConnectionPool for 23, the empty set for 28, and a CompositeMessageInfoSource
     * for other kinds built with ConfigWrapper(int). Instances made with ConfigWrapper(int,
     * boolean) start with null, until getRemoteCreator caches a proxy here.
     */
    public Object delegate;

    static {
        // Bradford chromatic adaptation matrix
        float[] bradford = {0.8951F, -0.7502F, 0.0389F, 0.2664F, 1.7135F, -0.0685F, -0.1614F, 0.0367F, 1.0296F};
        bradfordMatrix = new ConfigWrapper(bradford, 1);
        // Static fields are assigned in textual order, so fallbackFactory is set before any
        // ConfigWrapper(int) can reach the default branch that falls back to it. emptyAdapter and
        // signInButtonCreator use the two-argument constructor, so their delegate starts null.
        fallbackFactory = new DefaultMessageInfoSource(1);
        emptyAdapter = new ConfigWrapper(3, false);
        signInButtonCreator = new ConfigWrapper(4, false);
    }

    public ConfigWrapper(int kind, boolean unused) {
        this.kind = kind;
    }

    /**
     * Lazily creates a single kind 0 instance. The method is synchronized on the class, so
     * concurrent first calls all get the same object. Its delegate stays null.
     */
    public static synchronized ConfigWrapper getInstance() {
        if (sharedInstance == null) {
            sharedInstance = new ConfigWrapper(0, false);
        }
        return sharedInstance;
    }

    /**
     * Uses the shared signInButtonCreator, so the remote creator is built once for all callers.
     * Any exception, including a failed cast of the proxy or of the result, is rethrown as
     * RemoteCreatorException carrying the requested size and color.
     */
    public static View createSignInButton(Context context, int size, int color) throws RemoteCreatorException {
        ConfigWrapper creator = ConfigWrapper.signInButtonCreator;
        try {
            SignInButtonConfig config = new SignInButtonConfig(1, size, color, null);
            ObjectWrapper wrappedContext = new ObjectWrapper(context);
            return (View) ObjectWrapper.unwrap(((SignInButtonCreatorProxy) creator.getRemoteCreator(context)).newSignInButton(wrappedContext, config));
        } catch (Exception e) {
            throw new RemoteCreatorException(StringFormatting.join("Could not get button with size ", size, " and color ", color), e);
        }
    }

    /**
     * The suspension marker is passed back as is, so the caller suspends. Any other result must be
     * an AnimationResult, or the cast throws.
     */
    @Override
    public Object animate(AnimationScope scope, Float value, Float velocity, ValueListener listener, SuspendContinuation continuation) {
        Object result = Animations.animate(scope, value.floatValue(), SharedHelpers.create(28, 0.0F, velocity.floatValue()), (MotionSpec) this.delegate, listener, continuation);
        if (result == CoroutineMarker.COROUTINE_SUSPENDED) {
            return result;
        }
        return (AnimationResult) result;
    }

    @Override
    public Object convert(ConstructorDecl descriptor, Object data) {
        return bindProperty(descriptor, data);
    }

    /**
     * Closes every pooled connection that has no calls and leaves busy ones in the queue. The
     * empty test, the removal and setting noNewExchanges run under the connection's lock, so they
     * form one step for anything else that synchronizes on it. The socket is closed only after the
     * lock is released. The ConcurrentLinkedQueue iterator is weakly consistent, so connections
     * added during the loop may or may not be visited.
     */
    public void closeIdleConnections() {
        IdleConnectionPool pool = (IdleConnectionPool) this.delegate;
        Iterator iterator = ((ConcurrentLinkedQueue) pool.connections).iterator();
        NullChecks.checkNotNullValue(iterator, "connections.iterator()");
        while (iterator.hasNext()) {
            PooledConnection connection = (PooledConnection) iterator.next();
            NullChecks.checkNotNullValue(connection, "connection");
            Socket socket;
            synchronized (connection) {
                if (connection.calls.isEmpty()) {
                    iterator.remove();
                    connection.noNewExchanges = true;
                    socket = connection.socket;
                    NullChecks.checkNotNull(socket);
                } else {
                    socket = null;
                }
            }
            if (socket != null) {
                IoUtils.closeQuietly(socket);
            }
        }
        // The cleanup tasks are cancelled only when no connection is left; if a busy connection
        // stays in the queue, they are left untouched.
        if (((ConcurrentLinkedQueue) pool.connections).isEmpty()) {
            ((CleanupQueue) pool.cleanupQueue).cancelAll();
        }
    }

    /**
     * Returns the in-process implementation when the binder has one under this descriptor;
     * otherwise it wraps the binder in a new SignInButtonCreatorProxy. A null binder gives null.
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
     * Builds the remote creator once and caches it in delegate; later calls return the cached
     * proxy without asking the package manager again. Every failure leaves delegate null, so the
     * next call tries again from the start.
     */
    public Object getRemoteCreator(Context context) throws RemoteCreatorException {
        if ((SignInButtonCreatorProxy) this.delegate == null) {
            NullChecks.requireNotNull(context);
            int versionCode = PlayServicesVersion.versionCode;
            Context remoteContext = null;
            try {
                // Flag 3 is CONTEXT_INCLUDE_CODE | CONTEXT_IGNORE_SECURITY. The code flag is what
                // lets getClassLoader load classes from that package.
                remoteContext = context.createPackageContext("com.google.android.gms", 3);
            } catch (PackageManager.NameNotFoundException e) {
                // a missing package is reported below
            }
            if (remoteContext == null) {
                throw new RemoteCreatorException("Could not get remote context.");
            }
            ClassLoader classLoader = remoteContext.getClassLoader();
            try {
                // The loaded object must be an IBinder. Anything else throws ClassCastException,
                // which none of the catch clauses below handle.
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
     * Accepts the header only if every name in its crit set is "b64" or in the delegate set; a
     * single unknown name rejects the whole header, and a null crit set passes. For the kind 28
     * instance, whose delegate is the empty set, only "b64" is allowed: {"b64"} passes, while
     * {"b64", "exp"} fails.
     */
    public boolean hasOnlyAllowedTokens(JwsHeader jwsHeader) {
        Set criticalParams = jwsHeader.criticalParams;
        if (criticalParams != null) {
            for (String param : (Set<String>) criticalParams) {
                if (!Collections.singleton("b64").contains(param) && !Collections.unmodifiableSet((Set) this.delegate).contains(param)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Shrinks the drawing size by the four insets and moves the origin to (left, top). Example: a
     * size of 100 x 50 with left 10, top 4, right 5 and bottom 6 becomes 85 x 40, with a translate
     * of (10, 4). A negative or NaN result fails the >= 0 test and throws before setSize, so on
     * failure neither the size nor the canvas is touched. Nothing here reverts the change; the new
     * size and translation remain after return.
     */
    public void inset(float left, float top, float right, float bottom) {
        DrawingContext drawingContext = (DrawingContext) this.delegate;
        DrawingCanvas canvas = drawingContext.getCanvas();
        // the size is packed as two float bit patterns: width in the high word, height in the low word
        float width = Float.intBitsToFloat((int) (drawingContext.getSize() >> 32)) - (right + left);
        float height = Float.intBitsToFloat((int) (drawingContext.getSize() & 0xffffffffL)) - (bottom + top);
        long widthBits = Float.floatToRawIntBits(width);
        // The height bits are masked to 32 bits before the OR. Without the mask, a negative
        // height's bits would sign-extend and overwrite the width half with ones.
        long packedSize = Float.floatToRawIntBits(height) & 0xffffffffL | widthBits << 32;
        if (!(Float.intBitsToFloat((int) (packedSize >> 32)) >= 0.0F && Float.intBitsToFloat((int) (packedSize & 0xffffffffL)) >= 0.0F)) {
            ArgumentChecks.throwIllegalArgument("Width and height must be greater than or equal to zero");
        }
        drawingContext.setSize(packedSize);
        canvas.translate(left, top);
    }

    /**
     * Rotates about a pivot: move the origin to the pivot, rotate, then move back. The three calls
     * must stay in this order, or the rotation turns about the current origin. pivot packs x in
     * the high 32 bits and y in the low 32 bits as float bit patterns, like the drawing size.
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
     * Uses the same translate, apply, translate-back pattern as rotate, so the pivot stays fixed.
     * Example: scaling by 2 about (10, 10) leaves (10, 10) in place and moves (20, 10) to (30,
     * 10).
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

    /**
     * The bottom inset is stored without change tracking. Only a change in the left or right inset
     * cancels p0 and o0 and then calls I() and H(), in that order; when both are unchanged, none
     * of this runs. The insets are returned as received.
     */
    @Override
    public InsetsSnapshot onApplyWindowInsets(View view, InsetsSnapshot insets, PaddingState padding) {
        BottomAppBar bottomAppBar = (BottomAppBar) this.delegate;
        if (bottomAppBar.y0) {
            bottomAppBar.F0 = insets.getSystemWindowInsetBottom();
        }
        boolean leftInsetChanged = false;
        if (bottomAppBar.z0) {
            leftInsetChanged = bottomAppBar.H0 != insets.getSystemWindowInsetLeft();
            bottomAppBar.H0 = insets.getSystemWindowInsetLeft();
        }
        boolean rightInsetChanged = false;
        if (bottomAppBar.A0) {
            rightInsetChanged = bottomAppBar.G0 != insets.getSystemWindowInsetRight();
            bottomAppBar.G0 = insets.getSystemWindowInsetRight();
        }
        if (leftInsetChanged || rightInsetChanged) {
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
        return insets;
    }

    /**
     * A click on presenter.r itself returns false without forwarding. For any other menu, the menu
     * must be a SubMenuModel or the cast throws. Its item id is stored in presenter.N before t is
     * consulted, even when t is null.
     */
    @Override
    public boolean onMenuItemClick(MenuModel menu) {
        androidx.appcompat.widget.a presenter = (androidx.appcompat.widget.a) this.delegate;
        if (menu == presenter.r) {
            return false;
        }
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

    /**
     * The raw bit pattern is written as an 8-byte fixed field, so -0.0 and NaN payloads reach the
     * reader unchanged rather than being folded into one canonical NaN.
     */
    public void writeDouble(int fieldNumber, double value) throws IOException {
        CodedOutput output = (CodedOutput) this.delegate;
        output.writeFixed64(fieldNumber, Double.doubleToRawLongBits(value));
    }

    /**
     * Enum values go out as int32, so a negative value is sign-extended into a 10-byte varint.
     * Non-negative values cost the same as with uint32.
     */
    public void writeEnum(int fieldNumber, int value) throws IOException {
        ((CodedOutput) this.delegate).writeInt32(fieldNumber, value);
    }

    public void writeFixed32(int fieldNumber, int value) throws IOException {
        ((CodedOutput) this.delegate).writeFixed32(fieldNumber, value);
    }

    public void writeFixed64(int fieldNumber, long value) throws IOException {
        ((CodedOutput) this.delegate).writeFixed64(fieldNumber, value);
    }

    /**
     * As with writeDouble, the raw 4-byte pattern is kept, NaN payloads included.
     */
    public void writeFloat(int fieldNumber, float value) throws IOException {
        CodedOutput output = (CodedOutput) this.delegate;
        output.writeFixed32(fieldNumber, Float.floatToRawIntBits(value));
    }

    /**
     * A group has no length prefix. It is bracketed by a start tag (wire type 3) and an end tag
     * (wire type 4) with the same field number, so the schema must write the body between the two
     * tags. output.wrapper is this same wrapper, so nested fields come back through it.
     */
    public void writeGroup(int fieldNumber, Object value, SerializationSchema schema) throws IOException {
        CodedOutput output = (CodedOutput) this.delegate;
        MessageBase message = (MessageBase) value;
        output.writeTag(fieldNumber, 3);
        schema.writeTo(message, output.wrapper);
        output.writeTag(fieldNumber, 4);
    }

    public void writeInt32(int fieldNumber, int value) throws IOException {
        ((CodedOutput) this.delegate).writeInt32(fieldNumber, value);
    }

    /**
     * A protobuf int64 is the varint of its two's-complement bits, which is exactly the unsigned
     * encoding, so writeUInt64 is the matching call; -1 goes out as a 10-byte varint.
     */
    public void writeInt64(int fieldNumber, long value) throws IOException {
        ((CodedOutput) this.delegate).writeUInt64(fieldNumber, value);
    }

    /**
     * A length-delimited field (wire type 2) needs its byte length ahead of the body, so
     * getSerializedSize runs before writeTo. If that size and the bytes writeTo actually emits
     * disagree, the reader misparses every field that follows.
     */
    public void writeMessage(int fieldNumber, Object value, SerializationSchema schema) throws IOException {
        CodedOutput output = (CodedOutput) this.delegate;
        MessageBase message = (MessageBase) value;
        output.writeTag(fieldNumber, 2);
        output.writeUInt32NoTag(message.getSerializedSize(schema));
        schema.writeTo(message, output.wrapper);
    }

    /**
     * sfixed32 and fixed32 use the same 4-byte little-endian layout; only the reader's view of the
     * sign differs, so one writer serves both.
     */
    public void writeSFixed32(int fieldNumber, int value) throws IOException {
        ((CodedOutput) this.delegate).writeFixed32(fieldNumber, value);
    }

    /**
     * The 64-bit counterpart of writeSFixed32: the same 8 bytes as fixed64.
     */
    public void writeSFixed64(int fieldNumber, long value) throws IOException {
        ((CodedOutput) this.delegate).writeFixed64(fieldNumber, value);
    }

    /**
     * For a submenu, the whole menu tree is closed from its root before t is told of the change.
     */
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

    /**
     * Zigzag turns signed values into unsigned ones so that small magnitudes stay short varints:
     * 0→0, -1→1, 1→2, -2→3, 2→4. value >> 31 is an arithmetic shift, so it is all ones for
     * negatives and zero otherwise, and the XOR with value << 1 flips the bits only for negatives.
     * Writing -1 with plain writeInt32 would sign-extend it to a 10-byte varint instead of the
     * single byte it takes here.
     */
    public void writeSInt32(int fieldNumber, int value) throws IOException {
        // zigzag encoding
        ((CodedOutput) this.delegate).writeUInt32(fieldNumber, value >> 31 ^ value << 1);
    }

    @Override
    public Object apply(Upstream upstream) {
        return new TransformedUpstream(this, upstream);
    }

    /**
     * Passing null as the varargs array means no arguments. InvocationTargetException is
     * unwrapped, so the cause is the constructor's own exception rather than the reflection
     * wrapper.
     */
    @Override
    public Object newInstance2() {
        Constructor constructor = (Constructor) this.delegate;
        try {
            return constructor.newInstance(null);
        } catch (IllegalAccessException e) {
            SharedHelpers helpers = ReflectionSupport.sharedHelpers;
            throw new RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.10.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e);
        } catch (InstantiationException e2) {
            throw new RuntimeException("Failed to invoke constructor '" + ReflectionSupport.describeConstructor(constructor) + "' with no args", e2);
        } catch (InvocationTargetException e3) {
            throw new RuntimeException("Failed to invoke constructor '" + ReflectionSupport.describeConstructor(constructor) + "' with no args", e3.getCause());
        }
    }

    /**
     * Same zigzag mapping on 64 bits: -1 → 1, 1 → 2, Long.MAX_VALUE → all ones but the lowest bit,
     * Long.MIN_VALUE → all ones. The shift must stay 63; a smaller count would not spread the sign
     * bit over the whole word.
     */
    public void writeSInt64(int fieldNumber, long value) throws IOException {
        // zigzag encoding
        ((CodedOutput) this.delegate).writeUInt64(fieldNumber, value >> 63 ^ value << 1);
    }

    @Override
    public AssetLoader build(LoaderRegistry registry) {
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

    /**
     * The descriptor kinds handled by the null-returning visit methods produce no reference at
     * all.
     */
    @Override
    public Object visitVariable(VariableDecl descriptor, Object data) {
        return null;
    }

    @Override
    public Object lookupEnumValue(EnumEntryDecl descriptor, Object data) {
        return null;
    }

    /**
     * refresh(false) runs only when applyTypeface returns true.
     */
    @Override
    public void onFontRetrieved(Typeface typeface) {
        TypefaceTarget target = (TypefaceTarget) this.delegate;
        if (target.applyTypeface(typeface)) {
            target.refresh(false);
        }
    }

    /**
     * The argument is asked whether it matches the stored value, not the other way round.
     */
    @Override
    public boolean matchesContentType(CoroutineScopeRef contentType) {
        NullChecks.checkNotNullParam(contentType, "contentType");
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

    /**
     * Page events are ignored; all three page callbacks are empty.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Chooses the reference class by mutability and by the number of receivers, counting the
     * extension and dispatch receivers. Example: a var with both receivers gives
     * MutablePropertyRef2, and a val with only a dispatch receiver gives PropertyRef1.
     */
    @Override
    public Object createPropertyBinding(PropertyDecl descriptor, Object data) {
        DeclarationContainer container = (DeclarationContainer) this.delegate;
        NullChecks.checkNotNullParam(descriptor, "descriptor");
        int receiverCount = (descriptor.extensionReceiverParameter != null ? 1 : 0) + (descriptor.dispatchReceiverParameter != null ? 1 : 0);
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

    /**
     * convert, convertDescriptor and convertWith all forward here, so function, constructor and
     * accessor descriptors all become a FunctionRef on the same container.
     */
    @Override
    public Object bindProperty(FunctionDecl descriptor, Object data) {
        return new FunctionRef((DeclarationContainer) this.delegate, descriptor);
    }

    @Override
    public AssetFetcher loadTypeface(AssetManager assetManager, String path) {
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

    /**
     * All three insets are stored before applyInsets runs, so it sees them together. The insets
     * are returned as received.
     */
    @Override
    public InsetsSnapshot onApplyInsets(View view, InsetsSnapshot insets) {
        InsetAwareView insetAwareView = (InsetAwareView) this.delegate;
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

    /**
     * Exceptions from call() reach the caller unchanged, including checked ones that the signature
     * does not declare. The throw in front of sneakyThrow is never reached.
     */
    @Override
    public Object callValue(TaskContext context) {
        try {
            return ((Callable) this.delegate).call();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public ConfigWrapper(Object delegate, int kind) {
        this.kind = kind;
        this.delegate = delegate;
    }

    /**
     * Maps a fetched AppConfigurationTO to AppConfiguration, stores it as JSON, publishes it to
     * the API config holder and returns it. An unrecognised auth, CMP, tab type, tab icon, title
     * icon or display type throws UnmatchedBranchError. Unrecognised start page parts and
     * statistics modules are dropped, and unrecognised banner targets become null. Unrecognised
     * text alignments, web layouts and sizes fall back to defaults.
     */
    @Override
    public Object apply(Object obj) {
        AppConfigurationTO appConfigTO = (AppConfigurationTO) obj;
        NullChecks.checkNotNullParam(appConfigTO, "appConfigTO");
        ConfigurationRepository configurationRepository = (ConfigurationRepository) this.delegate;
        PrenlyRestApiImpl restApi = (PrenlyRestApiImpl) configurationRepository.apiModule.restApi.getValue();
        AppConfigStore appConfigStore = configurationRepository.appConfigStore;
        // This runs before any mapping, so the context token info is cleared even if a later step
        // throws.
        restApi.clearContextTokenInfo();
        AppVariantConfiguration appVariantConfiguration = configurationRepository.appVariantConfiguration;
        NullChecks.checkNotNullParam(appVariantConfiguration, "appVariantConfiguration");
        String appBaseUrl = appConfigTO.getAppBaseUrl();
        String appName = appConfigTO.getAppName();
        Auth auth = appConfigTO.getAuth();
        se.synenia.prenly.domain.model.Auth domainAuth;
        if (auth instanceof OAuth2AuthorizationCode) {
            OAuth2AuthorizationCode code = (OAuth2AuthorizationCode) auth;
            boolean enabled = code.getEnabled();
            boolean showLogin = code.getShowLogin();
            boolean required = code.getRequired();
            OAuth2AuthorizationCode.Config config = code.getConfig();
            se.synenia.prenly.domain.model.OAuth2AuthorizationCode.Config domainConfig;
            if (config != null) {
                String externalLogoutUrl = config.getExternalLogoutUrl();
                String authorizationEndpoint = config.getOauth2().getAuthorizationEndpoint();
                String clientId = config.getOauth2().getClientId();
                String scope = config.getOauth2().getScope();
                se.synenia.prenly.domain.model.OAuth2AuthorizationCode.Oauth2 oauth = new se.synenia.prenly.domain.model.OAuth2AuthorizationCode.Oauth2(authorizationEndpoint, clientId, scope);
                domainConfig = new se.synenia.prenly.domain.model.OAuth2AuthorizationCode.Config(externalLogoutUrl, oauth);
            } else {
                domainConfig = null;
            }
            domainAuth = new se.synenia.prenly.domain.model.OAuth2AuthorizationCode(enabled, showLogin, required, domainConfig);
        } else if (auth instanceof Spid) {
            Spid spid = (Spid) auth;
            boolean enabled = spid.getEnabled();
            boolean showLogin = spid.getShowLogin();
            boolean required = spid.getRequired();
            Spid.Config config = spid.getConfig();
            se.synenia.prenly.domain.model.Spid.Config domainConfig;
            if (config != null) {
                String apiEnvironment = config.getApiEnvironment();
                String publicClientId = config.getOauth2().getPublicClientId();
                String serverClientId = config.getOauth2().getServerClientId();
                se.synenia.prenly.domain.model.Spid.Oauth2 oauth = new se.synenia.prenly.domain.model.Spid.Oauth2(publicClientId, serverClientId);
                domainConfig = new se.synenia.prenly.domain.model.Spid.Config(apiEnvironment, oauth);
            } else {
                domainConfig = null;
            }
            domainAuth = new se.synenia.prenly.domain.model.Spid(enabled, showLogin, required, domainConfig);
        } else if (auth instanceof UserPass) {
            Auth userPass = (UserPass) auth;
            boolean enabled = userPass.getEnabled();
            boolean required = userPass.getRequired();
            boolean showLogin = userPass.getShowLogin();
            domainAuth = new se.synenia.prenly.domain.model.UserPass(enabled, showLogin, required);
        } else if (auth instanceof NoAuthModule) {
            Auth noAuthModule = (NoAuthModule) auth;
            boolean enabled = noAuthModule.getEnabled();
            boolean showLogin = noAuthModule.getShowLogin();
            boolean required = noAuthModule.getRequired();
            domainAuth = new se.synenia.prenly.domain.model.NoAuthModule(enabled, showLogin, required);
        } else {
            // A null auth maps to null; any subtype not listed above throws.
            if (auth != null) {
                throw new UnmatchedBranchError(false);
            }
            domainAuth = null;
        }
        CmpTO cmp = appConfigTO.getCmp();
        Cmp domainCmp;
        // The app variant takes precedence: with useCmp off, NoCmp is used whatever the server
        // sends, and the server's CMP object is never looked at.
        if (!appVariantConfiguration.getUseCmp()) {
            domainCmp = new NoCmp();
        } else if (cmp instanceof PrenlyCmp) {
            PrenlyCmp prenlyCmp = (PrenlyCmp) cmp;
            FeatureByPurpose featureByPurpose = CmpMapper.toFeatureByPurpose(prenlyCmp.getFeatureByPurpose());
            String versionHash = prenlyCmp.getVersionHash();
            PrenlyCmp.Config config = prenlyCmp.getConfig();
            PrenlyCmp.Config.PrenlyCmpTextComponent introduction = config.getTexts().getIntroduction();
            String heading = introduction.getHeading();
            String descriptionHtml = introduction.getDescriptionHtml();
            se.synenia.prenly.domain.consentmanagement.PrenlyCmp.Config.PrenlyCmpTextComponent introductionComponent = new se.synenia.prenly.domain.consentmanagement.PrenlyCmp.Config.PrenlyCmpTextComponent(heading, descriptionHtml);
            PrenlyCmp.Config.PrenlyCmpTextComponent customSettings = config.getTexts().getCustomSettings();
            String customSettingsHeading = customSettings.getHeading();
            String customSettingsDescriptionHtml = customSettings.getDescriptionHtml();
            se.synenia.prenly.domain.consentmanagement.PrenlyCmp.Config.PrenlyCmpTextComponent customSettingsComponent = new se.synenia.prenly.domain.consentmanagement.PrenlyCmp.Config.PrenlyCmpTextComponent(customSettingsHeading, customSettingsDescriptionHtml);
            Iterable purposes = config.getTexts().getPurposes();
            // The size is only a capacity hint; the list still grows if the iterable holds more
            // items.
            int purposeCount = CollectionSizes.sizeOrDefault(purposes, 10);
            ArrayList<se.synenia.prenly.domain.consentmanagement.PrenlyCmp.Config.PrenlyPurposes> purposeList = new ArrayList<>(purposeCount);
            for (PrenlyCmp.Config.PrenlyPurposesTO purposeTO : (Iterable<PrenlyCmp.Config.PrenlyPurposesTO>) purposes) {
                String id = purposeTO.getId();
                String purposeHeading = purposeTO.getHeading();
                String purposeDescriptionHtml = purposeTO.getDescriptionHtml();
                // Both boolean arguments are always false here, whatever the transfer object
                // holds.
                purposeList.add(new se.synenia.prenly.domain.consentmanagement.PrenlyCmp.Config.PrenlyPurposes(id, purposeHeading, purposeDescriptionHtml, false, false, 24, null));
            }
            se.synenia.prenly.domain.consentmanagement.PrenlyCmp.Config.PrenlyCmpTexts texts = new se.synenia.prenly.domain.consentmanagement.PrenlyCmp.Config.PrenlyCmpTexts(introductionComponent, customSettingsComponent, purposeList);
            int consentExpiresIn = config.getConsentExpiresIn();
            int fullyRejectedConsentExpiresIn = config.getFullyRejectedConsentExpiresIn();
            se.synenia.prenly.domain.consentmanagement.PrenlyCmp.Config domainConfig = new se.synenia.prenly.domain.consentmanagement.PrenlyCmp.Config(texts, consentExpiresIn, fullyRejectedConsentExpiresIn);
            domainCmp = new se.synenia.prenly.domain.consentmanagement.PrenlyCmp(featureByPurpose, versionHash, domainConfig);
        } else if (cmp instanceof DidomiCmp) {
            DidomiCmp didomiCmp = (DidomiCmp) cmp;
            FeatureByPurpose featureByPurpose = CmpMapper.toFeatureByPurpose(didomiCmp.getFeatureByPurpose());
            String versionHash = didomiCmp.getVersionHash();
            DidomiCmp.Config config = didomiCmp.getConfig();
            String apiKey = config.getApiKey();
            String noticeId = config.getNoticeId();
            // The map is built over every Purpose value, in declaration order. A purpose whose id
            // is null, or one not listed in the switch, gets no entry, so an absent key means no
            // id was configured.
            EnumMap<Cmp.Purpose, String> purposeIds = new EnumMap<>(Cmp.Purpose.class);
            for (Cmp.Purpose purpose : Cmp.Purpose.values()) {
                String purposeId;
                switch (purpose) {
                    case FUNCTIONAL:
                        purposeId = config.getPurposeIds().getFunctional();
                        break;
                    case ANALYTICAL:
                        purposeId = config.getPurposeIds().getAnalytical();
                        break;
                    case MARKETING:
                        purposeId = config.getPurposeIds().getMarketing();
                        break;
                    default:
                        purposeId = null;
                        break;
                }
                if (purposeId != null) {
                    purposeIds.put(purpose, purposeId);
                }
            }
            Map vendorIds = CmpMapper.toIdsByFeature(config.getVendorIdsByFeature());
            se.synenia.prenly.domain.consentmanagement.DidomiCmp.Config domainConfig = new se.synenia.prenly.domain.consentmanagement.DidomiCmp.Config(apiKey, noticeId, purposeIds, vendorIds);
            domainCmp = new se.synenia.prenly.domain.consentmanagement.DidomiCmp(featureByPurpose, versionHash, domainConfig);
        } else if (cmp instanceof SourcepointCmp) {
            SourcepointCmp sourcepointCmp = (SourcepointCmp) cmp;
            FeatureByPurpose featureByPurpose = CmpMapper.toFeatureByPurpose(sourcepointCmp.getFeatureByPurpose());
            String versionHash = sourcepointCmp.getVersionHash();
            SourcepointCmp.Config config = sourcepointCmp.getConfig();
            int accountId = config.getAccountId();
            int propertyId = config.getPropertyId();
            String propertyName = config.getPropertyName();
            String privacyManagerId = config.getPrivacyManagerId();
            // Same rule as the Didomi map, but with a list of ids per purpose. An empty list is
            // kept; only null is skipped.
            EnumMap<Cmp.Purpose, List<String>> purposeIds = new EnumMap<>(Cmp.Purpose.class);
            for (Cmp.Purpose purpose : Cmp.Purpose.values()) {
                List<String> ids;
                switch (purpose) {
                    case FUNCTIONAL:
                        ids = config.getPurposeIds().getFunctional();
                        break;
                    case ANALYTICAL:
                        ids = config.getPurposeIds().getAnalytical();
                        break;
                    case MARKETING:
                        ids = config.getPurposeIds().getMarketing();
                        break;
                    default:
                        ids = null;
                        break;
                }
                if (ids != null) {
                    purposeIds.put(purpose, ids);
                }
            }
            se.synenia.prenly.domain.consentmanagement.SourcepointCmp.Config domainConfig = new se.synenia.prenly.domain.consentmanagement.SourcepointCmp.Config(accountId, propertyId, propertyName, privacyManagerId, purposeIds);
            domainCmp = new se.synenia.prenly.domain.consentmanagement.SourcepointCmp(featureByPurpose, versionHash, domainConfig);
        } else if (cmp instanceof UsercentricsCmp) {
            UsercentricsCmp usercentricsCmp = (UsercentricsCmp) cmp;
            FeatureByPurpose featureByPurpose = CmpMapper.toFeatureByPurpose(usercentricsCmp.getFeatureByPurpose());
            String versionHash = usercentricsCmp.getVersionHash();
            UsercentricsCmp.Config config = usercentricsCmp.getConfig();
            String settingsId = config.getSettingsId();
            Map serviceIds = CmpMapper.toIdsByFeature(config.getServiceIdsByFeature());
            se.synenia.prenly.domain.consentmanagement.UsercentricsCmp.Config domainConfig = new se.synenia.prenly.domain.consentmanagement.UsercentricsCmp.Config(settingsId, serviceIds);
            domainCmp = new se.synenia.prenly.domain.consentmanagement.UsercentricsCmp(featureByPurpose, versionHash, domainConfig);
        } else {
            // Both a NoCmp transfer object and a null cmp map to NoCmp; any other type throws.
            if (!(cmp instanceof se.synenia.prenlyapi.api.model.appconfig.NoCmp) && cmp != null) {
                throw new UnmatchedBranchError(false);
            }
            domainCmp = new NoCmp();
        }
        // Favorites, archive, premium ads, settings, title page, context token and push
        // notification are all read without null checks, so each must be present in the transfer
        // object.
        boolean titlesEnabled = appConfigTO.getFavorites().getTitlesEnabled();
        AppConfigFavorites favorites = new AppConfigFavorites(titlesEnabled);
        Date datepickerEarliestDate = appConfigTO.getArchive().getDatepickerEarliestDate();
        boolean searchEnabled = appConfigTO.getArchive().getSearchEnabled();
        boolean titleSingleSelect = appConfigTO.getArchive().getTitleSingleSelect();
        StartPage startPage = appConfigTO.getStartPage();
        String checksum;
        if (startPage != null) {
            checksum = startPage.getChecksum();
        } else {
            checksum = null;
        }
        boolean sharingEnabled = appConfigTO.getSharingEnabled();
        Theme theme = appConfigTO.getTheme();
        Definition definition;
        TopBar topbar;
        String lightBackgroundColor;
        // Each of the eight bar colors below is read on its own and becomes null when the theme,
        // the definition or the bar object is absent. DualColor always takes the light value first
        // and the dark value second.
        if (theme != null && (definition = theme.getDefinition()) != null && (topbar = definition.getTopbar()) != null) {
            lightBackgroundColor = topbar.getLightBackgroundColor();
        } else {
            lightBackgroundColor = null;
        }
        Theme darkBackgroundTheme = appConfigTO.getTheme();
        Definition darkBackgroundDefinition;
        TopBar darkBackgroundTopbar;
        String darkBackgroundColor;
        if (darkBackgroundTheme != null && (darkBackgroundDefinition = darkBackgroundTheme.getDefinition()) != null
                && (darkBackgroundTopbar = darkBackgroundDefinition.getTopbar()) != null) {
            darkBackgroundColor = darkBackgroundTopbar.getDarkBackgroundColor();
        } else {
            darkBackgroundColor = null;
        }
        DualColor topBarBackgroundColor = new DualColor(lightBackgroundColor, darkBackgroundColor);
        Theme lightTextTheme = appConfigTO.getTheme();
        Definition lightTextDefinition;
        TopBar lightTextTopbar;
        String lightTextColor;
        if (lightTextTheme != null && (lightTextDefinition = lightTextTheme.getDefinition()) != null
                && (lightTextTopbar = lightTextDefinition.getTopbar()) != null) {
            lightTextColor = lightTextTopbar.getLightTextColor();
        } else {
            lightTextColor = null;
        }
        Theme darkTextTheme = appConfigTO.getTheme();
        Definition darkTextDefinition;
        TopBar darkTextTopbar;
        String darkTextColor;
        if (darkTextTheme != null && (darkTextDefinition = darkTextTheme.getDefinition()) != null
                && (darkTextTopbar = darkTextDefinition.getTopbar()) != null) {
            darkTextColor = darkTextTopbar.getDarkTextColor();
        } else {
            darkTextColor = null;
        }
        DualColor topBarTextColor = new DualColor(lightTextColor, darkTextColor);
        Theme lightSelectedTextTheme = appConfigTO.getTheme();
        Definition lightSelectedTextDefinition;
        TabBar lightSelectedTextTabbar;
        String lightSelectedTextColor;
        if (lightSelectedTextTheme != null && (lightSelectedTextDefinition = lightSelectedTextTheme.getDefinition()) != null
                && (lightSelectedTextTabbar = lightSelectedTextDefinition.getTabbar()) != null) {
            lightSelectedTextColor = lightSelectedTextTabbar.getLightSelectedTextColor();
        } else {
            lightSelectedTextColor = null;
        }
        Theme darkSelectedTextTheme = appConfigTO.getTheme();
        Definition darkSelectedTextDefinition;
        TabBar darkSelectedTextTabbar;
        String darkSelectedTextColor;
        if (darkSelectedTextTheme != null && (darkSelectedTextDefinition = darkSelectedTextTheme.getDefinition()) != null
                && (darkSelectedTextTabbar = darkSelectedTextDefinition.getTabbar()) != null) {
            darkSelectedTextColor = darkSelectedTextTabbar.getDarkSelectedTextColor();
        } else {
            darkSelectedTextColor = null;
        }
        DualColor tabBarSelectedTextColor = new DualColor(lightSelectedTextColor, darkSelectedTextColor);
        Theme tabBarLightBackgroundTheme = appConfigTO.getTheme();
        Definition tabBarLightBackgroundDefinition;
        TabBar tabBarLightBackgroundTabbar;
        String tabBarLightBackgroundColor;
        if (tabBarLightBackgroundTheme != null && (tabBarLightBackgroundDefinition = tabBarLightBackgroundTheme.getDefinition()) != null
                && (tabBarLightBackgroundTabbar = tabBarLightBackgroundDefinition.getTabbar()) != null) {
            tabBarLightBackgroundColor = tabBarLightBackgroundTabbar.getLightBackgroundColor();
        } else {
            tabBarLightBackgroundColor = null;
        }
        Theme tabBarDarkBackgroundTheme = appConfigTO.getTheme();
        Definition tabBarDarkBackgroundDefinition;
        TabBar tabBarDarkBackgroundTabbar;
        String tabBarDarkBackgroundColor;
        if (tabBarDarkBackgroundTheme != null && (tabBarDarkBackgroundDefinition = tabBarDarkBackgroundTheme.getDefinition()) != null
                && (tabBarDarkBackgroundTabbar = tabBarDarkBackgroundDefinition.getTabbar()) != null) {
            tabBarDarkBackgroundColor = tabBarDarkBackgroundTabbar.getDarkBackgroundColor();
        } else {
            tabBarDarkBackgroundColor = null;
        }
        DualColor tabBarBackgroundColor = new DualColor(tabBarLightBackgroundColor, tabBarDarkBackgroundColor);
        Iterable tabPages = appConfigTO.getTabPages();
        StartPage webContentStartPage = appConfigTO.getStartPage();
        StartPageDefinition webContentDefinition;
        StartPageLayout webContentLayout;
        Iterable parts;
        if (webContentStartPage != null && (webContentDefinition = webContentStartPage.getDefinition()) != null
                && (webContentLayout = webContentDefinition.layout) != null) {
            parts = webContentLayout.getParts();
        } else {
            parts = null;
        }
        // emptyList starts as the shared EmptyItems instance and serves as the fallback here. It
        // is reassigned to the statistics module list further down, which does not change
        // webContentUrls.
        List emptyList = EmptyItems.instance;
        List webContentUrls;
        // Collects the sourceUrl of every web content part in layout order, skipping parts that
        // have no params or no URL. A custom tab counts as on the start page when its URL is in
        // this list.
        if (parts != null) {
            ArrayList urls = new ArrayList<>();
            webContentUrls = urls;
            for (StartPagePart part : (Iterable<StartPagePart>) parts) {
                StartPagePartWebContent webContent;
                if (part instanceof StartPagePartWebContent) {
                    webContent = (StartPagePartWebContent) part;
                } else {
                    webContent = null;
                }
                WebContentStartPageComponentParams webParams;
                String sourceUrl;
                if (webContent != null && (webParams = webContent.params) != null) {
                    sourceUrl = webParams.sourceUrl;
                } else {
                    sourceUrl = null;
                }
                if (sourceUrl != null) {
                    urls.add(sourceUrl);
                }
            }
        } else {
            webContentUrls = emptyList;
        }
        int tabPageCount = CollectionSizes.sizeOrDefault(tabPages, 10);
        ArrayList domainTabPages = new ArrayList<>(tabPageCount);
        for (TabPage tabPage : (Iterable<TabPage>) tabPages) {
            String name = tabPage.getName();
            TabPage.TabPageType type = tabPage.getType();
            se.synenia.prenly.domain.model.startpage.TabPage.TabPageType domainType;
            // A null type throws NullPointerException from the switch. A TabPageType constant with
            // no case here throws UnmatchedBranchError.
            switch (type) {
                case START:
                    domainType = se.synenia.prenly.domain.model.startpage.TabPage.TabPageType.START;
                    break;
                case ARCHIVE:
                    domainType = se.synenia.prenly.domain.model.startpage.TabPage.TabPageType.ARCHIVE;
                    break;
                case MY_CONTENT:
                    domainType = se.synenia.prenly.domain.model.startpage.TabPage.TabPageType.MY_CONTENT;
                    break;
                case TITLE_PAGE:
                    domainType = se.synenia.prenly.domain.model.startpage.TabPage.TabPageType.TITLE_PAGE;
                    break;
                case PODCASTS:
                    domainType = se.synenia.prenly.domain.model.startpage.TabPage.TabPageType.PODCASTS;
                    break;
                case SETTINGS:
                    domainType = se.synenia.prenly.domain.model.startpage.TabPage.TabPageType.SETTINGS;
                    break;
                case CUSTOM:
                    domainType = se.synenia.prenly.domain.model.startpage.TabPage.TabPageType.CUSTOM;
                    break;
                case UNKNOWN:
                    domainType = se.synenia.prenly.domain.model.startpage.TabPage.TabPageType.UNKNOWN;
                    break;
                default:
                    throw new UnmatchedBranchError(false);
            }
            TabPage.Icon icon = tabPage.getIcon();
            se.synenia.prenly.domain.model.startpage.TabPage.Icon domainIcon;
            // A null icon is neither Predefined nor Custom, so it throws UnmatchedBranchError like
            // any other type.
            if (icon instanceof TabPage.Icon.Predefined) {
                domainIcon = StartPageMapper.toDomainIcon((TabPage.Icon.Predefined) icon);
            } else {
                if (!(icon instanceof TabPage.Icon.Custom)) {
                    throw new UnmatchedBranchError(false);
                }
                TabPage.Icon.Custom custom = (TabPage.Icon.Custom) icon;
                String customName = custom.getName();
                se.synenia.prenly.domain.model.startpage.TabPage.Icon.Predefined fallbackIcon = StartPageMapper.toDomainIcon(custom.getFallbackIcon());
                domainIcon = new se.synenia.prenly.domain.model.startpage.TabPage.Icon.Custom(customName, fallbackIcon);
            }
            TabPage.CustomTabProperties customTabProperties = tabPage.getCustomTabProperties();
            se.synenia.prenly.domain.model.startpage.TabPage.CustomTabProperties domainProperties;
            if (customTabProperties != null) {
                String url = customTabProperties.getUrl();
                boolean showBrowserNavigator = customTabProperties.getShowBrowserNavigator();
                List<String> extraHttpHeaders = customTabProperties.getExtraHttpHeaders();
                boolean enableJsBridge = customTabProperties.getEnableJsBridge();
                // List.contains compares with equals, so the match is exact: a trailing slash or a
                // difference in case makes it a different URL.
                boolean onStartPage = webContentUrls.contains(customTabProperties.getUrl());
                domainProperties = new se.synenia.prenly.domain.model.startpage.TabPage.CustomTabProperties(extraHttpHeaders, url, showBrowserNavigator, enableJsBridge, onStartPage);
            } else {
                domainProperties = null;
            }
            domainTabPages.add(new se.synenia.prenly.domain.model.startpage.TabPage(domainIcon, name, domainType, domainProperties));
        }
        Iterable inAppProducts = appConfigTO.getInAppProducts();
        int productCount = CollectionSizes.sizeOrDefault(inAppProducts, 10);
        ArrayList products = new ArrayList<>(productCount);
        for (InAppProduct product : (Iterable<InAppProduct>) inAppProducts) {
            String productName = product.getProductName();
            String purchaseType = product.getPurchaseType();
            List<Integer> titleIds = product.getTitleIds();
            boolean active = product.getActive();
            products.add(new se.synenia.prenly.domain.model.InAppProduct(productName, purchaseType, titleIds, active));
        }
        ArrayList productList = CollectionUtils.toArrayList(products);
        List<Integer> titleIdsWithAds = appConfigTO.getTitleIdsWithAds();
        StartPage dataStartPage = appConfigTO.getStartPage();
        StartPageDefinition startPageDefinition;
        StartPageData startPageData;
        // Start page data exists only when both the start page and its definition are present. In
        // that case a null topBar, title icon, layout or parts list is rejected by
        // checkNotNullValue, and the whole mapping stops there.
        if (dataStartPage != null && (startPageDefinition = dataStartPage.getDefinition()) != null) {
            DualColor backgroundColor = new DualColor(startPageDefinition.getLightBackgroundColor(), startPageDefinition.getDarkBackgroundColor());
            String backgroundImage = startPageDefinition.getBackgroundImage();
            StartPageTopBar topBar = startPageDefinition.getTopBar();
            NullChecks.checkNotNullValue(topBar, "getTopBar(...)");
            DualColor topBarBackground = new DualColor(topBar.lightBackgroundColor, topBar.darkBackgroundColor);
            String lightImage = topBar.lightImage;
            String darkImage = topBar.darkImage;
            DualColor topBarText = new DualColor(topBar.lightTextColor, topBar.darkTextColor);
            boolean hidden = topBar.hidden;
            StartPageUserPreferredTitleIcon userPreferredTitleIcon = topBar.userPreferredTitleIcon;
            NullChecks.checkNotNullValue(userPreferredTitleIcon, "userPreferredTitleIcon");
            se.synenia.prenly.domain.model.startpage.StartPageTopBar.UserPreferredTitleIcon titleIcon;
            // Only Random and Newspaper are mapped; any other value throws.
            switch (userPreferredTitleIcon) {
                case Random:
                    titleIcon = se.synenia.prenly.domain.model.startpage.StartPageTopBar.UserPreferredTitleIcon.Random;
                    break;
                case Newspaper:
                    titleIcon = se.synenia.prenly.domain.model.startpage.StartPageTopBar.UserPreferredTitleIcon.Newspaper;
                    break;
                default:
                    throw new UnmatchedBranchError(false);
            }
            se.synenia.prenly.domain.model.startpage.StartPageTopBar domainTopBar = new se.synenia.prenly.domain.model.startpage.StartPageTopBar(topBarBackground, lightImage, darkImage, topBarText, hidden, titleIcon);
            StartPageLayout startPageLayout = startPageDefinition.layout;
            NullChecks.checkNotNullValue(startPageLayout, "layout");
            Object layoutCompanion = se.synenia.prenly.domain.model.StartPageLayout.Companion;
            String type = startPageLayout.getType();
            Iterable layoutParts = startPageLayout.getParts();
            NullChecks.checkNotNullValue(layoutParts, "getParts(...)");
            ArrayList domainParts = new ArrayList<>();
            // Parts keep their layout order. A part of a type not listed here maps to null and is
            // dropped without error.
            for (StartPagePart part : (Iterable<StartPagePart>) layoutParts) {
                Object domainPart;
                if (part instanceof StartPagePartArticles) {
                    StartPagePartArticles articles = (StartPagePartArticles) part;
                    Integer id = articles.id;
                    ArticlesParams articlesParams = articles.params;
                    NullChecks.checkNotNullValue(articlesParams, "params");
                    String header = articlesParams.getHeader();
                    String description = articlesParams.getDescription();
                    List<Integer> titles = articlesParams.getTitles();
                    NullChecks.checkNotNullValue(titles, "getTitles(...)");
                    domainPart = new se.synenia.prenly.domain.model.startpage.StartPagePartArticles(id, new se.synenia.prenly.domain.model.startpage.ArticlesParams(header, description, CollectionUtils.toArrayList(titles), articlesParams.getIssueId(), articlesParams.getShowAudioPlayAll(), articlesParams.getShowAudioPlayAndQueue(), new DualColor(articlesParams.getLightBackgroundColor(), articlesParams.getDarkBackgroundColor()), new DualColor(articlesParams.getLightArticleBackgroundColor(), articlesParams.getDarkArticleBackgroundColor()), new DualColor(articlesParams.getLightArticleImageBackgroundColor(), articlesParams.getDarkArticleImageBackgroundColor()), new DualColor(articlesParams.getLightHeaderTextColor(), articlesParams.getDarkHeaderTextColor()), new DualColor(articlesParams.getLightDescriptionTextColor(), articlesParams.getDarkDescriptionTextColor()), new DualColor(articlesParams.getLightArticleLabelTextColor(), articlesParams.getDarkArticleLabelTextColor()), new DualColor(articlesParams.getLightArticleHeadingTextColor(), articlesParams.getDarkArticleHeadingTextColor()), new DualColor(articlesParams.getLightArticleExcerptTextColor(), articlesParams.getDarkArticleExcerptTextColor()), new DualColor(articlesParams.getLightPlayAllButtonTextColor(), articlesParams.getDarkPlayAllButtonTextColor()), new DualColor(articlesParams.getLightPlayIconColor(), articlesParams.getDarkPlayIconColor()), new DualColor(articlesParams.getLightQueueIconColor(), articlesParams.getDarkQueueIconColor())));
                } else if (part instanceof StartPagePartLatestIssueHeader) {
                    LatestIssueParams latestIssueParams = ((StartPagePartLatestIssueHeader) part).params;
                    NullChecks.checkNotNullValue(latestIssueParams, "params");
                    domainPart = new se.synenia.prenly.domain.model.startpage.StartPagePartLatestIssueHeader(new se.synenia.prenly.domain.model.LatestIssueParams(latestIssueParams.getHeader(), latestIssueParams.getSubheader(), latestIssueParams.getTitles(), latestIssueParams.getIssueId(), latestIssueParams.getLogotype(), new DualColor(latestIssueParams.lightBackgroundColor, latestIssueParams.darkBackgroundColor), new DualColor(latestIssueParams.lightDescriptionBackgroundColor, latestIssueParams.darkDescriptionBackgroundColor), new DualColor(latestIssueParams.lightPrimaryTextColor, latestIssueParams.darkPrimaryTextColor), new DualColor(latestIssueParams.lightSecondaryTextColor, latestIssueParams.darkSecondaryTextColor), new DualColor(latestIssueParams.lightButtonBackgroundColor, latestIssueParams.darkButtonBackgroundColor), new DualColor(latestIssueParams.lightButtonTextColor, latestIssueParams.darkButtonTextColor), latestIssueParams.getButtonText(), latestIssueParams.showIssueDownloadButton));
                } else if (part instanceof StartPagePartSingleIssue) {
                    SingleIssueStartPageComponentParams singleIssueParams = ((StartPagePartSingleIssue) part).params;
                    NullChecks.checkNotNullValue(singleIssueParams, "params");
                    List<Integer> titles = singleIssueParams.titles;
                    NullChecks.checkNotNullValue(titles, "titles");
                    domainPart = new se.synenia.prenly.domain.model.startpage.StartPagePartSingleIssue(new se.synenia.prenly.domain.model.startpage.SingleIssueStartPageComponentParams(titles, singleIssueParams.issueId, singleIssueParams.header, singleIssueParams.subHeader, new DualColor(singleIssueParams.lightBackgroundColor, singleIssueParams.darkBackgroundColor), new DualColor(singleIssueParams.lightHeaderTextColor, singleIssueParams.darkHeaderTextColor), new DualColor(singleIssueParams.lightSubheaderTextColor, singleIssueParams.darkSubheaderTextColor), new DualColor(singleIssueParams.lightBodyTextColor, singleIssueParams.darkBodyTextColor), new DualColor(singleIssueParams.lightButtonColor, singleIssueParams.darkButtonColor), singleIssueParams.showIssueDownloadButton));
                } else if (part instanceof StartPagePartBanner) {
                    BannerParams bannerParams = ((StartPagePartBanner) part).params;
                    NullChecks.checkNotNullValue(bannerParams, "params");
                    List<BannerImage> lightImages = bannerParams.lightImages;
                    NullChecks.checkNotNullValue(lightImages, "lightImages");
                    ArrayList domainLightImages = StartPageMapper.toDomainBannerImages(lightImages);
                    List<BannerImage> darkImages = bannerParams.darkImages;
                    // Dark images are optional and stay null rather than becoming an empty list.
                    ArrayList domainDarkImages = darkImages != null ? StartPageMapper.toDomainBannerImages(darkImages) : null;
                    BannerTarget bannerTarget = bannerParams.target;
                    NullChecks.checkNotNullValue(bannerTarget, "target");
                    se.synenia.prenly.domain.model.startpage.banner.BannerTarget domainTarget;
                    if (bannerTarget instanceof BannerTargetIssue) {
                        BannerTargetIssue issueTarget = (BannerTargetIssue) bannerTarget;
                        domainTarget = new se.synenia.prenly.domain.model.startpage.banner.BannerTargetIssue(new BannerTargetIssueData(issueTarget.data.title, issueTarget.data.issue));
                    } else if (bannerTarget instanceof BannerTargetLink) {
                        domainTarget = new se.synenia.prenly.domain.model.startpage.banner.BannerTargetLink(new BannerTargetLinkData(((BannerTargetLink) bannerTarget).data.url));
                    } else if (bannerTarget instanceof BannerTargetLogin) {
                        domainTarget = se.synenia.prenly.domain.model.startpage.banner.BannerTargetLogin.INSTANCE;
                    } else if (bannerTarget instanceof BannerTargetApp) {
                        domainTarget = new se.synenia.prenly.domain.model.startpage.banner.BannerTargetApp(new BannerTargetAppData(((BannerTargetApp) bannerTarget).data.appId));
                    } else {
                        // An empty target maps to the shared empty instance. Any other
                        // unrecognised target becomes null, and the banner is still kept.
                        domainTarget = bannerTarget instanceof BannerTargetEmpty
                                ? se.synenia.prenly.domain.model.startpage.banner.BannerTargetEmpty.INSTANCE : null;
                    }
                    String altText = bannerParams.altText;
                    domainPart = new se.synenia.prenly.domain.model.startpage.StartPagePartBanner(new se.synenia.prenly.domain.model.startpage.banner.BannerParams(domainLightImages, domainDarkImages, domainTarget, altText));
                } else if (part instanceof StartPagePartText) {
                    TextStartPageComponentParams textParams = ((StartPagePartText) part).params;
                    NullChecks.checkNotNullValue(textParams, "params");
                    String headerHtml = textParams.headerHtml;
                    String bodyHtml = textParams.bodyHtml;
                    TextStartPageComponentParams.TextAlignment textAlignment = textParams.alignment;
                    NullChecks.checkNotNullValue(textAlignment, "alignment");
                    se.synenia.prenly.domain.model.startpage.TextStartPageComponentParams.TextAlignment domainAlignment;
                    // Alignments other than LEFT, CENTER and RIGHT fall back to the domain default
                    // rather than throwing.
                    switch (textAlignment) {
                        case LEFT:
                            domainAlignment = se.synenia.prenly.domain.model.startpage.TextStartPageComponentParams.TextAlignment.LEFT;
                            break;
                        case CENTER:
                            domainAlignment = se.synenia.prenly.domain.model.startpage.TextStartPageComponentParams.TextAlignment.CENTER;
                            break;
                        case RIGHT:
                            domainAlignment = se.synenia.prenly.domain.model.startpage.TextStartPageComponentParams.TextAlignment.RIGHT;
                            break;
                        default:
                            domainAlignment = se.synenia.prenly.domain.model.startpage.TextStartPageComponentParams.TextAlignment.Companion.getDEFAULT();
                            break;
                    }
                    domainPart = new se.synenia.prenly.domain.model.startpage.StartPagePartText(new se.synenia.prenly.domain.model.startpage.TextStartPageComponentParams(headerHtml, bodyHtml, domainAlignment, new DualColor(textParams.lightBackgroundColor, textParams.darkBackgroundColor), new DualColor(textParams.lightHeaderTextColor, textParams.darkHeaderTextColor), new DualColor(textParams.lightBodyTextColor, textParams.darkBodyTextColor), new DualColor(textParams.lightLinkTextColor, textParams.darkLinkTextColor)));
                } else if (part instanceof StartPagePartCarouselLarge) {
                    CarouselStartPageComponentParams carouselParams = ((StartPagePartCarouselLarge) part).params;
                    NullChecks.checkNotNullValue(carouselParams, "params");
                    domainPart = new se.synenia.prenly.domain.model.startpage.StartPagePartCarouselLarge(StartPageMapper.toDomainCarouselParams(carouselParams));
                } else if (part instanceof StartPagePartCarouselMedium) {
                    CarouselStartPageComponentParams carouselParams = ((StartPagePartCarouselMedium) part).params;
                    NullChecks.checkNotNullValue(carouselParams, "params");
                    domainPart = new se.synenia.prenly.domain.model.startpage.StartPagePartCarouselMedium(StartPageMapper.toDomainCarouselParams(carouselParams));
                } else if (part instanceof StartPagePartCarouselSmall) {
                    CarouselStartPageComponentParams carouselParams = ((StartPagePartCarouselSmall) part).params;
                    NullChecks.checkNotNullValue(carouselParams, "params");
                    domainPart = new se.synenia.prenly.domain.model.startpage.StartPagePartCarouselSmall(StartPageMapper.toDomainCarouselParams(carouselParams));
                } else if (part instanceof StartPagePartCarousel) {
                    StartPagePartCarousel carousel = (StartPagePartCarousel) part;
                    CarouselStartPageComponentParams carouselParams = carousel.params;
                    NullChecks.checkNotNullValue(carouselParams, "params");
                    domainPart = new se.synenia.prenly.domain.model.startpage.StartPagePartCarousel(StartPageMapper.toDomainCarouselParams(carouselParams), carousel.id);
                } else if (part instanceof StartPagePartTitleGroup) {
                    StartPagePartTitleGroup group = (StartPagePartTitleGroup) part;
                    int id = group.id;
                    TitleGroupStartPageComponentParams groupParams = group.params;
                    NullChecks.checkNotNullValue(groupParams, "params");
                    Object groupParamsCompanion = se.synenia.prenly.domain.model.startpage.TitleGroupStartPageComponentParams.Companion;
                    int internalSpacing = groupParams.internalSpacing;
                    int externalSpacing = groupParams.externalSpacing;
                    List<String> groupTypes = groupParams._groupTypes;
                    NullChecks.checkNotNullValue(groupTypes, "_groupTypes");
                    ComponentHolder primaryComponent = groupParams.primaryComponent;
                    NullChecks.checkNotNullValue(primaryComponent, "primaryComponent");
                    Object holderCompanion = se.synenia.prenly.domain.model.startpage.ComponentHolder.Companion;
                    String primaryName = primaryComponent.name;
                    NullChecks.checkNotNullValue(primaryName, "name");
                    LinkedHashMap<String, Object> primaryParams = primaryComponent.params;
                    se.synenia.prenly.domain.model.startpage.ComponentHolder primaryHolder = new se.synenia.prenly.domain.model.startpage.ComponentHolder(primaryName, primaryParams);
                    ComponentHolder secondaryComponent = groupParams.secondaryComponent;
                    NullChecks.checkNotNullValue(secondaryComponent, "secondaryComponent");
                    String secondaryName = secondaryComponent.name;
                    NullChecks.checkNotNullValue(secondaryName, "name");
                    LinkedHashMap<String, Object> secondaryParams = secondaryComponent.params;
                    se.synenia.prenly.domain.model.startpage.ComponentHolder secondaryHolder = new se.synenia.prenly.domain.model.startpage.ComponentHolder(secondaryName, secondaryParams);
                    domainPart = new se.synenia.prenly.domain.model.startpage.StartPagePartTitleGroup(id, new se.synenia.prenly.domain.model.startpage.TitleGroupStartPageComponentParams(internalSpacing, externalSpacing, groupTypes, primaryHolder, secondaryHolder));
                } else if (part instanceof StartPagePartHistorical) {
                    CarouselStartPageComponentParams carouselParams = ((StartPagePartHistorical) part).params;
                    NullChecks.checkNotNullValue(carouselParams, "params");
                    domainPart = new se.synenia.prenly.domain.model.startpage.StartPagePartHistorical(StartPageMapper.toDomainCarouselParams(carouselParams));
                } else if (part instanceof StartPagePartPodcast) {
                    StartPagePartPodcast podcastPart = (StartPagePartPodcast) part;
                    int id = podcastPart.id;
                    PodcastStartPageComponentParams podcastParams = podcastPart.params;
                    NullChecks.checkNotNullValue(podcastParams, "params");
                    domainPart = new se.synenia.prenly.domain.model.startpage.StartPagePartPodcast(id, new se.synenia.prenly.domain.model.startpage.PodcastStartPageComponentParams(podcastParams.getHeader(), podcastParams.getDescription(), podcastParams.getPodcastChannelIds(), podcastParams.getSortOrder(), podcastParams.getEpisodesLimit(), podcastParams.getIncludeElements(), new DualColor(podcastParams.getLightBackgroundColor(), podcastParams.getDarkBackgroundColor()), new DualColor(podcastParams.getLightHeaderTextColor(), podcastParams.getDarkHeaderTextColor()), new DualColor(podcastParams.getLightDescriptionTextColor(), podcastParams.getDarkDescriptionTextColor()), new DualColor(podcastParams.getLightPlayIconColor(), podcastParams.getDarkPlayIconColor()), new DualColor(podcastParams.getLightQueueIconColor(), podcastParams.getDarkQueueIconColor()), new DualColor(podcastParams.getLightPodcastEpisodeBackgroundColor(), podcastParams.getDarkPodcastEpisodeBackgroundColor()), new DualColor(podcastParams.getLightPodcastImageBackgroundColor(), podcastParams.getDarkPodcastImageBackgroundColor()), new DualColor(podcastParams.getLightLabelTextColor(), podcastParams.getDarkLabelTextColor()), new DualColor(podcastParams.getLightEpisodeNameTextColor(), podcastParams.getDarkEpisodeNameTextColor()), new DualColor(podcastParams.getLightPodcastsLinkTextColor(), podcastParams.getDarkPodcastsLinkTextColor()), podcastParams.getPodcastsLinkText()));
                } else if (part instanceof StartPagePartEmpty) {
                    CarouselStartPageComponentParams carouselParams = ((StartPagePartEmpty) part).params;
                    NullChecks.checkNotNullValue(carouselParams, "params");
                    domainPart = new se.synenia.prenly.domain.model.startpage.StartPagePartEmpty(StartPageMapper.toDomainCarouselParams(carouselParams));
                } else if (part instanceof StartPagePartWebContent) {
                    StartPagePartWebContent webContent = (StartPagePartWebContent) part;
                    int id = webContent.id;
                    WebContentStartPageComponentParams webParams = webContent.params;
                    NullChecks.checkNotNullValue(webParams, "params");
                    String componentId = webParams.component_id;
                    NullChecks.checkNotNullValue(componentId, "component_id");
                    String header = webParams.header;
                    NullChecks.checkNotNullValue(header, "header");
                    String description = webParams.description;
                    NullChecks.checkNotNullValue(description, "description");
                    String layoutName = webParams.layout;
                    // Only the exact string "multiline" gives MULTILINE; "inline", null and every
                    // other value give INLINE.
                    se.synenia.prenly.domain.model.startpage.WebContentStartPageComponentParams.LayoutMode layoutMode = NullChecks.areEqual(layoutName, "inline")
                            ? se.synenia.prenly.domain.model.startpage.WebContentStartPageComponentParams.LayoutMode.INLINE
                            : NullChecks.areEqual(layoutName, "multiline")
                            ? se.synenia.prenly.domain.model.startpage.WebContentStartPageComponentParams.LayoutMode.MULTILINE
                            : se.synenia.prenly.domain.model.startpage.WebContentStartPageComponentParams.LayoutMode.INLINE;
                    String size = webParams.size;
                    CarouselSize carouselSize;
                    // Matching is exact and case-sensitive. Null, "Medium" and any other value
                    // fall back to xlarge, the same as an explicit "xlarge".
                    if (size != null) {
                        switch (size) {
                            case "medium":
                                carouselSize = CarouselSize.medium;
                                break;
                            case "xlarge":
                                carouselSize = CarouselSize.xlarge;
                                break;
                            case "large":
                                carouselSize = CarouselSize.large;
                                break;
                            case "small":
                                carouselSize = CarouselSize.small;
                                break;
                            default:
                                carouselSize = CarouselSize.xlarge;
                                break;
                        }
                    } else {
                        carouselSize = CarouselSize.xlarge;
                    }
                    String sourceUrl = webParams.sourceUrl;
                    NullChecks.checkNotNullValue(sourceUrl, "sourceUrl");
                    String tabLinkText = webParams.tabLinkText;
                    domainPart = new se.synenia.prenly.domain.model.startpage.StartPagePartWebContent(id, new se.synenia.prenly.domain.model.startpage.WebContentStartPageComponentParams(componentId, header, description, layoutMode, carouselSize, sourceUrl, tabLinkText, new DualColor(webParams.lightBackgroundColor, webParams.darkBackgroundColor), new DualColor(webParams.lightHeaderTextColor, webParams.darkHeaderTextColor), new DualColor(webParams.lightDescriptionTextColor, webParams.darkDescriptionTextColor), new DualColor(webParams.lightCellBackgroundColor, webParams.darkCellBackgroundColor), new DualColor(webParams.lightCellTextColor, webParams.darkCellTextColor), new DualColor(webParams.lightImageBackgroundColor, webParams.darkImageBackgroundColor), new DualColor(webParams.lightTabLinkTextColor, webParams.darkTabLinkTextColor)));
                } else {
                    domainPart = null;
                }
                if (domainPart != null) {
                    domainParts.add(domainPart);
                }
            }
            // The layout receives its own copy rather than the list built in the loop.
            ArrayList partsCopy = new ArrayList<>(domainParts);
            se.synenia.prenly.domain.model.StartPageLayout domainLayout = new se.synenia.prenly.domain.model.StartPageLayout(type, partsCopy);
            startPageData = new StartPageData(backgroundColor, backgroundImage, domainTopBar, domainLayout);
        } else {
            startPageData = null;
        }
        Statistics statistics = appConfigTO.getStatistics();
        // Without a statistics block, the shared empty list from above is used. Unrecognised
        // module types are dropped.
        if (statistics != null) {
            Iterable modules = statistics.getModules();
            ArrayList moduleList = new ArrayList<>();
            emptyList = moduleList;
            for (StatisticsModuleTO moduleTO : (Iterable<StatisticsModuleTO>) modules) {
                Object domainModule;
                if (moduleTO instanceof PulseStatisticsModule) {
                    PulseStatisticsModule pulseModule = (PulseStatisticsModule) moduleTO;
                    PulseStatisticsModule.Config config = pulseModule.getConfig();
                    se.synenia.prenly.domain.reporting.model.PulseStatisticsModule.Config domainConfig;
                    if (config != null) {
                        String clientId = config.getClientId();
                        String subscriptionName = config.getSubscriptionName();
                        PulseStatisticsModule.ConsentPurposeMapping consentPurposeMapping = config.getConsentPurposeMapping();
                        se.synenia.prenly.domain.reporting.model.PulseStatisticsModule.ConsentPurposeMapping mapping;
                        if (consentPurposeMapping != null) {
                            List<String> analytics = consentPurposeMapping.getAnalytics();
                            List<String> marketing = consentPurposeMapping.getMarketing();
                            List<String> advertisement = consentPurposeMapping.getAdvertisement();
                            List<String> personalization = consentPurposeMapping.getPersonalization();
                            mapping = new se.synenia.prenly.domain.reporting.model.PulseStatisticsModule.ConsentPurposeMapping(analytics, marketing, advertisement, personalization);
                        } else {
                            mapping = null;
                        }
                        domainConfig = new se.synenia.prenly.domain.reporting.model.PulseStatisticsModule.Config(clientId, subscriptionName, mapping);
                    } else {
                        domainConfig = null;
                    }
                    List<String> eventsToTrack = pulseModule.getEventsToTrack();
                    // A null event list stays null rather than becoming an empty set, so the two
                    // cases remain distinct; duplicate event names collapse to one entry.
                    HashSet eventSet = eventsToTrack != null ? CollectionUtils.toHashSet(eventsToTrack) : null;
                    domainModule = new se.synenia.prenly.domain.reporting.model.PulseStatisticsModule(domainConfig, eventSet);
                } else if (moduleTO instanceof PrenlyticsStatisticsModule) {
                    PrenlyticsStatisticsModule prenlyticsModule = (PrenlyticsStatisticsModule) moduleTO;
                    PrenlyticsStatisticsModule.Config config = prenlyticsModule.getConfig();
                    se.synenia.prenly.domain.reporting.model.PrenlyticsStatisticsModule.Config domainConfig;
                    if (config != null) {
                        String url = config.getUrl();
                        String apiKey = config.getApiKey();
                        int maxBatchSize = config.getMaxBatchSize();
                        long visitIdTimeoutSecs = config.getVisitIdTimeoutSecs();
                        long clientIdTimeoutSecs = config.getClientIdTimeoutSecs();
                        domainConfig = new se.synenia.prenly.domain.reporting.model.PrenlyticsStatisticsModule.Config(url, apiKey, maxBatchSize, visitIdTimeoutSecs, clientIdTimeoutSecs);
                    } else {
                        domainConfig = null;
                    }
                    List<String> eventsToTrack = prenlyticsModule.getEventsToTrack();
                    HashSet eventSet = eventsToTrack != null ? CollectionUtils.toHashSet(eventsToTrack) : null;
                    domainModule = new se.synenia.prenly.domain.reporting.model.PrenlyticsStatisticsModule(domainConfig, eventSet);
                } else if (moduleTO instanceof KantarSifoStatisticsModule) {
                    List<String> eventsToTrack = ((KantarSifoStatisticsModule) moduleTO).getEventsToTrack();
                    HashSet eventSet = eventsToTrack != null ? CollectionUtils.toHashSet(eventsToTrack) : null;
                    domainModule = new se.synenia.prenly.domain.reporting.model.KantarSifoStatisticsModule(eventSet);
                } else {
                    domainModule = null;
                }
                if (domainModule != null) {
                    moduleList.add(domainModule);
                }
            }
        }
        se.synenia.prenly.domain.reporting.model.Statistics domainStatistics = new se.synenia.prenly.domain.reporting.model.Statistics(emptyList);
        String mediaHost = appConfigTO.getMediaHost();
        boolean premiumAdsEnabled = appConfigTO.getPremiumAds().enabled;
        String accountDeleteUrl = appConfigTO.getSettings().getAccountDeleteUrl();
        AppConfigSettings settings = new AppConfigSettings(accountDeleteUrl);
        String appRating = appConfigTO.getAppRating();
        boolean titlePageEnabled = appConfigTO.getTitlePage().enabled;
        TitlePage titlePage = new TitlePage(titlePageEnabled);
        ContextToken contextToken = appConfigTO.getContextToken();
        boolean contextTokenEnabled = contextToken.getEnabled();
        String apiUrl = contextToken.getApiUrl();
        se.synenia.prenly.domain.model.ContextToken domainContextToken = new se.synenia.prenly.domain.model.ContextToken(contextTokenEnabled, apiUrl);
        boolean clearWebViewDataOnLogout = appConfigTO.getClearWebViewDataOnLogout();
        // A linear search over the enum entries by JSON value: the first match wins, and when
        // nothing matches, DEFAULT is used.
        Iterator iterator = CollectiveWorkMode.getEntries().iterator();
        Object candidate;
        do {
            if (!iterator.hasNext()) {
                candidate = null;
                break;
            }
            candidate = iterator.next();
        } while (!NullChecks.areEqual(((CollectiveWorkMode) candidate).getJsonValue(), appConfigTO.getCollectiveWorkMode()));
        CollectiveWorkMode collectiveWorkMode = (CollectiveWorkMode) candidate;
        if (collectiveWorkMode == null) {
            collectiveWorkMode = CollectiveWorkMode.DEFAULT;
        }
        UserPreferredTitle userPreferredTitle = appConfigTO.getUserPreferredTitle();
        UserPreferredTitle.DisplayType displayType;
        if (userPreferredTitle != null) {
            displayType = userPreferredTitle.getDisplayType();
        } else {
            displayType = null;
        }
        se.synenia.prenly.domain.model.UserPreferredTitle title;
        // A null userPreferredTitle or display type gives List. GRID also reads showTitleName, and
        // any other type throws.
        if (displayType == null) {
            title = se.synenia.prenly.domain.model.UserPreferredTitle.List.INSTANCE;
        } else {
            switch (displayType) {
                case LIST:
                    title = se.synenia.prenly.domain.model.UserPreferredTitle.List.INSTANCE;
                    break;
                case GRID:
                    boolean showTitleName = userPreferredTitle.getShowTitleName();
                    title = new se.synenia.prenly.domain.model.UserPreferredTitle.Grid(showTitleName);
                    break;
                default:
                    throw new UnmatchedBranchError(false);
            }
        }
        boolean showTopicsToNewUsers = appConfigTO.getPushNotification().getShowTopicsToNewUsers();
        PushNotification notification = new PushNotification(showTopicsToNewUsers);
        ForceLoginConfiguration forceLoginConfiguration;
        // This reads getAuth() again rather than domainAuth, so it needs an auth entry even though
        // a null one mapped without error above. The force-login colors are built only when login
        // is required; each color is null when the theme, the definition or the force-login block
        // is absent.
        if (appConfigTO.getAuth().getRequired()) {
            Theme forceLoginTheme = appConfigTO.getTheme();
            Definition forceLoginDefinition;
            ForceLogin forceLogin;
            if (forceLoginTheme != null && (forceLoginDefinition = forceLoginTheme.getDefinition()) != null) {
                forceLogin = forceLoginDefinition.getForceLogin();
            } else {
                forceLogin = null;
            }
            String lightBackground = forceLogin != null ? forceLogin.getLightBackgroundColor() : null;
            String darkBackground = forceLogin != null ? forceLogin.getDarkBackgroundColor() : null;
            DualColor background = new DualColor(lightBackground, darkBackground);
            String lightButtonBackground = forceLogin != null ? forceLogin.getLightButtonBackgroundColor() : null;
            String darkButtonBackground = forceLogin != null ? forceLogin.getDarkButtonBackgroundColor() : null;
            DualColor buttonBackground = new DualColor(lightButtonBackground, darkButtonBackground);
            String lightButtonBorder = forceLogin != null ? forceLogin.getLightButtonBorderColor() : null;
            String darkButtonBorder = forceLogin != null ? forceLogin.getDarkButtonBorderColor() : null;
            DualColor buttonBorder = new DualColor(lightButtonBorder, darkButtonBorder);
            String lightButtonText = forceLogin != null ? forceLogin.getLightButtonTextColor() : null;
            String darkButtonTextColor;
            if (forceLogin != null) {
                darkButtonTextColor = forceLogin.getDarkButtonTextColor();
            } else {
                darkButtonTextColor = null;
            }
            DualColor buttonText = new DualColor(lightButtonText, darkButtonTextColor);
            String lightDescriptionText = forceLogin != null ? forceLogin.getLightDescriptionTextColor() : null;
            String darkDescriptionTextColor;
            if (forceLogin != null) {
                darkDescriptionTextColor = forceLogin.getDarkDescriptionTextColor();
            } else {
                darkDescriptionTextColor = null;
            }
            DualColor descriptionText = new DualColor(lightDescriptionText, darkDescriptionTextColor);
            String lightHeadingText = forceLogin != null ? forceLogin.getLightHeadingTextColor() : null;
            String darkHeadingTextColor;
            if (forceLogin != null) {
                darkHeadingTextColor = forceLogin.getDarkHeadingTextColor();
            } else {
                darkHeadingTextColor = null;
            }
            DualColor headingText = new DualColor(lightHeadingText, darkHeadingTextColor);
            String lightLinkText = forceLogin != null ? forceLogin.getLightLinkTextColor() : null;
            String darkLinkTextColor;
            if (forceLogin != null) {
                darkLinkTextColor = forceLogin.getDarkLinkTextColor();
            } else {
                darkLinkTextColor = null;
            }
            DualColor linkText = new DualColor(lightLinkText, darkLinkTextColor);
            String lightSecondaryButtonBackground = forceLogin != null ? forceLogin.getLightSecondaryButtonBackgroundColor() : null;
            String darkSecondaryButtonBackgroundColor;
            if (forceLogin != null) {
                darkSecondaryButtonBackgroundColor = forceLogin.getDarkSecondaryButtonBackgroundColor();
            } else {
                darkSecondaryButtonBackgroundColor = null;
            }
            DualColor secondaryButtonBackground = new DualColor(lightSecondaryButtonBackground, darkSecondaryButtonBackgroundColor);
            String lightSecondaryButtonBorder = forceLogin != null ? forceLogin.getLightSecondaryButtonBorderColor() : null;
            String darkSecondaryButtonBorderColor;
            if (forceLogin != null) {
                darkSecondaryButtonBorderColor = forceLogin.getDarkSecondaryButtonBorderColor();
            } else {
                darkSecondaryButtonBorderColor = null;
            }
            DualColor secondaryButtonBorder = new DualColor(lightSecondaryButtonBorder, darkSecondaryButtonBorderColor);
            String lightSecondaryButtonText = forceLogin != null ? forceLogin.getLightSecondaryButtonTextColor() : null;
            String darkSecondaryButtonText = forceLogin != null ? forceLogin.getDarkSecondaryButtonTextColor() : null;
            DualColor secondaryButtonText = new DualColor(lightSecondaryButtonText, darkSecondaryButtonText);
            forceLoginConfiguration = new ForceLoginConfiguration.Enabled(background, buttonBackground, buttonBorder, buttonText, descriptionText, headingText, linkText,
                    secondaryButtonBackground, secondaryButtonBorder, secondaryButtonText);
        } else {
            forceLoginConfiguration = ForceLoginConfiguration.Disabled.INSTANCE;
        }
        List<String> locales = appConfigTO.getLocales();
        Theme podcastTheme = appConfigTO.getTheme();
        Definition podcastDefinition;
        Podcast podcast;
        if (podcastTheme != null && (podcastDefinition = podcastTheme.getDefinition()) != null) {
            podcast = podcastDefinition.getPodcast();
        } else {
            podcast = null;
        }
        PodcastConfiguration podcastConfiguration;
        if (podcast == null) {
            podcastConfiguration = new PodcastConfiguration(null, 1, null);
        } else {
            DualColor premiumLabelColor = new DualColor(podcast.getLightPremiumLabelColor(), podcast.getDarkPremiumLabelColor());
            DualColor premiumLabelBackgroundColor = new DualColor(podcast.getLightPremiumLabelBackgroundColor(), podcast.getDarkPremiumLabelBackgroundColor());
            ThemeConfig.PodcastColors colors = new ThemeConfig.PodcastColors(premiumLabelColor, premiumLabelBackgroundColor);
            podcastConfiguration = new PodcastConfiguration(colors);
        }
        Theme buttonTheme = appConfigTO.getTheme();
        Definition buttonDefinition;
        ButtonLinks buttonsLinks;
        if (buttonTheme != null && (buttonDefinition = buttonTheme.getDefinition()) != null) {
            buttonsLinks = buttonDefinition.getButtonsLinks();
        } else {
            buttonsLinks = null;
        }
        ButtonConfiguration buttonConfiguration;
        if (buttonsLinks != null) {
            DualColor buttonBackgroundLinkColor = new DualColor(buttonsLinks.getLightButtonBackgroundLinkColor(), buttonsLinks.getDarkButtonBackgroundLinkColor());
            DualColor buttonTextColor = new DualColor(buttonsLinks.getLightButtonTextColor(), buttonsLinks.getDarkButtonTextColor());
            ThemeConfig.ButtonColors colors = new ThemeConfig.ButtonColors(buttonBackgroundLinkColor, buttonTextColor);
            buttonConfiguration = new ButtonConfiguration(colors);
        } else {
            buttonConfiguration = new ButtonConfiguration(null, 1, null);
        }
        // The argument order must match AppConfiguration's constructor exactly. Many neighbouring
        // arguments share a type (boolean, String, DualColor), so a swap still compiles.
        AppConfiguration appConfiguration = new AppConfiguration(appBaseUrl, appName, datepickerEarliestDate, domainAuth, domainCmp, favorites, searchEnabled, checksum,
                sharingEnabled, topBarBackgroundColor, topBarTextColor, tabBarSelectedTextColor, tabBarBackgroundColor, domainTabPages, productList, titleIdsWithAds, startPageData, domainStatistics,
                mediaHost, premiumAdsEnabled, settings, titleSingleSelect, appRating, titlePage, domainContextToken, clearWebViewDataOnLogout, collectiveWorkMode,
                true, title, notification, forceLoginConfiguration, locales, podcastConfiguration, buttonConfiguration);
        String json;
        try {
            // lets the checked exception from serialization be caught below
            if (false) {
                throw (JsonProcessingException) null;
            }
            AppConfigurationStorage storage = NullChecks.toStorageModel(appConfiguration);
            JsonFormat format = JsonFormats.create(JsonFormat.defaultFormat);
            json = format.encodeToString((ValueSerializer) AppConfigurationStorage.Companion.serializer(), storage);
        } catch (JsonProcessingException e) {
            // A serialization failure is logged with no arguments, and an empty string is saved in
            // place of the JSON, still with the current time and version code.
            LogTree tree = Logging.tree;
            Object[] args = new Object[0];
            LogTree.logError(args);
            json = "";
        }
        // The JSON is stored before the new configuration is published below, so an exception from
        // the save leaves the previous state in place.
        appConfigStore.saveAppConfigJson(json, System.currentTimeMillis(), appVariantConfiguration.getVersionCode());
        ApiConfigHolder apiConfigHolder = configurationRepository.apiConfigHolder;
        MutableState configState = (MutableState) apiConfigHolder.configState;
        Object current;
        ApiSettings apiSettings;
        // Retries until no other writer changes configState between the read and compareAndSet.
        // The new value does not depend on current, so each retry only reloads apiSettings, and
        // the stored value pairs the latest apiSettings with this appConfiguration.
        do {
            current = configState.getValue();
            PrenlyApiConfiguration currentConfiguration = (PrenlyApiConfiguration) current;
            apiSettings = (ApiSettings) apiConfigHolder.apiSettings;
        } while (!configState.compareAndSet(current, new AppApiConfiguration(apiSettings, appConfiguration)));
        // Sharing is updated only after the configuration has been published.
        appConfigStore.setSharingEnabled(appConfiguration.sharingEnabled);
        return appConfiguration;
    }

    /**
     * Registers itself as output.wrapper so that writeGroup and writeMessage can hand the schema
     * this same object for nested messages. A second wrapper built on the same output replaces
     * this back-reference. The kind is always 19.
     */
    public ConfigWrapper(CodedOutput output) {
        this.kind = 19;
        ProtoChecks.checkNotNull(output, "output");
        this.delegate = output;
        output.wrapper = this;
    }

    /**
     * Builds the delegate for the kinds that need one at construction: 11, 23 and 28 get fixed
     * objects, and every other kind gets a composite message info source.
     */
    public ConfigWrapper(int kind) {
        this.kind = kind;
        switch (kind) {
            case 11:
                this.delegate = new AtomicReference(null);
                return;
            case 23:
                TimeUnit timeUnit = TimeUnit.MINUTES;
                NullChecks.checkNotNullParam(timeUnit, "timeUnit");
                this.delegate = new IdleConnectionPool(TaskScheduler.shared);
                return;
            case 28:
                this.delegate = Collections.EMPTY_SET;
                return;
            default:
                MessageInfoSource source;
                try {
                    // The factory is looked up reflectively, so an absent class or method becomes
                    // a caught exception rather than a link error. Any exception, including one
                    // thrown by getInstance itself, falls back to fallbackFactory.
                    source = (MessageInfoSource) Class.forName("com.google.crypto.tink.shaded.protobuf.DescriptorMessageInfoFactory").getDeclaredMethod("getInstance", new Class[0]).invoke(null, new Object[0]);
                } catch (Exception e) {
                    source = fallbackFactory;
                }
                // DefaultMessageInfoSource.shared goes first and the reflectively found or
                // fallback source second, and the composite keeps this array order.
                MessageInfoSource[] sources = {DefaultMessageInfoSource.shared, source};
                CompositeMessageInfoSource composite = new CompositeMessageInfoSource();
                composite.sources = sources;
                Charset charset = CharsetHolder.utf8;
                this.delegate = composite;
                return;
        }
    }

    /**
     * Rethrows any Throwable, checked or not, without wrapping. T is erased, so the cast is never
     * checked at run time. The method never returns; its RuntimeException return type only lets
     * callers write throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
