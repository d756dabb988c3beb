package app.player.tasks;

import java.util.UUID;

import l5.h0_2;

public final class DrmSchemeData implements e_2 {
    /** Set on Amazon devices of model AFTM or AFTB. */
    public static final boolean IS_AMAZON_FIRE_TV = "Amazon".equals(h0_2.c) && ("AFTM".equals(h0_2.d) || "AFTB".equals(h0_2.d));
    public final byte[] initData;
    public final boolean requiresSecureDecoder;
    public final UUID uuid;

    public DrmSchemeData(UUID uuid, byte[] initData, boolean requiresSecureDecoder) {
        this.uuid = uuid;
        // The array is stored as given and shared with the caller.
        this.initData = initData;
        this.requiresSecureDecoder = requiresSecureDecoder;
    }
}
