// Stand-in for a Google Mobile Ads internal (report owner), read only by ReportRunnable.
package unnamed;

public class ReportOwner {
    public Reporter reporter;
}
