/*
 * Exposes two MapFieldSchema singletons. The full-runtime one is created by reflection from a
 * class name and stays null when that class cannot be found or instantiated. The lite one is built
 * directly.
 */
package unnamed;

public final class MapFieldSchemas {
  public static final MapFieldSchema fullSchema = loadSchemaForFullRuntime();
  public static final MapFieldSchema liteSchema = new LiteMapFieldSchema();

  private static MapFieldSchema loadSchemaForFullRuntime() {
    try {
        return (MapFieldSchema) Class.forName("com.google.protobuf.MapFieldSchemaFull")
                .getDeclaredConstructor()
                .newInstance();
    } catch (Exception e) {
      return null;
    }
  }
}
