// Stand-in for the maker's argument check (ctrip.business.filedownloader.utils.Precondition).
package ctrip.business.filedownloader.utils;

public class Precondition {
    public static <T> T checkNotNull(T value) {
        if (value == null) throw new NullPointerException();
        return value;
    }
}
