package app.cache.key;

import java.security.MessageDigest;

import x1.Key;

/**
 * Writes nothing, so it adds no bytes to any digest it is part of.
 */
public final class EmptySignature implements Key {
    public static final EmptySignature INSTANCE = new EmptySignature();

    @Override // x1.Key
    public void b(MessageDigest messageDigest) {
    }

    @Override // java.lang.Object
    public String toString() {
        return "EmptySignature";
    }
}
