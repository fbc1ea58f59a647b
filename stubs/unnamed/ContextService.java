// Stand-in for a Google Mobile Ads internal (context-bound service), built only by ServiceFactory.
package unnamed;

import android.content.Context;

public class ContextService {
    public ContextService(Context context, ServiceConfig config) {
    }
}
