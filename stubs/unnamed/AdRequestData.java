// Stand-in for a Google Mobile Ads internal (ad configuration), read only by the orphan ad files.
package unnamed;

import org.json.JSONObject;

import java.util.List;

public class AdRequestData {
    public Object placement;
    public String adUnitId;
    public JSONObject adParams;
    public List<Object> slots;
    public long timeoutMillis;
    public String reportTag;
}
