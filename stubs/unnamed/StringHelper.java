// Stand-in for a protobuf string helper (renamed), called only by RopeBuilder.
package unnamed;

public final class StringHelper {
    public static String concat(int capacity, String a, String b) {
        return new StringBuilder(capacity).append(a).append(b).toString();
    }
}
