package app.transform;

/**
 * Deprecated subclass that adds no behavior of its own.
 */
@Deprecated
public class LegacyFabTransformationBehavior extends d6.b_2 {
}
