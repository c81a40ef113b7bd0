/*
 * Static helpers for generic-type reflection, Kotlin-style checked casts, URL text assembly,
 * composable dialog and snackbar wrappers, rounded-polygon construction and system-property
 * parsing, plus two instance methods that map a global lazy-list index to per-interval keys and
 * content types. The reflection helpers build on each other: wrapDelegate walks a class's declared
 * superclasses and interfaces to find how a target supertype is parameterized, file substitutes
 * type variables using that lookup, and getMapSupertype combines both for Map. The URL helpers
 * read and write an HttpUrlBuilder's fields; appendUrl calls url for the authority and wrapChain
 * for the path, while delete and setEncodedPath replace pathSegments. The composable wrappers
 * share one pattern: open a restart group, fold argument-change bits into a dirty word, either
 * skip or fill defaults and delegate to a content function, then register a restarter that can
 * replay the call.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import java.lang.annotation.Annotation;
import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.GenericDeclaration;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Set;

/**
 * Abstract only because of getIntervals; getKey and getContentType are the only other instance
 * members, and every other member is static.
 */
public abstract class LazyItemsUtils {
    public static final LazyLayoutItem emptyAdapter = new LazyLayoutItem(null, null, null);
    public static LazyLayoutItem defaultTypeAdapter;
    public static final Object lock = new Object();
    public static boolean enabled = true;
    public static LazyLayoutState snackbarHostState;
    /**
     * Shared zero-length array that file passes as the lower bounds when it rebuilds an
     * upper-bounded wildcard, so each rebuilt wildcard does not need its own empty array.
     */
    public static final Type[] EMPTY_TYPES = new Type[0];
    /**
     * Returns the serializer unchanged when its descriptor already reports nullable, and otherwise
     * wraps it in a NullableSerializer.
     */
    public static final KSerializer ByteArraySerializer(KSerializer kSerializer) {
        Intrinsics.checkNotNullParameter(kSerializer, "<this>");
        return kSerializer.getDescriptor().isNullable() ? kSerializer : new NullableSerializer(kSerializer);
    }
    /**
     * Returns the i-th actual type argument and replaces a wildcard with its first upper bound;
     * e.g. for Map<String, ? extends Number> with i = 1 the result is Number, and for an unbounded
     * ? it is Object, because reflection reports Object as that wildcard's upper bound. An index
     * outside [0, argument count) throws IllegalArgumentException, and the message names the range
     * and the type.
     */
    public static Type ByteStreams(final int i, final ParameterizedType parameterizedType) {
        final Type[] actualTypeArguments = parameterizedType.getActualTypeArguments();
        if (i < 0 || i >= actualTypeArguments.length) {
            throw new IllegalArgumentException("Index " + i + " not in range [0," + actualTypeArguments.length + ") for " + parameterizedType);
        }
        final Type type = actualTypeArguments[i];
        if (!(type instanceof WildcardType)) {
            return type;
        }
        return ((WildcardType) type).getUpperBounds()[0];
    }
    /**
     * Reduces any reflective Type to a raw Class: a ParameterizedType gives its raw type, a
     * GenericArrayType gives a real array class made by creating a zero-length array of the raw
     * component, a TypeVariable gives Object, and a wildcard recurses on its first upper bound.
     * E.g. List<String>[] becomes List[].class. Null fails at once with a NullPointerException,
     * and any other Type implementation throws IllegalArgumentException naming its class.
     */
    public static Class Gson(final Type type) {
        Objects.requireNonNull(type, "type == null");
        if (type instanceof Class) {
            return (Class) type;
        }
        if (type instanceof ParameterizedType) {
            final Type rawType = ((ParameterizedType) type).getRawType();
            // A raw type that is not a Class cannot be returned as one, so it is rejected without
            // a message.
            if (!(rawType instanceof Class)) {
                throw new IllegalArgumentException();
            }
            return (Class) rawType;
        }
        else if (type instanceof GenericArrayType) {
            return Array.newInstance(Gson(((GenericArrayType) type).getGenericComponentType()), 0).getClass();
        }
        else if (type instanceof TypeVariable) {
            return Object.class;
        }
        else if (type instanceof WildcardType) {
            return Gson(((WildcardType) type).getUpperBounds()[0]);
        }
        else {
            throw new IllegalArgumentException("Expected a Class, ParameterizedType, or GenericArrayType, but <" + type
                    + "> is of type " + type.getClass().getName());
        }
    }
    /**
     * Unwraps a slot value that holds either MissingSegment.sentinel or a ListSegment; the
     * sentinel throws IllegalStateException, and any other value that is not a ListSegment fails
     * with ClassCastException at the cast.
     */
    public static final ListSegment getSegment(Object o) {
        if (o == MissingSegment.sentinel) {
            throw new IllegalStateException("Does not contain segment");
        }
        return (ListSegment) o;
    }
    /**
     * Finds how rawType implements Map, as seen from the context type, and resolves its type
     * variables. E.g. for class Props extends HashMap<String, String>, wrapDelegate reaches
     * HashMap's Map<K, V>, and file maps K and V through Props's superclass to give Map<String,
     * String>. A rawType that is not a Map throws IllegalArgumentException before any lookup.
     */
    public static Type getMapSupertype(Type type, Class rawType) {
        if (!Map.class.isAssignableFrom(rawType)) {
            throw new IllegalArgumentException();
        }
        return file(type, rawType, wrapDelegate(type, rawType, Map.class));
    }
    /**
     * Wraps the fixed prefix, the table name and the trigger type in backticks, joined with
     * underscores; e.g. tableName users and triggerType INSERT give
     * `room_table_modification_trigger_users_INSERT`.
     */
    public static String triggerName(String tableName, String triggerType) {
        Intrinsics.checkNotNullParameter(tableName, "tableName");
        Intrinsics.checkNotNullParameter(triggerType, "triggerType");
        return "`room_table_modification_trigger_" + tableName + "_" + triggerType + "`";
    }
    /**
     * Reports whether the type still holds a type variable or wildcard anywhere, recursing through
     * parameterized arguments and generic array components: String.class and List<String> are
     * false, while List<T> and Map<String, ?> are true. Owner types are not inspected. Null and
     * unknown Type implementations throw IllegalArgumentException naming the class they found.
     */
    public static boolean Gsons(final Type type) {
        if (type instanceof Class) {
            return false;
        }
        if (type instanceof ParameterizedType) {
            final Type[] actualTypeArguments = ((ParameterizedType) type).getActualTypeArguments();
            for (int length = actualTypeArguments.length, i = 0; i < length; ++i) {
                if (Gsons(actualTypeArguments[i])) {
                    return true;
                }
            }
            return false;
        }
        if (type instanceof GenericArrayType) {
            return Gsons(((GenericArrayType) type).getGenericComponentType());
        }
        // Only TypeVariable and WildcardType get past this test and yield true; null and other
        // Type kinds end in the exception.
        if (!(type instanceof TypeVariable) && !(type instanceof WildcardType)) {
            String name;
            if (type == null) {
                name = "null";
            }
            else {
                name = type.getClass().getName();
            }
            throw new IllegalArgumentException("Expected a Class, ParameterizedType, or GenericArrayType, but <" + type + "> is of type " + name);
        }
        return true;
    }

    /**
     * Maps the sign of j to an infinite duration: a negative value gives Duration.NEG_INFINITE,
     * while zero or a positive value gives Duration.INFINITE. saturatingDiff relies on this for
     * differences that overflowed.
     */
    public static final long access(long j) {
        if (j < 0L) {
            int s = Duration.s;
            return Duration.NEG_INFINITE;
        }
        int s = Duration.s;
        return Duration.INFINITE;
    }

    /**
     * Builds a KTypeProjection of the type with invariant variance, that is, with neither in nor
     * out.
     */
    public static KTypeProjection action(KType kType) {
        Intrinsics.checkNotNullParameter(kType, "type");
        return new KTypeProjection(KVariance.INVARIANT, kType);
    }

    /**
     * True as soon as any annotation in the array is an instance of cls; an empty array gives
     * false.
     */
    public static boolean adapter(Annotation[] annotationArr, Class cls) {
        for (Annotation annotation : annotationArr) {
            if (cls.isInstance(annotation)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True on API level 26 or later, the same threshold at which setTooltipText switches to the
     * platform path.
     */
    public static boolean adford() {
        return Build.VERSION.SDK_INT >= 26;
    }

    /**
     * Identity test against the same sentinel that getSegment rejects, so callers can check a slot
     * before unwrapping it.
     */
    public static final boolean and(Object obj) {
        return obj == MissingSegment.sentinel;
    }

    /**
     * True only when every bit of i is set in the event's source, so a multi-bit class mask
     * matches only sources that carry all of its bits, and i = 0 always matches.
     */
    public static boolean bytes(MotionEvent motionEvent, int i) {
        return (motionEvent.getSource() & i) == i;
    }

    /**
     * Arity test used by setPaddingRelative. A FunctionBase reports its arity directly; otherwise
     * the fixed Function0 to Function22 interfaces are tried in order, and any other Function
     * matches only i = -1. Objects that are not a Function, including null, give false.
     */
    public static boolean bytestring(int i, Object obj) {
        if (obj instanceof Function) {
            // FunctionBase is checked first, so an object that reports its arity is judged by that
            // number and not by which numbered interface it implements.
            if (obj instanceof FunctionBase) {
                return ((FunctionBase) obj).getArity() == i;
            } else if (obj instanceof Function0) {
                return i == 0;
            } else if (obj instanceof Function1) {
                return i == 1;
            } else if (obj instanceof Function2) {
                return i == 2;
            } else if (obj instanceof Function3) {
                return i == 3;
            } else if (obj instanceof Function4) {
                return i == 4;
            } else if (obj instanceof Function5) {
                return i == 5;
            } else if (obj instanceof Function6) {
                return i == 6;
            } else if (obj instanceof Function7) {
                return i == 7;
            } else if (obj instanceof Function8) {
                return i == 8;
            } else if (obj instanceof Function9) {
                return i == 9;
            } else if (obj instanceof Function10) {
                return i == 10;
            } else if (obj instanceof Function11) {
                return i == 11;
            } else if (obj instanceof Function12) {
                return i == 12;
            } else if (obj instanceof Function13) {
                return i == 13;
            } else if (obj instanceof Function14) {
                return i == 14;
            } else if (obj instanceof Function15) {
                return i == 15;
            } else if (obj instanceof Function16) {
                return i == 16;
            } else if (obj instanceof Function17) {
                return i == 17;
            } else if (obj instanceof Function18) {
                return i == 18;
            } else if (obj instanceof Function19) {
                return i == 19;
            } else if (obj instanceof Function20) {
                return i == 20;
            } else if (obj instanceof Function21) {
                return i == 21;
            } else if (obj instanceof Function22) {
                return i == 22;
            } else {
                // This Function has no known arity, so only a request for -1 matches.
                return -1 == i;
            }
        }
        return false;
    }

    /**
     * True when the character at i is an ASCII capital; '[' is the character right after 'Z', so
     * the range is 'A' to 'Z'. An index outside the string throws StringIndexOutOfBoundsException.
     */
    public static final boolean bytestring(int i, String str) {
        char charAt = str.charAt(i);
        return 'A' <= charAt && charAt < '[';
    }

    /**
     * Builds and returns, without throwing, an IllegalArgumentException whose message is the
     * formatted text, a new line, and the method as DeclaringSimpleName.methodName; ex becomes the
     * cause and may be null.
     */
    public static IllegalArgumentException ceil(final Method method, final Exception ex, final String s, final Object... array) {
        return new IllegalArgumentException(String.format(s, array) + "\n    for method " + method.getDeclaringClass().getSimpleName() + "." + method.getName(), ex);
    }

    /**
     * Same as ceil with no cause, after appending ErrorFormatter's description of index i for the
     * method in parentheses to the format string.
     */
    public static IllegalArgumentException cloud(final Method method, final int i, final String str, final Object... array) {
        return ceil(method, null, str + " (" + ErrorFormatter.instance.describe(i, method) + ")", array);
    }

    /**
     * Like cloud, but keeps ex as the cause of the built exception.
     */
    public static IllegalArgumentException data(Method method, Exception ex, int i, String str, Object... args) {
        return ceil(method, ex, str + " (" + ErrorFormatter.instance.describe(i, method) + ")", args);
    }

    /**
     * Replaces the builder's whole path: each argument is passed through PathEncoder.encode with
     * mode 3, and the results go into a new list sized to the argument count. An empty argument
     * list leaves an empty path.
     */
    public static final void delete(final HttpUrlBuilder httpUrlBuilder, final String... array) {
        final ArrayList delete = new ArrayList(array.length);
        final int length = array.length;
        for (int i = 0; i < length; ++i) {
            delete.add(PathEncoder.encode(3, array[i]));
        }
        httpUrlBuilder.pathSegments = delete;
    }

    /**
     * True for every method except GET and HEAD; the comparison is exact and case-sensitive, so
     * lowercase get also gives true.
     */
    public static final boolean equal(String method) {
        Intrinsics.checkNotNullParameter(method, "method");
        return !method.equals("GET") && !method.equals("HEAD");
    }

    // Resolves the type variables in resolveTypeVariable against the given context type.
    public static Type file(Type type, final Class<?> clazz, Type resolveTypeVariable) {
        // index is shared by both phases. The type-variable loop resets it to 0 on every pass and
        // uses it to search the declaring class's parameters; once the loop breaks it is 0 again,
        // so the ParameterizedType branch starts its argument scan at the first argument.
        int index;
        // Follows chains of variables: a variable that resolves to another variable is resolved
        // again, and the loop ends when the lookup returns the same variable (no further progress)
        // or a type that is not a variable. E.g. with class Props extends HashMap<String, String>,
        // HashMap's K becomes String in one pass.
        while (true) {
            boolean isVariable = resolveTypeVariable instanceof TypeVariable;
            index = 0;
            if (!isVariable) {
                break;
            }
            TypeVariable variable = (TypeVariable) resolveTypeVariable;
            GenericDeclaration genericDeclaration = variable.getGenericDeclaration();
            Class<?> declaredBy;
            // A variable declared by a method or constructor has no class to look up, so it stays
            // as it is.
            if (genericDeclaration instanceof Class) {
                declaredBy = (Class<?>) genericDeclaration;
            } else {
                declaredBy = null;
            }
            Type resolved;
            resolve: {
                if (declaredBy != null) {
                    // Asks how the context type sees the declaring class. Only a ParameterizedType
                    // view carries actual arguments; a raw Class view falls through and leaves the
                    // variable unchanged.
                    Type declaredBySupertype = wrapDelegate(type, clazz, declaredBy);
                    if (declaredBySupertype instanceof ParameterizedType) {
                        TypeVariable[] typeParameters = declaredBy.getTypeParameters();
                        for (; index < typeParameters.length; index++) {
                            if (variable.equals(typeParameters[index])) {
                                resolved = ((ParameterizedType) declaredBySupertype).getActualTypeArguments()[index];
                                break resolve;
                            }
                        }
                        // Reached when the variable names this class as its declaration but equals
                        // none of the class's type parameters.
                        throw new NoSuchElementException();
                    }
                }
                resolved = variable;
            }
            // Identity comparison: getting the same variable back means it cannot be resolved, and
            // returning here also keeps the loop from repeating forever.
            if (resolved == variable) {
                return resolved;
            }
            resolveTypeVariable = resolved;
        }
        // A Class array is handled through its component, and a Class component always comes back
        // as the same object, so the original array class is returned.
        if (resolveTypeVariable instanceof Class) {
            final Class<?> arrayClass = (Class<?>) resolveTypeVariable;
            if (arrayClass.isArray()) {
                final Class<?> componentType = arrayClass.getComponentType();
                final Type newComponentType = file(type, clazz, componentType);
                if (componentType == newComponentType) {
                    return arrayClass;
                }
                return new GenericArrayTypeImpl(newComponentType);
            }
        }
        // A generic array is rebuilt only when its component changed; e.g. T[] where T resolves to
        // String becomes a GenericArrayTypeImpl of String.
        if (resolveTypeVariable instanceof GenericArrayType) {
            final GenericArrayType genericArrayType = (GenericArrayType) resolveTypeVariable;
            final Type genericComponentType = genericArrayType.getGenericComponentType();
            final Type newComponentType = file(type, clazz, genericComponentType);
            if (genericComponentType == newComponentType) {
                return genericArrayType;
            }
            return new GenericArrayTypeImpl(newComponentType);
        }
        // Resolves the owner and every argument. When nothing differs by identity the original
        // ParameterizedType is returned, so unchanged types keep their identity; otherwise a
        // ParameterizedTypeImpl is built with the same raw type.
        if (resolveTypeVariable instanceof ParameterizedType) {
            final ParameterizedType parameterizedType = (ParameterizedType) resolveTypeVariable;
            final Type ownerType = parameterizedType.getOwnerType();
            // A null owner passes through file unchanged, because null matches none of the
            // instanceof tests, so top-level types compare as unchanged here.
            final Type newOwnerType = file(type, clazz, ownerType);
            boolean changed = newOwnerType != ownerType;
            Type[] arguments = parameterizedType.getActualTypeArguments();
            final int length = arguments.length;
            for (; index < length; index++) {
                final Type resolvedArgument = file(type, clazz, arguments[index]);
                if (resolvedArgument != arguments[index]) {
                    // When the owner was unchanged, the first changed argument triggers a clone,
                    // so the array read from the reflective type is copied before it is written.
                    if (!changed) {
                        arguments = arguments.clone();
                        changed = true;
                    }
                    arguments[index] = resolvedArgument;
                }
            }
            if (changed) {
                return new ParameterizedTypeImpl(newOwnerType, parameterizedType.getRawType(), arguments);
            }
            return parameterizedType;
        }
        // A rebuilt wildcard keeps its kind: ? super X with a changed lower bound becomes a
        // wildcard with upper bound Object and the new lower bound, and ? extends X becomes one
        // with the new upper bound and no lower bounds. A bound is resolved only when there is
        // exactly one.
        if (resolveTypeVariable instanceof WildcardType) {
            final WildcardType wildcardType = (WildcardType) resolveTypeVariable;
            resolveTypeVariable = wildcardType;
            final Type[] lowerBounds = wildcardType.getLowerBounds();
            final Type[] upperBounds = wildcardType.getUpperBounds();
            // Lower bounds are checked first, because a ? super X wildcard also reports Object as
            // its single upper bound.
            if (lowerBounds.length == 1) {
                final Type lowerBound = file(type, clazz, lowerBounds[0]);
                if (lowerBound != lowerBounds[0]) {
                    return new WildcardTypeImpl(new Type[] { Object.class }, new Type[] { lowerBound });
                }
            }
            else if (upperBounds.length == 1) {
                final Type upperBound = file(type, clazz, upperBounds[0]);
                if (upperBound != upperBounds[0]) {
                    return new WildcardTypeImpl(new Type[] { upperBound }, EMPTY_TYPES);
                }
            }
        }
        return resolveTypeVariable;
    }

    /**
     * Uses the color parsed for the current theme when parsedColor succeeds, and otherwise
     * resolves themedColor.fallback through ColorResolver. Each branch opens and closes its own
     * replace group with a distinct key, so the composer can tell the two paths apart when the
     * outcome switches.
     */
    public static final long resolveColor(ThemedColor themedColor, ComposerApi composer) {
        Intrinsics.checkNotNullParameter(themedColor, "<this>");
        ColorValue parsed = parsedColor(themedColor, composer);
        ComposerState state = (ComposerState) composer;
        if (parsed == null) {
            state.startReplaceGroup(-764646285);
            long color = ColorResolver.resolve(state, themedColor.fallback);
            state.endGroup(false);
            return color;
        }
        state.startReplaceGroup(-764647091);
        state.endGroup(false);
        return parsed.value;
    }

    /**
     * Picks darkColor or lightColor from the composer's theme, then caches the parse result in the
     * composer's remembered slot. It parses again only when the chosen string changed or the slot
     * still holds EmptySlot.INSTANCE. A failed parse is stored as null and returned as null, so an
     * unparseable string is not parsed again on each pass until it changes.
     */
    public static final ColorValue parsedColor(ThemedColor themedColor, ComposerApi composer) {
        Intrinsics.checkNotNullParameter(themedColor, "<this>");
        String colorText;
        if (CommonFunctions.isDarkTheme(composer)) {
            colorText = themedColor.darkColor;
        } else {
            colorText = themedColor.lightColor;
        }
        ComposerState state = (ComposerState) composer;
        boolean changed = state.changed(colorText);
        Object remembered = state.rememberedValue();
        if (changed || remembered == EmptySlot.INSTANCE) {
            remembered = ColorParsing.parseColorOrNull(colorText);
            state.updateRememberedValue(remembered);
        }
        // The remembered slot holds either an Integer color or null from a failed parse; null
        // leads to the null return below.
        Number number = (Integer) remembered;
        if (number != null) {
            long color = CoreFunctions.colorOf(number.intValue());
            return new ColorValue(color);
        }
        return null;
    }

    /**
     * Resolves the ARGB int through themedColor.toArgb with the Android context and converts it
     * with CoreFunctions.colorOf; unlike resolveColor it uses no composer or cache.
     */
    public static final long contextColor(ThemedColor themedColor, Context context) {
        Intrinsics.checkNotNullParameter(themedColor, "<this>");
        Intrinsics.checkNotNullParameter(context, "context");
        return CoreFunctions.colorOf(themedColor.toArgb(context));
    }

    // Difference of two time values in the given unit, saturating to an infinite duration on overflow.
    public static final long saturatingDiff(long value1, long value2, DurationUnit unit) {
        // This subtraction can wrap around the long range, and the next test detects that.
        long diff = value1 - value2;
        // Overflow test: the result's sign differs from value1's but matches value2's. E.g. value1
        // = Long.MAX_VALUE and value2 = -1 wrap diff to Long.MIN_VALUE, and the expression comes
        // out negative.
        if (((diff ^ value1) & ~(diff ^ value2)) < 0L) {
            DurationUnit millis = DurationUnit.MILLISECONDS;
            // For units finer than milliseconds, both values are split into whole milliseconds and
            // a remainder, and the two differences are added as durations, which avoids the
            // wrapped subtraction; e.g. for nanoseconds unitsInMilli is 1,000,000.
            if (unit.compareTo(millis) < 0) {
                long unitsInMilli = CoreFunctions.convertUnit(1L, millis, unit);
                long milliDiff = value1 / unitsInMilli - value2 / unitsInMilli;
                long unitsDiff = value1 % unitsInMilli - value2 % unitsInMilli;
                int s = Duration.s;
                return Duration.plus(DurationFunctions.toDuration(milliDiff, millis), DurationFunctions.toDuration(unitsDiff, unit));
            }
            // For milliseconds or coarser units the result saturates to infinity. After
            // wrap-around diff's sign is the opposite of the true direction, hence the negation:
            // MAX_VALUE minus -1 wraps negative, access gives NEG_INFINITE, and the negation turns
            // it into INFINITE.
            return Duration.unaryMinus(access(diff));
        }
        return DurationFunctions.toDuration(diff, unit);
    }

    /**
     * Parses an already encoded path into pathSegments without decoding it: blank input gives an
     * empty list, the single string / gives UrlPaths.ROOT_PATH, and anything else is split on '/'
     * into a mutable list.
     */
    public static final void setEncodedPath(HttpUrlBuilder httpUrlBuilder, String value) {
        Intrinsics.checkNotNullParameter(httpUrlBuilder, "<this>");
        Intrinsics.checkNotNullParameter(value, "value");
        List segments;
        if (StringOps.isBlank(value)) {
            segments = EmptyList.INSTANCE;
        } else if (value.equals("/")) {
            segments = UrlPaths.ROOT_PATH;
        } else {
            segments = CollectionOps.toMutableList(StringOps.split(value, new char[]{'/'}));
        }
        Intrinsics.checkNotNullParameter(segments, "<set-?>");
        httpUrlBuilder.pathSegments = segments;
    }

    /**
     * Composable alert dialog entry. It opens a restart group and folds the argument-change bits
     * into dirty. It then either skips, when nothing relevant changed and the composer allows
     * skipping, or fills in defaults and calls AlertDialogImpl.alertDialogContent. The restarter
     * captures the values actually used, so a restart repeats the same call.
     */
    public static final void alertDialog(Function0 onDismissRequest, ComposableLambdaRef confirmButton, UiModifier modifier,
            Function2 dismissButton, Function2 title, Function2 text, ShapeSpec shape, long containerColor,
            long iconColor, long titleColor, long textColor, float tonalElevation, DialogOptions properties,
            ComposerApi composer, int changed) {
        ComposerState state = (ComposerState) composer;
        state.startRestartGroup(-2081346864);
        // Bits 0x6180 and 0x10000000 are always set, and the containerColor slot gets 0x4000000
        // when the composer reports a change or 0x2000000 when it does not.
        int dirty = changed | 0x6180 | (state.changed(containerColor) ? 67108864 : 33554432) | 0x10000000;
        UiModifier modifier1;
        DialogOptions properties1;
        // Skipping needs the masked bits to equal the all-unchanged pattern and the composer to
        // allow it; otherwise the body runs.
        if ((0x12492493 & dirty) == 306783378 && state.isSkipping()) {
            state.skipToGroupEnd();
            modifier1 = modifier;
            properties1 = properties;
        } else {
            state.startDefaults();
            int dirty1;
            // Bit 0 of changed together with valid defaults means the defaults were applied on an
            // earlier pass, so the caller's values are kept.
            if ((changed & 1) != 0 && !state.isDefaultsInvalid()) {
                state.skipToGroupEnd();
                // 0x8fffffff clears bits 28 to 30 of the flags before they are passed on.
                dirty1 = dirty & 0x8fffffff;
                modifier1 = modifier;
                properties1 = properties;
            } else {
                float defaultElevation = DialogDefaults.TONAL_ELEVATION;
                // When defaults apply, the icon, title and text colors, the elevation, properties
                // and modifier are all replaced, whatever the caller passed.
                iconColor = ColorTokens.resolve(DialogTokens.ICON_COLOR, state);
                dirty1 = dirty & 0x8fffffff;
                titleColor = ColorTokens.resolve(DialogTokens.TITLE_COLOR, state);
                textColor = ColorTokens.resolve(DialogTokens.TEXT_COLOR, state);
                tonalElevation = DialogDefaults.TONAL_ELEVATION;
                properties1 = new DialogOptions();
                modifier1 = EmptyModifier.INSTANCE;
            }
            state.endDefaults();
            // Bit 0 and bit 31 are cleared from the forwarded flags, and 3456 is passed as the
            // second flag word.
            AlertDialogImpl.alertDialogContent(onDismissRequest, confirmButton, modifier1, dismissButton, title, text,
                    shape, containerColor, iconColor, titleColor, textColor, tonalElevation, properties1, state,
                    dirty1 & 0x7ffffffe, 3456);
        }
        // A non-null scope receives a restarter that holds the values actually used and the
        // original changed word, so a later restart runs this function again with the same inputs.
        RestartScope scope = state.endRestartGroup();
        if (scope != null) {
            scope.block = new AlertDialogRestarter(onDismissRequest, confirmButton, modifier1, dismissButton, title,
                    text, shape, containerColor, iconColor, titleColor, textColor, tonalElevation, properties1, changed);
        }
    }

    public static void setTint(Drawable drawable, int tint) {
        drawable.setTint(tint);
    }

    /**
     * Builds the array serializer for elements of kClass, each element handled by
     * elementSerializer.
     */
    public static final ObjectArraySerializer arraySerializer(KClass kClass, KSerializer elementSerializer) {
        Intrinsics.checkNotNullParameter(kClass, "kClass");
        Intrinsics.checkNotNullParameter(elementSerializer, "elementSerializer");
        return new ObjectArraySerializer(kClass, elementSerializer);
    }

    public static void setTintList(Drawable drawable, ColorStateList list) {
        drawable.setTintList(list);
    }

    /**
     * Wraps elementSerializer in a ListLikeSerializer, passing 0 as its second argument.
     */
    public static final ListLikeSerializer listSerializer(KSerializer elementSerializer) {
        Intrinsics.checkNotNullParameter(elementSerializer, "elementSerializer");
        return new ListLikeSerializer(elementSerializer, 0);
    }

    public static void setTintMode(Drawable drawable, PorterDuff.Mode mode) {
        drawable.setTintMode(mode);
    }

    /**
     * Pairs the key and value serializers in a KeyValueSerializer, passing 1 as its third
     * argument.
     */
    public static final KeyValueSerializer mapSerializer(KSerializer keySerializer, KSerializer valueSerializer) {
        Intrinsics.checkNotNullParameter(keySerializer, "keySerializer");
        Intrinsics.checkNotNullParameter(valueSerializer, "valueSerializer");
        return new KeyValueSerializer(keySerializer, valueSerializer, 1);
    }

    /**
     * On API 26 and later the call goes straight to the platform through TooltipApi26. Below that,
     * a pending popup for this view is dropped first. An empty or null text then hides an active
     * popup anchored on this view and removes the long-click and hover handling; any other text
     * creates a TooltipPopup for the view.
     */
    public static void setTooltipText(View view, CharSequence tooltipText) {
        if (Build.VERSION.SDK_INT >= 26) {
            TooltipApi26.setTooltipText(view, tooltipText);
            return;
        }
        // Checking the anchor means a pending popup for some other view is left alone.
        TooltipPopup pending = TooltipPopup.pending;
        if (pending != null && pending.anchor == view) {
            TooltipPopup.setPending(null);
        }
        if (TextUtils.isEmpty(tooltipText)) {
            TooltipPopup active = TooltipPopup.active;
            if (active != null && active.anchor == view) {
                active.hide();
            }
            view.setOnLongClickListener(null);
            view.setLongClickable(false);
            view.setOnHoverListener(null);
            return;
        }
        new TooltipPopup(view, tooltipText);
    }

    /**
     * Composable snackbar wrapper. It records whether snackbarData changed and marks the remaining
     * parameter slots. Unless the composer lets it skip, it resolves the default shape and colors
     * and calls SnackbarImpl.snackbarContent, then registers a restarter holding the values used.
     */
    public static final void snackbar(SnackbarMessage snackbarData, UiModifier modifier, ShapeSpec shape, long containerColor,
            long contentColor, long actionColor, long actionContentColor, long dismissActionContentColor,
            ComposerApi composer, int changed) {
        Intrinsics.checkNotNullParameter(snackbarData, "snackbarData");
        ComposerState state = (ComposerState) composer;
        state.startRestartGroup(-293642457);
        int dirty;
        // When the caller left both snackbarData bits clear, the composer is asked directly: 4
        // records a change and 2 records none.
        if ((changed & 6) == 0) {
            dirty = (state.changed(snackbarData) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // 0x1b0 marks the next two slots; when the caller gave nothing for the following slot,
        // 0x400 is added too, giving 0x5b0.
        int dirty1 = dirty | 0x1b0;
        if ((changed & 0xc00) == 0) {
            dirty1 = dirty | 0x5b0;
        }
        if ((changed & 0x6000) == 0) {
            dirty1 |= 0x2000;
        }
        if ((0x30000 & changed) == 0) {
            dirty1 |= 0x10000;
        }
        if ((0x180000 & changed) == 0) {
            dirty1 |= 0x80000;
        }
        if ((0xc00000 & changed) == 0) {
            dirty1 |= 0x400000;
        }
        if ((0x6000000 & changed) == 0) {
            dirty1 |= 0x2000000;
        }
        ShapeSpec shape1;
        UiModifier modifier1;
        // shouldExecute receives bit 0 and whether the masked bits differ from the all-unchanged
        // pattern; a false result means the body is skipped.
        if (state.shouldExecute(dirty1 & 1, (0x2492493 & dirty1) != 38347922)) {
            state.startDefaults();
            int dirty2;
            if ((changed & 1) != 0 && !state.isDefaultsInvalid()) {
                state.skipToGroupEnd();
                modifier1 = modifier;
                // 0xf00003ff keeps the low ten bits and the top four, clearing bits 10 to 27
                // before the flags are passed on.
                dirty2 = dirty1 & 0xf00003ff;
                shape1 = shape;
            } else {
                shape1 = ShapeTokens.resolve(SnackbarTokens.CONTAINER_SHAPE, state);
                containerColor = ThemeColors.current(state).containerColor;
                contentColor = ThemeColors.current(state).contentColor;
                actionColor = ColorTokens.resolve(SnackbarTokens.ACTION_COLOR, state);
                dirty2 = dirty1 & 0xf00003ff;
                modifier1 = EmptyModifier.INSTANCE;
                // Both action content colors default to the theme's content color, not to tokens
                // of their own.
                actionContentColor = contentColor;
                dismissActionContentColor = actionContentColor;
            }
            state.endDefaults();
            SnackbarImpl.snackbarContent(snackbarData, modifier1, shape1, containerColor, contentColor, actionColor,
                    actionContentColor, dismissActionContentColor, state, dirty2 & 0xffffffe, 0);
        } else {
            state.skipToGroupEnd();
            modifier1 = modifier;
            shape1 = shape;
        }
        RestartScope scope = state.endRestartGroup();
        if (scope != null) {
            scope.block = new SnackbarRestarter(snackbarData, modifier1, shape1, containerColor, contentColor,
                    actionColor, actionContentColor, dismissActionContentColor, changed);
        }
    }

    /**
     * Changes the width on the view's existing LayoutParams object and then requests layout,
     * because editing that object does not by itself start a layout pass. The view must already
     * have layout params, or this throws on null.
     */
    public static final void setWidth(int width, View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        view.getLayoutParams().width = width;
        view.requestLayout();
    }

    /**
     * When the body runs, it draws hostState through SnackbarHostImpl.hostContent with
     * SnackbarHostImpl.defaultSnackbar and flags 438, and the restarter then captures that default
     * lambda and EmptyModifier in place of the arguments passed in. When the body is skipped, the
     * arguments passed in are captured.
     */
    public static final void snackbarHost(SnackbarHostController hostState, UiModifier modifier, Function3 snackbar,
            ComposerApi composer, int changed) {
        Intrinsics.checkNotNullParameter(hostState, "hostState");
        ComposerState state = (ComposerState) composer;
        state.startRestartGroup(1408852846);
        int dirty = changed | 0x1b0;
        if (state.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            ComposableLambdaRef defaultSnackbar = SnackbarHostImpl.defaultSnackbar;
            snackbar = defaultSnackbar;
            SnackbarHostImpl.hostContent(hostState, defaultSnackbar, state, 438);
            modifier = EmptyModifier.INSTANCE;
        } else {
            state.skipToGroupEnd();
        }
        RestartScope scope = state.endRestartGroup();
        if (scope != null) {
            scope.block = new SnackbarHostRestarter(hostState, modifier, snackbar, changed);
        }
    }

    /**
     * Always throws. The message reads like java.lang.String cannot be cast to
     * kotlin.collections.MutableMap, with null printed as null, and this class's name goes to
     * Intrinsics.sanitizeStackTrace before the exception is thrown.
     */
    public static final void throwClassCastException(Object o, String className) {
        String message = (o == null ? "null" : o.getClass().getName()) + " cannot be cast to " + className;
        ClassCastException e = new ClassCastException(message);
        Intrinsics.sanitizeStackTrace(e, LazyItemsUtils.class.getName());
        throw e;
    }

    /**
     * Writes the full URL into builder, protocol name first. mailto, tel, data and about add ':'
     * and the host, and mailto also puts user[:password]@ before the host. file adds '://', the
     * host, and the path with a leading slash forced. Every other protocol adds '://', the
     * authority from url, the path, an optional '?', the query pairs joined by '&', and
     * '#fragment' when the fragment is not empty.
     */
    public static final void appendUrl(HttpUrlBuilder httpUrlBuilder, StringBuilder builder) {
        // Appendable.append declares IOException, so all appends run inside this block and
        // anything thrown is rethrown unchecked through sneakyThrow.
        try {
            ((Appendable) builder).append((CharSequence) httpUrlBuilder.getProtocol().name);
            switch (httpUrlBuilder.getProtocol().name) {
                case "mailto":
                    {
                        StringBuilder userInfo = new StringBuilder();
                        String user = httpUrlBuilder.user;
                        String password = httpUrlBuilder.password;
                        if (user != null) {
                            userInfo.append(user);
                            if (password != null) {
                                userInfo.append(':');
                                userInfo.append(password);
                            }
                            userInfo.append("@");
                        }
                        String credentials = userInfo.toString();
                        String host = httpUrlBuilder.host;
                        ((Appendable) builder).append((CharSequence) ":");
                        ((Appendable) builder).append((CharSequence) credentials);
                        ((Appendable) builder).append((CharSequence) host);
                        return;
                    }
                case "tel":
                    {
                        String host = httpUrlBuilder.host;
                        ((Appendable) builder).append((CharSequence) ":");
                        ((Appendable) builder).append((CharSequence) host);
                        return;
                    }
                case "data":
                    {
                        String host = httpUrlBuilder.host;
                        ((Appendable) builder).append((CharSequence) ":");
                        ((Appendable) builder).append((CharSequence) host);
                        return;
                    }
                case "file":
                    {
                        String host = httpUrlBuilder.host;
                        String path = wrapChain(httpUrlBuilder);
                        ((Appendable) builder).append((CharSequence) "://");
                        ((Appendable) builder).append((CharSequence) host);
                        if (!StringOps.startsWith(path, '/')) {
                            ((Appendable) builder).append('/');
                        }
                        ((Appendable) builder).append((CharSequence) path);
                        return;
                    }
                case "about":
                    {
                        String host = httpUrlBuilder.host;
                        ((Appendable) builder).append((CharSequence) ":");
                        ((Appendable) builder).append((CharSequence) host);
                        return;
                    }
                default:
                    break;
            }
            ((Appendable) builder).append((CharSequence) "://");
            ((Appendable) builder).append((CharSequence) url(httpUrlBuilder));
            String path = wrapChain(httpUrlBuilder);
            QueryParameters parameters = httpUrlBuilder.parameters;
            boolean trailingQuery = httpUrlBuilder.trailingQuery;
            Intrinsics.checkNotNullParameter(path, "encodedPath");
            Intrinsics.checkNotNullParameter(parameters, "encodedQueryParameters");
            // A blank path adds nothing; a non-blank path that lacks a leading slash gets one, so
            // the path always follows the authority with a separator.
            if (!StringOps.isBlank(path) && !StringChecks.startsWith(path, "/", false)) {
                ((Appendable) builder).append('/');
            }
            ((Appendable) builder).append((CharSequence) path);
            // '?' is written when there is at least one parameter or trailingQuery demands it, so
            // the result can end in a bare '?'.
            if (!((Map) parameters.values).isEmpty() || trailingQuery) {
                ((Appendable) builder).append((CharSequence) "?");
            }
            // Each key expands to one pair per value, or to a single pair with a null value when
            // its list is empty; e.g. a -> [1, 2] and b -> [] give (a, 1), (a, 2), (b, null),
            // which EntryFormatter(27) turns into text joined by '&'.
            Iterable entries = (Iterable) parameters.entries();
            ArrayList pairs = new ArrayList<>();
            for (Map.Entry entry : (Iterable<Map.Entry>) entries) {
                String key = (String) entry.getKey();
                List value = (List) entry.getValue();
                List keyPairs;
                if (value.isEmpty()) {
                    keyPairs = Lists.of(new Pair(key, null));
                } else {
                    ArrayList valuePairs = new ArrayList<>(CollectionSizes.collectionSizeOrDefault(value, 10));
                    for (String item : (List<String>) value) {
                        valuePairs.add(new Pair(key, item));
                    }
                    keyPairs = valuePairs;
                }
                MutableCollectionOps.addAll(pairs, keyPairs);
            }
            CollectionOps.joinTo(pairs, builder, "&", null, null, new EntryFormatter(27), 60);
            if (httpUrlBuilder.fragment.length() > 0) {
                ((Appendable) builder).append('#');
                ((Appendable) builder).append((CharSequence) httpUrlBuilder.fragment);
            }
        } catch (Throwable undeclared) {
            // sneakyThrow throws itself and never returns; this throw exists only so the compiler
            // accepts that the catch block cannot complete normally.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Always throws SerializationFailure naming the index and never returns normally.
     */
    public static final void unknownField(int index) {
        throw new SerializationFailure("An unknown field for index " + index);
    }

    /**
     * Each float edge is truncated toward zero by the int cast, so 2.9 becomes 2, -0.5 becomes 0
     * and NaN becomes 0.
     */
    public static final Rect deals(final FloatRect floatRect) {
        return new Rect((int) floatRect.left, (int) floatRect.top, (int) floatRect.right, (int) floatRect.bottom);
    }

    /**
     * Checked cast to a mutable Map under Kotlin's rules. An object carrying KMappedMarker but not
     * KMutableMap, which is Kotlin's read-only marking, is rejected even though it implements
     * java.util.Map; plain Java maps and null pass. A failing cast has its stack trace sanitized
     * before it is rethrown.
     */
    public static Map Map(Object o) {
        if (o instanceof KMappedMarker) {
            if (!(o instanceof KMutableMap)) {
                throwClassCastException(o, "kotlin.collections.MutableMap");
                // throwClassCastException always throws, so this statement is never reached and
                // only satisfies the compiler.
                throw null;
            }
        }
        try {
            return (Map) o;
        }
        catch (ClassCastException ex) {
            Intrinsics.sanitizeStackTrace(ex, LazyItemsUtils.class.getName());
            throw ex;
        }
    }

    /**
     * Same checked cast as Map, but for MutableCollection: a read-only Kotlin collection is
     * rejected, and other values go through a plain cast.
     */
    public static Collection formatter(final Object o) {
        if (o instanceof KMappedMarker && !(o instanceof KMutableCollection)) {
            throwClassCastException(o, "kotlin.collections.MutableCollection");
            // Never reached, because the call above always throws.
            throw null;
        }
        try {
            return (Collection) o;
        }
        catch (ClassCastException ex) {
            Intrinsics.sanitizeStackTrace(ex, LazyItemsUtils.class.getName());
            throw ex;
        }
    }

    /**
     * Same checked cast as Map, but for MutableSet.
     */
    public static Set getAdapter(Object o) {
        if (o instanceof KMappedMarker) {
            if (!(o instanceof KMutableSet)) {
                throwClassCastException(o, "kotlin.collections.MutableSet");
                // Never reached, because the call above always throws.
                throw null;
            }
        }
        try {
            return (Set) o;
        }
        catch (ClassCastException ex) {
            Intrinsics.sanitizeStackTrace(ex, LazyItemsUtils.class.getName());
            throw ex;
        }
    }

    /**
     * Copies the four edges of DoubleRect into an android.graphics.Rect in left, top, right,
     * bottom order.
     */
    public static final Rect settings(final DoubleRect doubleRect) {
        return new Rect(doubleRect.left, doubleRect.top, doubleRect.right, doubleRect.bottom);
    }

    /**
     * Flattens a node tree into mutableSegments depth-first. A LeafNode adds its item; GroupNode
     * and SequenceNode visit their children in order, with a SequenceNode's first child before the
     * rest; SignedFormatStructure and ChildNode descend into their single child; EmptyNode adds
     * nothing. Any other node type throws ParseError(false).
     */
    public static final void setBackgroundColor(MutableSegments mutableSegments, PathNode segments) {
        if (segments instanceof LeafNode) {
            mutableSegments.add(((LeafNode) segments).item);
        } else if (segments instanceof GroupNode) {
            Iterator it = ((GroupNode) segments).children.iterator();
            while (it.hasNext()) {
                setBackgroundColor(mutableSegments, (Child) it.next());
            }
        } else if (segments instanceof EmptyNode) {
            return;
        } else {
            if (segments instanceof SignedFormatStructure) {
                setBackgroundColor(mutableSegments, ((SignedFormatStructure) segments).signer);
            } else if (segments instanceof SequenceNode) {
                SequenceNode sequenceNode = (SequenceNode) segments;
                setBackgroundColor(mutableSegments, sequenceNode.first);
                Iterator<PathNode> it2 = ((ArrayList<PathNode>) sequenceNode.rest).iterator();
                while (it2.hasNext()) {
                    setBackgroundColor(mutableSegments, it2.next());
                }
            } else if (segments instanceof ChildNode) {
                setBackgroundColor(mutableSegments, ((ChildNode) segments).child);
            } else {
                throw new ParseError(false);
            }
        }
    }

    /**
     * For Horizontal the packed value is rebuilt in the same order; for any other orientation the
     * pairs are swapped, so (left, top, right, bottom) becomes (right, bottom, left, top).
     */
    public static final long setPaddin(long j, Orientation orientation) {
        if (orientation == Orientation.Horizontal) {
            return RectFactory.create(RectAccessors.getLeft(j), RectAccessors.getTop(j), RectAccessors.getRight(j), RectAccessors.getBottom(j));
        } else {
            return RectFactory.create(RectAccessors.getRight(j), RectAccessors.getBottom(j), RectAccessors.getLeft(j), RectAccessors.getTop(j));
        }
    }

    /**
     * Checked cast to a Kotlin function of arity i. Null passes through; a value that fails
     * bytestring(i, obj) raises a ClassCastException naming kotlin.jvm.functions.Function plus i,
     * e.g. Function2; otherwise obj is returned as it is.
     */
    public static Object setPaddingRelative(int i, Object obj) {
        if (obj != null && !bytestring(i, obj)) {
            throwClassCastException(obj, "kotlin.jvm.functions.Function" + i);
            // Never reached, because the call above always throws.
            throw null;
        }
        return obj;
    }

    /**
     * Lowercases only the ASCII capitals 'A' to 'Z' and leaves every other character as it is,
     * non-ASCII capitals included, so ÄBc becomes Äbc whatever the default locale.
     */
    public static final String signum(String str) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        StringBuilder sb = new StringBuilder(str.length());
        int length = str.length();
        for (int i = 0; i < length; i++) {
            char charAt = str.charAt(i);
            if ('A' <= charAt && charAt < '[') {
                charAt = Character.toLowerCase(charAt);
            }
            sb.append(charAt);
        }
        String sb2 = sb.toString();
        Intrinsics.checkNotNullExpressionValue(sb2, "builder.toString()");
        return sb2;
    }

    /**
     * Uppercases the first character only when it is ASCII 'a' to 'z' ('{' follows 'z'); e.g. name
     * becomes Name, while an empty string or one starting with a digit or a non-ASCII letter comes
     * back unchanged.
     */
    public static final String sort(String str) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        if (str.length() != 0) {
            char charAt = str.charAt(0);
            if ('a' <= charAt && charAt < '{') {
                char upperCase = Character.toUpperCase(charAt);
                String substring = str.substring(1);
                Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String).substring(startIndex)");
                str = upperCase + substring;
            }
            return str;
        }
        return str;
    }

    /**
     * Classes print through getName, so nested and array classes appear in binary form such as
     * java.util.Map$Entry or [I; every other Type uses its toString.
     */
    public static String sort(Type type) {
        if (type instanceof Class) {
            return ((Class) type).getName();
        }
        return type.toString();
    }

    /**
     * Rejects primitive classes such as int.class with IllegalArgumentException; boxed, generic
     * and array types all pass, because only a Class can report primitive.
     */
    public static void square(Type type) {
        boolean isPrimitive;
        if (type instanceof Class) {
            isPrimitive = ((Class) type).isPrimitive();
        } else {
            isPrimitive = false;
        }
        if (isPrimitive) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Returns null for any WrappedDrawable, after casting it to DrawableHolder, and returns every
     * other argument, null included, unchanged.
     */
    public static Drawable thread(Drawable drawable) {
        if (drawable instanceof WrappedDrawable) {
            ((DrawableHolder) (WrappedDrawable) drawable).getClass();
            drawable = null;
        }
        return drawable;
    }

    /**
     * Same mapping as setPaddin: Horizontal keeps the order, and any other orientation swaps the
     * pairs to (right, bottom, left, top).
     */
    public static long orientedConstraints(long j, Orientation orientation) {
        Orientation horizontal = Orientation.Horizontal;
        return RectFactory.create(orientation == horizontal ? RectAccessors.getLeft(j) : RectAccessors.getRight(j),
                orientation == horizontal ? RectAccessors.getTop(j) : RectAccessors.getBottom(j),
                orientation == horizontal ? RectAccessors.getRight(j) : RectAccessors.getLeft(j),
                orientation == horizontal ? RectAccessors.getBottom(j) : RectAccessors.getTop(j));
    }

    /**
     * Rebuilds the packed value with left forced to 0, top and bottom kept, and right kept only
     * when the 4 bit of i is set; e.g. i = 4 keeps right, while i = 3 sets it to 0.
     */
    public static long units(int i, long j) {
        return RectFactory.create(0, RectAccessors.getTop(j), (i & 4) != 0 ? RectAccessors.getRight(j) : 0, RectAccessors.getBottom(j));
    }

    /**
     * Structural equality for reflective types. Classes compare by equals; parameterized types by
     * owner, raw type and argument arrays, where the array elements use their own equals and not
     * this method; generic arrays recurse on their components; wildcards compare both bound
     * arrays; type variables compare declaration and name. Mixed kinds, unknown kinds and a null
     * first argument give false unless both references are identical.
     */
    public static boolean units(Type type, Type type2) {
        boolean ownersEqual;
        if (type == type2) {
            return true;
        }
        if (type instanceof Class) {
            return type.equals(type2);
        }
        if (type instanceof ParameterizedType) {
            if (!(type2 instanceof ParameterizedType)) {
                return false;
            }
            ParameterizedType parameterizedType = (ParameterizedType) type;
            ParameterizedType parameterizedType2 = (ParameterizedType) type2;
            Type ownerType = parameterizedType.getOwnerType();
            Type ownerType2 = parameterizedType2.getOwnerType();
            // Both owners may be null for top-level types, and that pair counts as equal.
            if (ownerType == ownerType2 || (ownerType != null && ownerType.equals(ownerType2))) {
                ownersEqual = true;
            } else {
                ownersEqual = false;
            }
            if (ownersEqual && parameterizedType.getRawType().equals(parameterizedType2.getRawType()) && Arrays.equals(parameterizedType.getActualTypeArguments(), parameterizedType2.getActualTypeArguments())) {
                return true;
            }
            return false;
        } else if (type instanceof GenericArrayType) {
            if (!(type2 instanceof GenericArrayType)) {
                return false;
            }
            return units(((GenericArrayType) type).getGenericComponentType(), ((GenericArrayType) type2).getGenericComponentType());
        } else {
            if (type instanceof WildcardType) {
                if (!(type2 instanceof WildcardType)) {
                    return false;
                }
                WildcardType wildcardType = (WildcardType) type;
                WildcardType wildcardType2 = (WildcardType) type2;
                return Arrays.equals(wildcardType.getUpperBounds(), wildcardType2.getUpperBounds()) && Arrays.equals(wildcardType.getLowerBounds(), wildcardType2.getLowerBounds());
            } else if (!(type instanceof TypeVariable)) {
                return false;
            } else {
                if (!(type2 instanceof TypeVariable)) {
                    return false;
                }
                TypeVariable typeVariable = (TypeVariable) type;
                TypeVariable typeVariable2 = (TypeVariable) type2;
                if (typeVariable.getGenericDeclaration() == typeVariable2.getGenericDeclaration() && typeVariable.getName().equals(typeVariable2.getName())) {
                    return true;
                }
                return false;
            }
        }
    }

    /**
     * Builds the authority: user, then :password only when a user is present, then '@', then the
     * host, then :port unless the port is 0 or the protocol's default. E.g. user a, no password,
     * host h and port 8080 on a protocol whose default is 80 give a@h:8080; a password without a
     * user is left out.
     */
    public static final String url(HttpUrlBuilder httpUrlBuilder) {
        Intrinsics.checkNotNullParameter(httpUrlBuilder, "<this>");
        final StringBuilder builder = new StringBuilder();
        final StringBuilder sb = new StringBuilder();
        final String username = httpUrlBuilder.user;
        final String password = httpUrlBuilder.password;
        if (username != null) {
            sb.append(username);
            if (password != null) {
                sb.append(':');
                sb.append(password);
            }
            sb.append("@");
        }
        builder.append(sb.toString());
        builder.append(httpUrlBuilder.host);
        final int port = httpUrlBuilder.port;
        if (port != 0 && port != httpUrlBuilder.getProtocol().defaultPort) {
            builder.append(":");
            builder.append(String.valueOf(httpUrlBuilder.port));
        }
        return builder.toString();
    }

    /**
     * Rethrows VirtualMachineError (OutOfMemoryError, for example), ThreadDeath and LinkageError,
     * and returns normally for every other throwable, including other Errors.
     */
    public static void void_(final Throwable t) {
        if (t instanceof VirtualMachineError) {
            throw (VirtualMachineError) t;
        }
        if (t instanceof ThreadDeath) {
            throw (ThreadDeath) t;
        }
        if (t instanceof LinkageError) {
            throw (LinkageError) t;
        }
    }

    /**
     * Unwraps nested WrappedClassifierRef layers until a KClassRef yields its KClass; any other
     * classifier gives null.
     */
    public static final KClass wrapChain(ClassifierRef classifierRef) {
        Intrinsics.checkNotNullParameter(classifierRef, "<this>");
        if (classifierRef instanceof KClassRef) {
            return ((KClassRef) classifierRef).type;
        }
        if (classifierRef instanceof WrappedClassifierRef) {
            return wrapChain(((WrappedClassifierRef) classifierRef).classifier);
        }
        return null;
    }

    /**
     * Joins pathSegments back into one path: no segments give an empty string, a lone empty
     * segment gives /, a lone non-empty segment is returned as it is, and two or more are joined
     * with '/', so segments a and b give a/b.
     */
    public static final String wrapChain(final HttpUrlBuilder httpUrlBuilder) {
        final List segments = httpUrlBuilder.pathSegments;
        Object obj;
        if (segments.isEmpty()) {
            obj = "";
        }
        else if (segments.size() == 1) {
            if (((CharSequence) CollectionOps.first(segments)).length() == 0) {
                obj = "/";
            }
            else {
                obj = (String) CollectionOps.first(segments);
            }
        }
        else {
            obj = CollectionOps.joinToString(segments, "/", null, null, null, 62);
        }
        return (String) obj;
    }

    /**
     * Finds the generic supertype of clazz that corresponds to clazz2 in the declaration chain,
     * with resolveTypeVariable as the context when both classes are the same. For an interface
     * target the direct interfaces are searched first, recursing into one that extends the target;
     * then superclasses are walked up to Object, recursing when one is a subtype of the target.
     * When no path is found, clazz2 is returned raw, and file treats that as having no actual
     * arguments.
     */
    public static Type wrapDelegate(Type resolveTypeVariable, Class<?> clazz, final Class<?> clazz2) {
        if (clazz2 == clazz) {
            return resolveTypeVariable;
        }
        if (clazz2.isInterface()) {
            final Class<?>[] interfaces = clazz.getInterfaces();
            final int length = interfaces.length;
            for (int i = 0; i < length; i++) {
                final Class<?> candidate = interfaces[i];
                if (candidate == clazz2) {
                    return clazz.getGenericInterfaces()[i];
                }
                if (clazz2.isAssignableFrom(candidate)) {
                    // The generic form of that interface becomes the new context, so its own
                    // arguments carry into the next step.
                    return wrapDelegate(clazz.getGenericInterfaces()[i], interfaces[i], clazz2);
                }
            }
        }
        if (!clazz.isInterface()) {
            Class<?> superclass;
            // The walk stops at Object, which has no superclass to search.
            for (; clazz != Object.class; clazz = superclass) {
                superclass = clazz.getSuperclass();
                if (superclass == clazz2) {
                    return clazz.getGenericSuperclass();
                }
                if (clazz2.isAssignableFrom(superclass)) {
                    return wrapDelegate(clazz.getGenericSuperclass(), superclass, clazz2);
                }
            }
        }
        return clazz2;
    }

    /**
     * Reads a JVM system property as a long. An unset property, or one blocked by a
     * SecurityException, returns defaultValue. A value that is not a number throws
     * IllegalStateException quoting it, and a number outside the inclusive range [minValue,
     * maxValue] throws IllegalStateException giving the range; e.g. "64" with the range 1..2097150
     * returns 64.
     */
    public static final long getSystemLongProperty(final String s, long defaultValue, long minValue, long maxValue) {
        int processors = SystemProps.availableProcessors;
        String systemProperty = null;
        try {
            systemProperty = System.getProperty(s);
        } catch (SecurityException e) {
            // Without access the property is treated as unset.
        }
        if (systemProperty == null) {
            return defaultValue;
        }
        final Long longOrNull = StringChecks.toLongOrNull(systemProperty);
        if (longOrNull == null) {
            throw new IllegalStateException(("System property '" + s + "' has unrecognized value '" + systemProperty + "'").toString());
        }
        final long longValue = longOrNull;
        if (minValue > longValue || longValue > maxValue) {
            throw new IllegalStateException(("System property '" + s + "' should be in range " + minValue + ".." + maxValue + ", but is '" + longValue + "'").toString());
        }
        return longValue;
    }

    /**
     * Computes n vertices with ShapeMath.radialToCartesian at radius n2 and angle ShapeMath.PI * 2
     * * i / n, starting at angle 0, and passes the flat x, y array to createPolygonShape with
     * center (0, 0). For n = 4 the angles are 0, PI/2, PI and 3PI/2 in those units. An n below 3
     * is rejected there with IllegalArgumentException.
     */
    public static final PolygonShape zero(final int n, final float n2, final CornerRounding cornerRounding, final List list) {
        Intrinsics.checkNotNullParameter(cornerRounding, "rounding");
        final float[] array = new float[n * 2];
        int index = 0;
        for (int i = 0; i < n; ++i) {
            final long point = PointMath.plus(ShapeMath.radialToCartesian(n2, ShapeMath.PI / n * 2 * i), Points.pack(0.0F, 0.0F));
            final int yIndex = index + 1;
            // x goes to the even index and y to the odd one, and index moves forward by two for
            // each vertex.
            array[index] = PointMath.getX(point);
            index += 2;
            array[yIndex] = PointMath.getY(point);
        }
        return createPolygonShape(array, cornerRounding, list, 0.0f, 0.0f);
    }

    // Builds the rounded polygon: per-corner cubic curves joined by straight edges.
    public static final PolygonShape createPolygonShape(float[] vertices, CornerRounding rounding, List perVertexRounding,
            float centerX, float centerY) {
        Float one = 1.0F;
        CornerRounding defaultRounding = rounding;
        Intrinsics.checkNotNullParameter(rounding, "rounding");
        // At least three points (six floats) are needed, the array must hold whole x, y pairs, and
        // a per-vertex list, when given, must have exactly one entry per vertex.
        if (vertices.length < 6) {
            throw new IllegalArgumentException("Polygons must have at least 3 vertices");
        }
        if (vertices.length % 2 == 1) {
            throw new IllegalArgumentException("The vertices array should have even size");
        }
        if (perVertexRounding != null && perVertexRounding.size() * 2 != vertices.length) {
            throw new IllegalArgumentException("perVertexRounding list should be either null or the same size as the number of vertices (vertices.size / 2)");
        }
        ArrayList cornerCurves = new ArrayList<>();
        int n = vertices.length / 2;
        ArrayList corners = new ArrayList<>();
        int next;
        // Each corner stores its neighbors with wrap-around: for i = 0 the previous vertex is n -
        // 1, and for i = n - 1 the next is 0.
        for (int i = 0; i < n; i = next) {
            CornerRounding vertexRounding;
            // A null list and a null entry both fall back to the shared rounding.
            if (perVertexRounding == null || (vertexRounding = (CornerRounding) perVertexRounding.get(i)) == null) {
                vertexRounding = defaultRounding;
            }
            int prevIndex = (i + n - 1) % n * 2;
            next = i + 1;
            int nextIndex = next % n * 2;
            long prevPoint = Points.pack(vertices[prevIndex], vertices[prevIndex + 1]);
            int currIndex = i * 2;
            long point = Points.pack(vertices[currIndex], vertices[currIndex + 1]);
            long nextPoint = Points.pack(vertices[nextIndex], vertices[nextIndex + 1]);
            corners.add(new CornerGeometry(prevPoint, point, nextPoint, vertexRounding));
        }
        // For each side from vertex ix to ix + 1, the side length is compared with the cuts both
        // end corners want from it. If even the rounding cuts exceed the side, rounding scales by
        // sideSize / expectedRoundCut and smoothing drops to 0; if only the smoothing extra does
        // not fit, rounding stays 1 and smoothing scales by the room left; otherwise both ratios
        // are 1. E.g. side 10, round cuts 3 and 4, full cuts 6 and 8: 7 fits but 14 does not,
        // giving (10 - 7) / (14 - 7) = 3/7.
        IndexRange range = CommonFunctions.until(0, n);
        int capacity = CollectionSizes.collectionSizeOrDefault(range, 10);
        ArrayList cutAdjusts = new ArrayList<>(capacity);
        IndexIterator iterator = range.iterator();
        while (iterator.hasNext) {
            int ix = iterator.nextInt();
            float roundCut = ((CornerGeometry) corners.get(ix)).roundCut;
            int nextIx = (ix + 1) % n;
            float expectedRoundCut = roundCut + ((CornerGeometry) corners.get(nextIx)).roundCut;
            float cut = ((CornerGeometry) corners.get(ix)).expectedCut();
            float expectedCut = ((CornerGeometry) corners.get(nextIx)).expectedCut() + cut;
            int vertexIndex = ix * 2;
            float x = vertices[vertexIndex];
            float y = vertices[vertexIndex + 1];
            int nextVertexIndex = nextIx * 2;
            float nextX = vertices[nextVertexIndex];
            float nextY = vertices[nextVertexIndex + 1];
            float dx = x - nextX;
            float dy = y - nextY;
            float pi = ShapeMath.PI;
            float sideSize = (float) Math.sqrt(dy * dy + dx * dx);
            Pair adjust;
            if (expectedRoundCut > sideSize) {
                Float roundRatio = sideSize / expectedRoundCut;
                Float zero = 0.0F;
                adjust = new Pair(roundRatio, zero);
            } else if (expectedCut > sideSize) {
                Float cutRatio = (sideSize - expectedRoundCut) / (expectedCut - expectedRoundCut);
                adjust = new Pair(one, cutRatio);
            } else {
                adjust = new Pair(one, one);
            }
            cutAdjusts.add(adjust);
        }
        // Each corner is limited by two sides: the one arriving from the previous vertex (delta 0)
        // and the one leaving toward the next (delta 1). allowedCuts[0] and allowedCuts[1] hold
        // the cut this corner may take on each side after that side's ratios are applied.
        int cornerIndex = 0;
        while (cornerIndex < n) {
            float[] allowedCuts = new float[2];
            int delta = 0;
            int count = 0;
            while (delta < 2) {
                Pair adjust = (Pair) cutAdjusts.get((cornerIndex + n - 1 + delta) % n);
                float roundCutRatio = ((Number) adjust.first).floatValue();
                float cutRatio = ((Number) adjust.second).floatValue();
                float scaledRoundCut = ((CornerGeometry) corners.get(cornerIndex)).roundCut * roundCutRatio;
                float cutValue = FloatOps.addScaledDifference(((CornerGeometry) corners.get(cornerIndex)).expectedCut(),
                        ((CornerGeometry) corners.get(cornerIndex)).roundCut, cutRatio, scaledRoundCut);
                int newCount = count + 1;
                if (allowedCuts.length < newCount) {
                    allowedCuts = Arrays.copyOf(allowedCuts, Math.max(newCount, allowedCuts.length * 3 / 2));
                    Intrinsics.checkNotNullExpressionValue(allowedCuts, "copyOf(...)");
                }
                allowedCuts[count] = cutValue;
                delta++;
                count = newCount;
            }
            CornerGeometry corner = (CornerGeometry) corners.get(cornerIndex);
            if (count <= 0) {
                CoreFunctions.throwIndexError("Index must be between 0 and size");
                throw null;
            }
            float cut0 = allowedCuts[0];
            if (1 >= count) {
                CoreFunctions.throwIndexError("Index must be between 0 and size");
                throw null;
            }
            float cut1 = allowedCuts[1];
            long toNext = corner.toNext;
            long toPrevious = corner.toPrevious;
            float radius = corner.radius;
            long cornerPoint = corner.corner;
            // The tighter of the two sides decides, and the rounding cut is reduced to that limit
            // when it is smaller.
            float allowedCut = Math.min(cut0, cut1);
            float roundCut = corner.roundCut;
            List curves;
            // Corners with negligible rounding, room or radius (below 0.0001) get one degenerate
            // cubic on the vertex, and the vertex serves as their center. Every other corner gets
            // three curves: a flanking curve coming in from the previous side, a circular arc, and
            // the reversed second flanking curve leading out to the next side.
            if (!(roundCut < 0.0001F) && !(allowedCut < 0.0001F) && !(radius < 0.0001F)) {
                float actualRoundCut = Math.min(allowedCut, roundCut);
                float smoothing0 = corner.smoothing(cut0);
                float smoothing1 = corner.smoothing(cut1);
                // The radius shrinks in proportion to the cut; e.g. radius 2 with roundCut 4
                // limited to 3 becomes 2 * 3 / 4 = 1.5.
                float actualRadius = radius * actualRoundCut / roundCut;
                float pi = ShapeMath.PI;
                float centerDistance = (float) Math.sqrt(actualRoundCut * actualRoundCut + actualRadius * actualRadius);
                // The arc center lies along the normalized average of the two edge directions from
                // the vertex, at distance sqrt(cut² + radius²) from it.
                corner.center = PointMath.plus(cornerPoint, PointMath.times(PointMath.normalized(PointMath.div(PointMath.plus(toPrevious, toNext), 2.0F)), centerDistance));
                long circleIntersection0 = PointMath.plus(cornerPoint, PointMath.times(toPrevious, actualRoundCut));
                long circleIntersection2 = PointMath.plus(cornerPoint, PointMath.times(toNext, actualRoundCut));
                CubicSegment flanking0 = CornerGeometry.flankingCurve(actualRoundCut, smoothing0, corner.corner, corner.previous,
                        circleIntersection0, circleIntersection2, corner.center, actualRadius);
                CubicSegment flanking2 = CornerGeometry.flankingCurve(actualRoundCut, smoothing1, corner.corner, corner.next,
                        circleIntersection2, circleIntersection0, corner.center, actualRadius);
                float flankingEndX = flanking2.endX();
                float flankingEndY = flanking2.endY();
                float[] flankingPoints = flanking2.points;
                // The second flanking curve is rebuilt with its points in reverse order, so it
                // starts where the arc ends and the three curves join end to start.
                CubicSegment reversed = Cubics.create(flankingEndX, flankingEndY, flankingPoints[4], flankingPoints[5],
                        flankingPoints[2], flankingPoints[3], flankingPoints[0], flankingPoints[1]);
                float circleCenterX = PointMath.getX(corner.center);
                float circleCenterY = PointMath.getY(corner.center);
                float startX = flanking0.endX();
                float startY = flanking0.endY();
                float[] reversedPoints = reversed.points;
                float arcEndX = reversedPoints[0];
                float arcEndY = reversedPoints[1];
                float fromCenterX = startX - circleCenterX;
                float fromCenterY = startY - circleCenterY;
                long startDirection = ShapeMath.directionOf(fromCenterX, fromCenterY);
                float toEndX = arcEndX - circleCenterX;
                float toEndY = arcEndY - circleCenterY;
                long endDirection = ShapeMath.directionOf(toEndX, toEndY);
                long startTangent = Points.pack(-PointMath.getY(startDirection), PointMath.getX(startDirection));
                long endTangent = Points.pack(-PointMath.getY(endDirection), PointMath.getX(endDirection));
                float tangentDotX = PointMath.getX(startTangent) * toEndX;
                // clockwise is 1 when the end point lies on the non-negative side of the start
                // tangent, and it sets the sign of the control offsets below.
                int clockwise = PointMath.getY(startTangent) * toEndY + tangentDotX >= 0.0F ? 1 : 0;
                float dot = PointMath.dot(startDirection, endDirection);
                CubicSegment arc;
                // The formula in the else branch divides by 1 - dot, so nearly parallel directions
                // (dot above 0.999) get a straight cubic with control points at one third and two
                // thirds instead.
                if (dot > 0.999F) {
                    arc = Cubics.create(startX, startY, ShapeMath.lerp(startX, arcEndX, 0.33333334F), ShapeMath.lerp(startY, arcEndY, 0.33333334F),
                            ShapeMath.lerp(startX, arcEndX, 0.6666667F), ShapeMath.lerp(startY, arcEndY, 0.6666667F), arcEndX, arcEndY);
                } else {
                    // Control points sit along each end's tangent, at a length derived from 4/3 of
                    // the distance from center to start and from dot, with the sign flipped when
                    // the turn is not clockwise.
                    float controlDistance = (float) Math.sqrt(fromCenterY * fromCenterY + fromCenterX * fromCenterX) * 4.0F / 3.0F;
                    float unit = 1;
                    float oneMinusDot = unit - dot;
                    float controlLength = ((float) Math.sqrt(2 * oneMinusDot) - (float) Math.sqrt(unit - dot * dot)) * controlDistance / oneMinusDot
                            * (clockwise != 0 ? 1.0F : -1.0F);
                    arc = Cubics.create(startX, startY, PointMath.getX(startTangent) * controlLength + startX, PointMath.getY(startTangent) * controlLength + startY,
                            arcEndX - PointMath.getX(endTangent) * controlLength, arcEndY - PointMath.getY(endTangent) * controlLength, arcEndX, arcEndY);
                }
                curves = Lists.ofAll(new CubicSegment[]{flanking0, arc, reversed});
            } else {
                corner.center = cornerPoint;
                float fromX = PointMath.getX(cornerPoint);
                float fromY = PointMath.getY(cornerPoint);
                float toX = PointMath.getX(cornerPoint);
                float toY = PointMath.getY(cornerPoint);
                // All four points coincide, so this cubic has zero length but still gives the
                // corner a first and a last point for the neighboring edges to attach to.
                curves = Lists.of(Cubics.create(fromX, fromY, ShapeMath.lerp(fromX, toX, 0.33333334F), ShapeMath.lerp(fromY, toY, 0.33333334F),
                        ShapeMath.lerp(fromX, toX, 0.6666667F), ShapeMath.lerp(fromY, toY, 0.6666667F), toX, toY));
            }
            cornerCurves.add(curves);
            cornerIndex++;
        }
        ArrayList features = new ArrayList<>();
        int nextVertex;
        // Features alternate corner then edge for each vertex; each edge is a straight cubic from
        // the end of this corner's last curve to the start of the next corner's first curve, and
        // it wraps from the last vertex back to vertex 0.
        for (int vertex = 0; vertex < n; vertex = nextVertex) {
            int prevVertex = (vertex + n - 1) % n;
            nextVertex = vertex + 1;
            int followingVertex = nextVertex % n;
            int currIndex = vertex * 2;
            long current = Points.pack(vertices[currIndex], vertices[currIndex + 1]);
            int prevIndex = prevVertex * 2;
            long previous = Points.pack(vertices[prevIndex], vertices[prevIndex + 1]);
            int followingIndex = followingVertex * 2;
            long following = Points.pack(vertices[followingIndex], vertices[followingIndex + 1]);
            long inEdge = PointMath.minus(current, previous);
            long outEdge = PointMath.minus(following, current);
            float inX = PointMath.getX(inEdge);
            float cross = PointMath.getY(outEdge) * inX;
            float inY = PointMath.getY(inEdge);
            // convex is the sign of the 2D cross product of the incoming and outgoing edges; e.g.
            // in (1, 0) and out (0, 1) give 1 * 1 - 0 * 0 = 1, which counts as convex.
            boolean convex = cross - PointMath.getX(outEdge) * inY > 0.0F;
            List vertexCurves = (List) cornerCurves.get(vertex);
            long cornerCenter = ((CornerGeometry) corners.get(vertex)).center;
            features.add(new CornerFeature(vertexCurves, current, cornerCenter, convex));
            float edgeStartX = ((CubicSegment) CollectionOps.last((List) cornerCurves.get(vertex))).endX();
            float edgeStartY = ((CubicSegment) CollectionOps.last((List) cornerCurves.get(vertex))).endY();
            float edgeEndX = ((CubicSegment) CollectionOps.first((List) cornerCurves.get(followingVertex))).points[0];
            float edgeEndY = ((CubicSegment) CollectionOps.first((List) cornerCurves.get(followingVertex))).points[1];
            List edge = Lists.of(Cubics.create(edgeStartX, edgeStartY, ShapeMath.lerp(edgeStartX, edgeEndX, 0.33333334F), ShapeMath.lerp(edgeStartY, edgeEndY, 0.33333334F),
                    ShapeMath.lerp(edgeStartX, edgeEndX, 0.6666667F), ShapeMath.lerp(edgeStartY, edgeEndY, 0.6666667F), edgeEndX, edgeEndY));
            features.add(new EdgeFeature(edge));
        }
        long center;
        // Float.MIN_VALUE, the smallest positive float, in either coordinate asks for the average
        // of the vertices as the center; e.g. a square at (0,0), (2,0), (2,2), (0,2) gets (1, 1).
        if (centerX == Float.MIN_VALUE || centerY == Float.MIN_VALUE) {
            float sumY = 0.0F;
            float sumX = 0.0F;
            int index = 0;
            while (index < vertices.length) {
                int yIndex = index + 1;
                sumX += vertices[index];
                index += 2;
                sumY += vertices[yIndex];
            }
            float averageX = sumX / n;
            center = Points.pack(averageX, sumY / n);
        } else {
            center = Points.pack(centerX, centerY);
        }
        // The center's x is read from the high 32 bits and its y from the low 32 bits, both as raw
        // float bits.
        float resultX = Float.intBitsToFloat((int) (center >> 32));
        float resultY = Float.intBitsToFloat((int) (center & 0xffffffffL));
        return new PolygonShape(features, resultX, resultY);
    }

    /**
     * Integer form of getSystemLongProperty, with n as the default and 1 as the minimum. The 8 bit
     * of n2 picks the maximum: Integer.MAX_VALUE when set and 2097150 otherwise, so the returned
     * value always fits the int cast.
     */
    public static int getSystemIntProperty(final int n, final int n2, final String s) {
        long systemLongProperty;
        if ((n2 & 8) != 0) {
            systemLongProperty = 2147483647L;
        }
        else {
            systemLongProperty = 2097150L;
        }
        return (int)getSystemLongProperty(s, n, 1L, systemLongProperty);
    }

    /**
     * Finds the interval that holds the global index, converts the index to a position inside it,
     * and asks the interval's key function; e.g. an interval starting at 10 turns index 12 into
     * local index 2. A missing function or a null key falls back to DefaultItemKey built from the
     * global index.
     */
    public Object getKey(int index) {
        Interval interval = getIntervals().get(index);
        int localIndex = index - interval.startIndex;
        Function1 key = interval.value.getKey();
        if (key != null) {
            Object o = key.invoke(localIndex);
            if (o != null) {
                return o;
            }
        }
        return new DefaultItemKey(index);
    }

    /**
     * Same lookup as getKey but with no fallback: the interval's type function is called directly,
     * and its result is returned even when null.
     */
    public Object getContentType(int index) {
        Interval interval = getIntervals().get(index);
        int localIndex = index - interval.startIndex;
        return interval.value.getType().invoke(localIndex);
    }

    /**
     * Subclasses supply the intervals; both lookups expect get(index) to return the interval whose
     * range covers that global index.
     */
    public abstract IntervalList getIntervals();

    // Rethrows any throwable without declaring it; Appendable.append declares IOException.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable propagates unchanged,
        // while the RuntimeException return type lets callers write throw sneakyThrow(x).
        throw (T) thrown;
    }
}
