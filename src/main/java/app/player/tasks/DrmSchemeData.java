/*
 * Immutable holder for a DRM scheme UUID, its initialization data and whether a secure decoder is
 * required.
 */
package app.player.tasks;

import com.google.android.exoplayer2.decoder.CryptoConfig;
import com.google.android.exoplayer2.util.Util;

import java.util.UUID;

public final class DrmSchemeData implements CryptoConfig {
    /** Set on Amazon devices of model AFTM or AFTB. */
    public static final boolean IS_AMAZON_FIRE_TV = "Amazon".equals(Util.MANUFACTURER) && ("AFTM".equals(Util.MODEL) || "AFTB".equals(Util.MODEL));
    public final byte[] initData;
    public final boolean requiresSecureDecoder;
    public final UUID uuid;

    public DrmSchemeData(UUID uuid, byte[] initData, boolean requiresSecureDecoder) {
        this.uuid = uuid;
        // The array reference is stored as passed, so later changes made by the caller show
        // through here.
        this.initData = initData;
        this.requiresSecureDecoder = requiresSecureDecoder;
    }
}
