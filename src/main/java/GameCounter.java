/**
 * Holds one shared, mutable static int counter that starts at zero.
 */
public final class GameCounter {
    public static int value = 0;
}
