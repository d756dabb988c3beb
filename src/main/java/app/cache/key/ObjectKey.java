/*
 * Wraps a non-null object as a Glide cache key. Equality and hashing defer to the wrapped object,
 * while the disk digest hashes the object's toString text in Key.CHARSET.
 */
package app.cache.key;


import java.security.MessageDigest;
import java.util.Objects;

import com.bumptech.glide.load.Key;

public final class ObjectKey implements Key {
    public final Object object;

    public ObjectKey(Object obj) {
        this.object = Objects.requireNonNull(obj, "Argument must not be null");
    }

    @Override // com.bumptech.glide.load.Key
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Disk identity rests on toString, so two unequal objects with the same text produce the
        // same digest bytes.
        messageDigest.update(this.object.toString().getBytes(Key.CHARSET));
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (obj instanceof ObjectKey) {
            return this.object.equals(((ObjectKey) obj).object);
        }
        return false;
    }

    @Override // java.lang.Object
    public int hashCode() {
        return this.object.hashCode();
    }

    @Override // java.lang.Object
    public String toString() {
        // For an object whose toString is "a", this yields "ObjectKey{object=a}".
        StringBuilder q = new StringBuilder("ObjectKey{object=");
        q.append(this.object);
        q.append('}');
        return q.toString();
    }
}
