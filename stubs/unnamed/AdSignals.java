// Stand-in for a Google Mobile Ads internal (adapter holder), read only by the orphan ad files.
package unnamed;

public class AdSignals {
    public Object renderer;
    public Object holder;
    public Object params;
}
