/*
 * Bundles several unrelated helpers on one class. These are level-filtered logging under a fixed
 * tag, a Glide transcoder that turns a GIF drawable's buffer into a byte resource, and a Glide
 * encoder that writes a ByteBuffer to a file. It also has an e() that returns an int and static
 * attribute-id arrays. The class has no instance fields, so LOGGER, INSTANCE or any new instance
 * behaves the same in every method.
 */
package app.player.tasks;

import android.util.Log;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.google.android.exoplayer2.decoder.CryptoConfig;

import j6.qa_2;

import java.io.File;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

import calraro.movies.streaming.R;

import p6.m2_2;
import p6.o2_2;
import p6.p2_2;

public class ResourceHelper implements CryptoConfig, Encoder, ResourceTranscoder, m2_2 {
    /**
     * The tag passed here is not kept, and each logging method writes under "FirebaseCrashlytics"
     * whichever constructor built the instance.
     */
    public static final ResourceHelper LOGGER = new ResourceHelper("FirebaseCrashlytics");
    public static final ResourceHelper INSTANCE = new ResourceHelper();
    /**
     * Sixteen cpb_ attribute ids, sorted by name.
     */
    public static final int[] CircularProgressAttrs = {R.attr.cpb_background_progressbar_color, R.attr.cpb_background_progressbar_color_direction, R.attr.cpb_background_progressbar_color_end, R.attr.cpb_background_progressbar_color_start, R.attr.cpb_background_progressbar_width, R.attr.cpb_indeterminate_mode, R.attr.cpb_progress, R.attr.cpb_progress_direction, R.attr.cpb_progress_max, R.attr.cpb_progressbar_color, R.attr.cpb_progressbar_color_direction, R.attr.cpb_progressbar_color_end, R.attr.cpb_progressbar_color_start, R.attr.cpb_progressbar_width, R.attr.cpb_round_border, R.attr.cpb_start_angle};
    public static final byte[] BASE64_TABLE = {65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81, 82, 83, 84, 85, 86, 87, 88, 89, 90, 97, 98, 99, 100, 101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111, 112, 113, 114, 115, 116, 117, 118, 119, 120, 121, 122, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 43, 47};
    public static final int[] SummaryAttrs = {android.R.attr.summaryOn, android.R.attr.summaryOff, android.R.attr.disableDependentsState, R.attr.disableDependentsState, R.attr.summaryOff, R.attr.summaryOn};
    public static final int[] DialogAttrs = {android.R.attr.dialogTitle, android.R.attr.dialogMessage, android.R.attr.dialogIcon, android.R.attr.positiveButtonText, android.R.attr.negativeButtonText, android.R.attr.dialogLayout, R.attr.dialogIcon, R.attr.dialogLayout, R.attr.dialogMessage, R.attr.dialogTitle, R.attr.negativeButtonText, R.attr.positiveButtonText};
    public static final int[] SimpleSummaryAttrs = {R.attr.useSimpleSummaryProvider};
    public static final int[] ListAttrs = {android.R.attr.entries, android.R.attr.entryValues, R.attr.entries, R.attr.entryValues, R.attr.useSimpleSummaryProvider};
    /**
     * These are the first four ids of ListAttrs, without useSimpleSummaryProvider.
     */
    public static final int[] EntryAttrs = {android.R.attr.entries, android.R.attr.entryValues, R.attr.entries, R.attr.entryValues};
    /**
     * Sixteen platform ids come first, then twenty app ids sorted by name. Many of the app ids
     * repeat a platform attribute's name.
     */
    public static final int[] PreferenceAttrs = {android.R.attr.icon, android.R.attr.persistent, android.R.attr.enabled, android.R.attr.layout, android.R.attr.title, android.R.attr.selectable, android.R.attr.key, android.R.attr.summary, android.R.attr.order, android.R.attr.widgetLayout, android.R.attr.dependency, android.R.attr.defaultValue, android.R.attr.shouldDisableView, android.R.attr.fragment, android.R.attr.singleLineTitle, android.R.attr.iconSpaceReserved, R.attr.allowDividerAbove, R.attr.allowDividerBelow, R.attr.defaultValue, R.attr.dependency, R.attr.enableCopying, R.attr.enabled, R.attr.fragment, R.attr.icon, R.attr.iconSpaceReserved, R.attr.isPreferenceVisible, R.attr.key, R.attr.layout, R.attr.order, R.attr.persistent, R.attr.selectable, R.attr.shouldDisableView, R.attr.singleLineTitle, R.attr.summary, R.attr.title, R.attr.widgetLayout};
    public static final int[] PreferenceGroupAttrs = {android.R.attr.orderingFromXml, R.attr.initialExpandedChildrenCount, R.attr.orderingFromXml};
    public static final int[] SizeAttrs = {android.R.attr.maxWidth, android.R.attr.maxHeight, R.attr.maxHeight, R.attr.maxWidth};
    public static final int[] SeekBarAttrs = {android.R.attr.layout, android.R.attr.max, R.attr.adjustable, R.attr.min, R.attr.seekBarIncrement, R.attr.showSeekBarValue, R.attr.updatesContinuously};
    public static final int[] SwitchAttrs = {android.R.attr.summaryOn, android.R.attr.summaryOff, android.R.attr.disableDependentsState, android.R.attr.switchTextOn, android.R.attr.switchTextOff, R.attr.disableDependentsState, R.attr.summaryOff, R.attr.summaryOn, R.attr.switchTextOff, R.attr.switchTextOn};
    /**
     * Holds the same ten ids, in the same order, as SwitchAttrs.
     */
    public static final int[] SwitchCompatAttrs = {android.R.attr.summaryOn, android.R.attr.summaryOff, android.R.attr.disableDependentsState, android.R.attr.switchTextOn, android.R.attr.switchTextOff, R.attr.disableDependentsState, R.attr.summaryOff, R.attr.summaryOn, R.attr.switchTextOff, R.attr.switchTextOn};

    public ResourceHelper() {
    }

    public ResourceHelper(String tag) {
    }

    @Override
    public Object e() {
        o2_2 flagSource = p2_2.b;
        // The value from k() is cast to int and returned boxed as an Integer.
        return (int) qa_2.c.e().k();
    }

    public boolean isLoggable(int level) {
        // Levels 4 and above (INFO, WARN, ERROR, ASSERT) always pass, and below that Android's
        // per-tag setting decides. For example, logDebug asks for 3; 4 <= 3 fails, so
        // Log.isLoggable("FirebaseCrashlytics", 3) gives the answer. logWarning asks for 5 and
        // always logs.
        return 4 <= level || Log.isLoggable("FirebaseCrashlytics", level);
    }

    public void syncNoOp(int i) {
        synchronized (this) {
        }
    }

    public void logDebug(String msg) {
        if (isLoggable(3)) {
            // With a null Throwable only the message is written.
            Log.d("FirebaseCrashlytics", msg, null);
        }
    }

    public void logVerbose(String msg) {
        if (isLoggable(2)) {
            Log.v("FirebaseCrashlytics", msg, null);
        }
    }

    public void logWarning(String msg) {
        if (isLoggable(5)) {
            Log.w("FirebaseCrashlytics", msg, null);
        }
    }

    @Override
    public Resource transcode(Resource resource, Options options) {
        // The resource must hold a GifDrawable. The read-only view shares the drawable's bytes but
        // keeps its own position and limit.
        ByteBuffer byteBuffer2 = ((GifDrawable) resource.get()).getBuffer().asReadOnlyBuffer();
        AtomicReference atomicReference = u2.a_2.a;
        u2.a_2.b_2 safeArray = null;
        // Only a writable, array-backed view gets its backing array, offset and limit recorded for
        // direct reuse.
        if (!byteBuffer2.isReadOnly() && byteBuffer2.hasArray()) {
            byte[] array = byteBuffer2.array();
            int arrayOffset = byteBuffer2.arrayOffset();
            safeArray = new u2.a_2.b_2(array, arrayOffset, byteBuffer2.limit());
        }
        byte[] bytes;
        if (safeArray != null && safeArray.a == 0 && safeArray.b == safeArray.c.length) {
            bytes = byteBuffer2.array();
        } else {
            // Copy through a separate read-only view so the source position stays untouched.
            ByteBuffer copy = byteBuffer2.asReadOnlyBuffer();
            // This copies bytes 0 up to the limit whatever the current position is. With a limit
            // of 100 and a position of 40, all 100 bytes are copied.
            bytes = new byte[copy.limit()];
            ((Buffer) copy).position(0);
            copy.get(bytes);
        }
        return new BytesResource(bytes);
    }

    @Override
    public boolean encode(Object obj, File file, Options options) {
        try {
            // Only IOException is caught. If obj is not a ByteBuffer, the ClassCastException
            // escapes to the caller.
            u2.a_2.b((ByteBuffer) obj, file);
            return true;
        } catch (IOException e) {
            // A failed write is reported by returning false. The log line appears only when the
            // ByteBufferEncoder tag allows DEBUG.
            if (Log.isLoggable("ByteBufferEncoder", 3)) {
                Log.d("ByteBufferEncoder", "Failed to write data", e);
            }
            return false;
        }
    }
}
