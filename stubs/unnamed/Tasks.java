// Stand-in for the ads SDK's direct executor (renamed), read only by TimeoutFallbackMapper.
package unnamed;

public final class Tasks {
    public static final TaskExecutor directExecutor = Runnable::run;
}
