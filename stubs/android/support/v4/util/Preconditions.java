// Stand-in for the Android Support Library's Preconditions: null checks.
package android.support.v4.util;

public class Preconditions {
    public static <T> T checkNotNull(T reference) {
        if (reference == null) throw new NullPointerException();
        return reference;
    }
}
