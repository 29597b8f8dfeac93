package app.transform;

/**
 * Deprecated subclass that adds no behavior of its own.
 */
@Deprecated
public class LegacyFabBehavior extends e6.a_2 {
}
