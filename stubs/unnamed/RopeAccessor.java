// Stand-in for a protobuf internal type, named only by RopeBuilder.
package unnamed;

public class RopeAccessor {
}
