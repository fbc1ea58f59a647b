/*
 * Deprecated holder of public name, key, value and label strings plus AdImage fields, extending
 * AdMapperBase.
 */
package unnamed;

import java.util.List;

@Deprecated
public class AdRequestConfig2 extends AdMapperBase {
    public String name;
    public List<NativeAdModel.AdImage> items;
    public String key;
    public NativeAdModel.AdImage item;
    public String value;
    public String label;
}
