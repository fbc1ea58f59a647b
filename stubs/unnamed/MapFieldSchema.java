// Stand-in for protobuf's package-private MapFieldSchema, named only by MapFieldSchemas.
package unnamed;

public interface MapFieldSchema {
}
