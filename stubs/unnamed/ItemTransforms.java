// Stand-in for a Google Mobile Ads internal (identity function), read only by JsonArrayMapper.
package unnamed;

import com.google.common.base.Function;
import com.google.common.base.Functions;

public final class ItemTransforms {
    public static final Function<Object, Object> identity = Functions.identity();
}
