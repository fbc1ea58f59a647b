// Stand-in for a Google Mobile Ads internal (web view message handler), implemented only by HeightMessageHandler.
package unnamed;

import java.util.Map;

public interface MessageHandler {
    void handleMessage(Object message, Map parameters);
}
