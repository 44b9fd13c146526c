/*
 * Collects stateless static helpers. Most read CameraX options from a ReadableConfig,
 * UseCaseConfig, TargetConfig or ThreadConfig, often in pairs. The form without a default relies
 * on the option being present and throws IllegalArgumentException when it is absent, while the Or
 * form returns the given fallback instead. The others map between view visibility and state codes,
 * append ints to strings, sum sizes from SizeCalculator, add surface configs to CameraX surface
 * combinations, parse subtitles with Media3, and pass optional arguments to API services, where a
 * mask bit replaces an argument with null.
 */
package app.core;

import android.util.Range;
import android.view.View;
import android.view.ViewGroup;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.DynamicRange;
import androidx.camera.core.UseCase;
import androidx.camera.core.impl.CaptureConfig;
import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.ImageInputConfig;
import androidx.camera.core.impl.ReadableConfig;
import androidx.camera.core.impl.SessionConfig;
import androidx.camera.core.impl.SurfaceCombination;
import androidx.camera.core.impl.SurfaceConfig;
import androidx.camera.core.impl.UseCaseConfig;
import androidx.camera.core.impl.UseCaseConfigFactory;
import androidx.camera.core.internal.TargetConfig;
import androidx.camera.core.internal.ThreadConfig;

import com.lanvefen.PanelApiServiceExtended;
import com.lanvefen.XtreamApiService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public abstract class UseCaseConfigUtils {
    public static Object withEventCallback(UseCaseConfig useCaseConfig, Object eventCallback) {
        // The option is created by id and type on each call, and an Option with the same id and
        // type matches the stored one; this reads the same entry as getEventCallback but returns
        // eventCallback when none is set.
        return useCaseConfig.retrieveOption(Config.Option.create("camerax.core.useCaseEventCallback", Object.class), eventCallback);
    }

    public static boolean withHighResolutionDisabled(UseCaseConfig useCaseConfig, boolean defaultValue) {
        // The default is boxed so retrieveOption can hand it back unchanged when the flag is
        // unset; the result is then unboxed.
        return ((Boolean) useCaseConfig.retrieveOption(UseCaseConfig.OPTION_HIGH_RESOLUTION_DISABLED, Boolean.valueOf(defaultValue))).booleanValue();
    }

    public static boolean withZslDisabled(UseCaseConfig useCaseConfig, boolean defaultValue) {
        // Same pattern as withHighResolutionDisabled, reading OPTION_ZSL_DISABLED instead.
        return ((Boolean) useCaseConfig.retrieveOption(UseCaseConfig.OPTION_ZSL_DISABLED, Boolean.valueOf(defaultValue))).booleanValue();
    }

    public static Set listOptions2(ReadableConfig readableConfig) {
        // Goes through getConfig(), so the options listed are those of the wrapped Config.
        return readableConfig.getConfig().listOptions();
    }

    public static androidx.media3.extractor.text.CuesWithTimingSubtitle resolve(androidx.media3.extractor.text.SubtitleParser resolver, byte[] data, int length) {
        // Parses the first length bytes of data into cues. With allCues, the parser hands every
        // CuesWithTiming it produces to an ImmutableList builder, and the built list becomes a
        // CuesWithTimingSubtitle. parse delivers its output during the call, so the list is
        // complete by the time build runs.
        com.google.common.collect.ImmutableList.Builder builder = com.google.common.collect.ImmutableList.builder();
        androidx.media3.common.util.Consumer appender = builder::add;
        resolver.parse(data, 0, length, androidx.media3.extractor.text.SubtitleParser.OutputOptions.allCues(), appender);
        return new androidx.media3.extractor.text.CuesWithTimingSubtitle(builder.build());
    }

    public static Object getOption(ReadableConfig readableConfig, Config.Option option) {
        // The two-argument form relies on the option being present; the three-argument overload
        // below returns value when it is absent.
        return readableConfig.getConfig().retrieveOption(option);
    }

    public static Object getOption(ReadableConfig readableConfig, Config.Option option, Object value) {
        return readableConfig.getConfig().retrieveOption(option, value);
    }

    public static Object getOptionWithPriority(ReadableConfig readableConfig, Config.Option option, Config.OptionPriority optionPriority) {
        // Returns the value stored at the given priority, not the one the config would resolve on
        // its own.
        return readableConfig.getConfig().retrieveOptionWithPriority(option, optionPriority);
    }

    public static final void applyVisibility(View view, int state) {
        // The state is first mapped by StateOrdinals.ordinal. Ordinal 0 removes the view from its
        // parent and does nothing if there is no parent. Ordinals 1, 2 and 3 set VISIBLE, GONE and
        // INVISIBLE, and any other ordinal leaves the view as it is.
        int viewState = StateOrdinals.ordinal(state);
        if (viewState == 0) {
            ViewGroup viewGroup = (ViewGroup) view.getParent();
            if (viewGroup != null) {
                if (DebugLog.isLoggable(2)) {
                    view.toString();
                    viewGroup.toString();
                }
                viewGroup.removeView(view);
            }
        } else if (viewState == 1) {
            if (DebugLog.isLoggable(2)) {
                Objects.toString(view);
            }
            view.setVisibility(View.VISIBLE);
        } else if (viewState == 2) {
            if (DebugLog.isLoggable(2)) {
                Objects.toString(view);
            }
            view.setVisibility(View.GONE);
        } else if (viewState == 3) {
            if (DebugLog.isLoggable(2)) {
                Objects.toString(view);
            }
            view.setVisibility(View.INVISIBLE);
        }
    }

    public static int toViewState(int visibility) {
        // Maps View visibility to a state code: VISIBLE (0) gives 2, INVISIBLE (4) gives 4, and
        // GONE (8) gives 3. Any other value is reported through Logger2 and gives 0.
        if (visibility != 0) {
            if (visibility == 4) {
                return 4;
            }
            if (visibility == 8) {
                return 3;
            }
            Logger2.report(concatIntToString(visibility, "Unknown visibility "));
            return 0;
        }
        return 2;
    }

    public static int viewState(View view) {
        // A view that is VISIBLE but fully transparent counts as state 4, the same as INVISIBLE;
        // otherwise its visibility decides.
        if (view.getAlpha() == 0.0f && view.getVisibility() == 0) {
            return 4;
        }
        return toViewState(view.getVisibility());
    }

    public static int combineFlags(int threadFlags, int alignFlags, int sizeFlags, int scaleFlags) {
        // Bit 128 is always set, so the result has it even when all four arguments are 0; the
        // other flags are combined by plain OR.
        return threadFlags | alignFlags | sizeFlags | 128 | scaleFlags;
    }

    public static boolean isSupportedState(int inputState) {
        // Values 4 and 5 give true and values 1 to 3 give false; any other value reaches throw
        // null and so raises NullPointerException.
        if (inputState != 1 && inputState != 2 && inputState != 3) {
            if (inputState == 4 || inputState == 5) {
                return true;
            }
            throw null;
        }
        return false;
    }

    // Bit 4 of the mask replaces the last argument with null
    public static retrofit2.Call fetchRetroGames(PanelApiServiceExtended panelApiService, String arg, String optionalArg, int mask) {
        // The action name is fixed at u_get_retro_games. For example, mask 4 sends null in place
        // of optionalArg, while mask 0 sends it as given.
        return panelApiService.getRetroGames("u_get_retro_games", arg, (mask & 4) != 0 ? null : optionalArg);
    }

    // Bit 8 of the mask replaces the optional argument with null
    public static Object fetchSeries(XtreamApiService xtreamApiService, String first, String second, String optionalArg, ContinuationImpl continuation, int mask) {
        // The action is always get_series. For example, mask 8 sends null for optionalArg and mask
        // 0 passes it through. The continuation makes this a suspending call, so the result may be
        // a suspension marker rather than the data.
        return xtreamApiService.getSeriesSuspend(first, second, "get_series", (mask & 8) != 0 ? null : optionalArg, continuation);
    }

    public static boolean matchesFlags(int flags, boolean allowFieldNumber) {
        // Looks only at the low three bits: 4 always matches, and 3 matches only when
        // allowFieldNumber is true. For example, flags 12 has low bits 4 and matches, and flags 11
        // has low bits 3 and matches only when allowed.
        int packed = flags & 7;
        return packed == 4 || (allowFieldNumber && packed == 3);
    }

    public static int sumOffsets(int lenA, int lenB, int lenC) {
        // Only lenA goes through SizeCalculator.computeSize; lenB and lenC are added as they are.
        return SizeCalculator.computeSize(lenA) + lenB + lenC;
    }

    public static int sumOffsets4(int lenA, int lenB, int lenC, int lenD) {
        // Same as sumOffsets with a fourth raw length added.
        return SizeCalculator.computeSize(lenA) + lenB + lenC + lenD;
    }

    public static SurfaceCombination addCombination(SurfaceConfig.ConfigType format, SurfaceConfig.ConfigSize size, SurfaceCombination combination, ArrayList combinations, SurfaceCombination nextCombination) {
        // Adds one more config to combination and appends nextCombination to the list, then
        // returns a fresh empty SurfaceCombination.
        combination.addSurfaceConfig(SurfaceConfig.create(format, size));
        combinations.add(nextCombination);
        return new SurfaceCombination();
    }

    public static Object buildFromInt(int value) {
        // Builds a library object by class name through LibraryAccess: it constructs the builder,
        // calls zza with value, and returns what zzb returns.
        Object builder = LibraryAccess.construct(LibraryAccess.type("com.google.android.gms.internal.mlkit_vision_barcode.zzfc"));
        LibraryAccess.call(builder, "zza", value);
        return LibraryAccess.call(builder, "zzb");
    }

    public static ClassCastException castFailure(Iterator iterator) {
        // Consumes one element from the iterator, which throws NoSuchElementException if the
        // iterator is empty and NullPointerException if the element is null. It then returns a new
        // ClassCastException rather than throwing it.
        iterator.next().getClass();
        return new ClassCastException();
    }

    public static String concatWithInts(int first, int second, String prefix, String middle) {
        // For example, (3, 4, "w=", " h=") gives "w=3 h=4".
        return new StringBuilder(prefix).append(first).append(middle).append(second).toString();
    }

    /** The value between prefix and suffix: (42, "/", ".ts") gives "/42.ts". */
    public static String concat(int value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix).toString();
    }

    public static String concatIntToString(int value, String prefix) {
        // For example, (5, "Unknown visibility ") gives "Unknown visibility 5".
        return new StringBuilder(prefix).append(value).toString();
    }

    /** Progress key of a stream: (42, "vod_") gives "vod_42". */
    public static String prefixed(int id, String prefix) {
        return concatIntToString(id, prefix);
    }

    public static String concatIntAround(int value, String prefix, String suffix) {
        // Produces the same string as concat for the same arguments.
        return new StringBuilder(prefix).append(value).append(suffix).toString();
    }

    public static String concatStrings(String first, String second, String third) {
        // Joins the three strings in order, with no separator.
        return new StringBuilder(first).append(second).append(third).toString();
    }

    public static HashMap createEncoderMap(Class clazz, FieldEncoder fieldEncoder) {
        HashMap hashMap = new HashMap();
        // Returns a new mutable map holding the single entry clazz to fieldEncoder.
        hashMap.put(clazz, fieldEncoder);
        return hashMap;
    }

    public static boolean hasOption(ReadableConfig readableConfig, Config.Option option) {
        return readableConfig.getConfig().containsOption(option);
    }

    public static HashMap createAdapterMap(Class clazz, ValueAdapter adapter) {
        HashMap hashMap = new HashMap();
        // Returns a new mutable map holding the single entry clazz to adapter.
        hashMap.put(clazz, adapter);
        return hashMap;
    }

    public static void findOptions(ReadableConfig readableConfig, String idSearchString, Config.OptionMatcher optionMatcher) {
        // Hands each option matching idSearchString to optionMatcher, whose boolean return tells
        // the search whether to go on.
        readableConfig.getConfig().findOptions(idSearchString, optionMatcher);
    }

    public static FieldEncoder newFieldEncoder(HashMap hashMap, int value) {
        Collections.unmodifiableMap(new HashMap(hashMap));
        return new FieldEncoder(value);
    }

    public static Executor backgroundExecutor(ThreadConfig threadConfig, Executor executor) {
        // Returns executor when no background executor is configured.
        return threadConfig.retrieveOption(ThreadConfig.OPTION_BACKGROUND_EXECUTOR, executor);
    }

    public static ValueAdapter newAdapter(HashMap hashMap, int value) {
        Collections.unmodifiableMap(new HashMap(hashMap));
        return new ValueAdapter(value);
    }

    public static CameraSelector cameraSelector(UseCaseConfig useCaseConfig) {
        // Builds the option by id, as cameraSelectorOr does; without a default, this relies on a
        // selector having been set.
        return (CameraSelector) useCaseConfig.retrieveOption(Config.Option.create("camerax.core.useCase.cameraSelector", CameraSelector.class));
    }

    public static void logWithValue(int value, String prefix) {
        // Reports prefix followed by value; for example, (7, "code ") reports "code 7".
        Logger2.report(new StringBuilder(prefix).append(value).toString());
    }

    public static CameraSelector cameraSelectorOr(UseCaseConfig useCaseConfig, CameraSelector cameraSelector) {
        return (CameraSelector) useCaseConfig.retrieveOption(Config.Option.create("camerax.core.useCase.cameraSelector", CameraSelector.class), cameraSelector);
    }

    public static void addTwoSurfaceConfigs(SurfaceConfig.ConfigType format, SurfaceConfig.ConfigSize size, SurfaceCombination combination, SurfaceConfig.ConfigType format2, SurfaceConfig.ConfigSize size2) {
        // Adds the two configs in argument order; combination is changed in place and nothing is
        // returned.
        combination.addSurfaceConfig(SurfaceConfig.create(format, size));
        combination.addSurfaceConfig(SurfaceConfig.create(format2, size2));
    }

    public static CaptureConfig.OptionUnpacker captureConfigUnpacker(UseCaseConfig useCaseConfig) {
        return (CaptureConfig.OptionUnpacker) useCaseConfig.retrieveOption(UseCaseConfig.OPTION_CAPTURE_CONFIG_UNPACKER);
    }

    public static void wrapUnmodifiable(HashMap hashMap) {
        Collections.unmodifiableMap(new HashMap(hashMap));
    }

    public static CaptureConfig.OptionUnpacker captureConfigUnpackerOr(UseCaseConfig useCaseConfig, CaptureConfig.OptionUnpacker optionUnpacker) {
        return (CaptureConfig.OptionUnpacker) useCaseConfig.retrieveOption(UseCaseConfig.OPTION_CAPTURE_CONFIG_UNPACKER, optionUnpacker);
    }

    public static int scaledOffset(int lenA, int lenB, int lenC) {
        // Multiplies the computed size of lenA by lenB before adding lenC, where sumOffsets adds;
        // int overflow wraps without error.
        return SizeCalculator.computeSize(lenA) * lenB + lenC;
    }

    public static UseCaseConfigFactory.CaptureType captureType(UseCaseConfig useCaseConfig) {
        return (UseCaseConfigFactory.CaptureType) useCaseConfig.retrieveOption(UseCaseConfig.OPTION_CAPTURE_TYPE);
    }

    public static CaptureConfig defaultCaptureConfig(UseCaseConfig useCaseConfig) {
        return (CaptureConfig) useCaseConfig.retrieveOption(UseCaseConfig.OPTION_DEFAULT_CAPTURE_CONFIG);
    }

    public static CaptureConfig defaultCaptureConfigOr(UseCaseConfig useCaseConfig, CaptureConfig captureConfig) {
        // The default-taking reads below follow this pattern and return their fallback when the
        // option is unset.
        return (CaptureConfig) useCaseConfig.retrieveOption(UseCaseConfig.OPTION_DEFAULT_CAPTURE_CONFIG, captureConfig);
    }

    public static SessionConfig defaultSessionConfigOr(SessionConfig sessionConfig, UseCaseConfig useCaseConfig) {
        // Takes its fallback as the first argument, while the other Or helpers take it last.
        return (SessionConfig) useCaseConfig.retrieveOption(UseCaseConfig.OPTION_DEFAULT_SESSION_CONFIG, sessionConfig);
    }

    public static SessionConfig defaultSessionConfig(UseCaseConfig useCaseConfig) {
        return (SessionConfig) useCaseConfig.retrieveOption(UseCaseConfig.OPTION_DEFAULT_SESSION_CONFIG);
    }

    public static DynamicRange inputDynamicRange(UseCaseConfig config) {
        // Falls back to DynamicRange.UNSPECIFIED, and getClass() throws NullPointerException if a
        // null was stored, so a returned value is never null.
        DynamicRange result = (DynamicRange) config.retrieveOption(ImageInputConfig.OPTION_INPUT_DYNAMIC_RANGE, DynamicRange.UNSPECIFIED);
        result.getClass();
        return result;
    }

    public static Config.OptionPriority optionPriority(ReadableConfig readableConfig, Config.Option option) {
        return readableConfig.getConfig().getOptionPriority(option);
    }

    public static Set priorities(ReadableConfig readableConfig, Config.Option option) {
        // Lists every priority at which the option holds a value.
        return readableConfig.getConfig().getPriorities(option);
    }

    public static SessionConfig.OptionUnpacker sessionConfigUnpacker(UseCaseConfig useCaseConfig) {
        return (SessionConfig.OptionUnpacker) useCaseConfig.retrieveOption(UseCaseConfig.OPTION_SESSION_CONFIG_UNPACKER);
    }

    public static SessionConfig.OptionUnpacker sessionConfigUnpackerOr(UseCaseConfig useCaseConfig, SessionConfig.OptionUnpacker optionUnpacker) {
        return (SessionConfig.OptionUnpacker) useCaseConfig.retrieveOption(UseCaseConfig.OPTION_SESSION_CONFIG_UNPACKER, optionUnpacker);
    }

    public static int surfaceOccupancyPriority(UseCaseConfig useCaseConfig) {
        // Unboxing throws NullPointerException if the option holds null.
        return ((Integer) useCaseConfig.retrieveOption(UseCaseConfig.OPTION_SURFACE_OCCUPANCY_PRIORITY)).intValue();
    }

    public static int surfaceOccupancyPriorityOr(UseCaseConfig useCaseConfig, int defaultValue) {
        // The int default is boxed so retrieveOption can return it when the option is unset; the
        // result is unboxed either way.
        return ((Integer) useCaseConfig.retrieveOption(UseCaseConfig.OPTION_SURFACE_OCCUPANCY_PRIORITY, Integer.valueOf(defaultValue))).intValue();
    }

    public static Class targetClass(TargetConfig targetConfig) {
        return (Class) targetConfig.retrieveOption(TargetConfig.OPTION_TARGET_CLASS);
    }

    public static Class targetClassOr(TargetConfig targetConfig, Class cls) {
        return (Class) targetConfig.retrieveOption(TargetConfig.OPTION_TARGET_CLASS, cls);
    }

    public static Range targetFrameRate(UseCaseConfig useCaseConfig) {
        return (Range) useCaseConfig.retrieveOption(UseCaseConfig.OPTION_TARGET_FRAME_RATE);
    }

    public static Range targetFrameRateOr(UseCaseConfig useCaseConfig, Range range) {
        return (Range) useCaseConfig.retrieveOption(UseCaseConfig.OPTION_TARGET_FRAME_RATE, range);
    }

    public static String targetName(TargetConfig targetConfig) {
        return (String) targetConfig.retrieveOption(TargetConfig.OPTION_TARGET_NAME);
    }

    public static String targetNameOr(TargetConfig targetConfig, String name) {
        return (String) targetConfig.retrieveOption(TargetConfig.OPTION_TARGET_NAME, name);
    }

    public static Object getEventCallback(UseCaseConfig useCaseConfig) {
        // Reads the entry written under camerax.core.useCaseEventCallback; unlike
        // withEventCallback, it has no fallback.
        return useCaseConfig.retrieveOption(Config.Option.create("camerax.core.useCaseEventCallback", Object.class));
    }
}
