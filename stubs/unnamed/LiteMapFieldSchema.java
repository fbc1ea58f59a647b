// Stand-in for protobuf's package-private MapFieldSchemaLite, built only by MapFieldSchemas.
package unnamed;

public class LiteMapFieldSchema implements MapFieldSchema {
}
