/*
 * Declares an empty final class with no fields or methods.
 */
package shootout;

public final class EmptyPlaceholder {

}
