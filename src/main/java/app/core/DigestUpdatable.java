/*
 * Declares feeding a value into a MessageDigest, offers a shared UTF-8 charset, and redeclares
 * equals and hashCode.
 */
package app.core;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public interface DigestUpdatable {

    Charset utf8Charset = Charset.forName("UTF-8");
    void updateDigest(MessageDigest digest);
    @Override
    boolean equals(Object o);
    @Override
    int hashCode();
}
