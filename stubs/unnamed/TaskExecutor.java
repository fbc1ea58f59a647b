// Stand-in for the ads SDK's executor type (renamed), named only by TimeoutFallbackMapper.
package unnamed;

import java.util.concurrent.Executor;

public interface TaskExecutor extends Executor {
}
