// Stand-in for the ads SDK's renamed Guava AsyncFunction, implemented only by JsonArrayMapper and TimeoutFallbackMapper.
package unnamed;

public interface ResultMapper {
    AsyncResult apply(Object input);
}
