/*
 * Narrows ValueSource to Integer values and adds no members of its own.
 */
package unnamed;

public interface IntegerSource extends ValueSource<Integer> {}
