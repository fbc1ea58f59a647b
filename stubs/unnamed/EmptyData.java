// Stand-in for a Google Mobile Ads internal (empty ad result), built only by JsonArrayMapper.
package unnamed;

public class EmptyData {
    public EmptyData(int reason) {
    }
}
