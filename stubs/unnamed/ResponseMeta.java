// Stand-in for a Google Mobile Ads internal (response metadata), named only by JsonPair.
package unnamed;

public class ResponseMeta {
}
