/*
 * A mutable pair of ints whose public fields can be read directly or through the getters.
 */
package ad.util.log;

public class IntPair {
    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    public int getFirst() {
        return first;
    }

    public int getSecond() {
        return second;
    }

    public int first;
    public int second;
}
