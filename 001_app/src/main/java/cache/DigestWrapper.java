package cache;

import java.security.MessageDigest;

public final class DigestWrapper implements Poolable {
    public final MessageDigest digest;

    /**
     * One state object is created per wrapper and returned by every call to getVerifier().
     */
    public final StateVerifier digestState = new StateVerifier();

    public DigestWrapper(MessageDigest digest) {
        this.digest = digest;
    }

    @Override
    public final StateVerifier getVerifier() {
        return digestState;
    }
}
