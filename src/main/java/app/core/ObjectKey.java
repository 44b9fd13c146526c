/*
 * Cache key around any non-null object. The digest takes the bytes of the object's toString in
 * Glide's key charset, while equals and hashCode delegate to the object, so two keys are equal
 * exactly when their objects are equal.
 */
package app.core;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Preconditions;

import java.security.MessageDigest;

/**
 * A key that uses the provided object's {@link #toString()} method in its
 * {@link #updateDigest(java.security.MessageDigest)} method.
 */
public final class ObjectKey implements DigestUpdatable
{

    public final Object object;

    public ObjectKey(Object object)
    {
        // Null is rejected here, so updateDigest, equals and hashCode can use object without
        // checks.
        Preconditions.checkNotNull(object, "Argument must not be null");
        this.object = object;
    }

    @Override
    public void updateDigest(MessageDigest messageDigest)
    {
        messageDigest.update(object.toString().getBytes(Key.CHARSET));
    }

    @Override
    public boolean equals(Object o)
    {
        if (o instanceof ObjectKey)
        {
            ObjectKey other = (ObjectKey) o;
            return object.equals(other.object);
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        return object.hashCode();
    }

    @Override
    public String toString()
    {
        return "ObjectKey{" +
                "object=" + object +
                '}';
    }

}
