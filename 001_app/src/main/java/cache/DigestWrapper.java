package cache;

import java.security.MessageDigest;

import l6.b_2;
import l6.e_2;

public final class DigestWrapper implements b_2 {
    public final MessageDigest digest;

    /**
     * One state object is created per wrapper and returned by every call to d().
     */
    public final e_2 digestState = new e_2();

    public DigestWrapper(MessageDigest digest) {
        this.digest = digest;
    }

    @Override
    public final e_2 d() {
        return digestState;
    }
}
