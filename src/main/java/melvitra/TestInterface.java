/*
 * Declares one procedure without a result and one function returning an int, for implementers to
 * provide.
 */
package melvitra;

public interface TestInterface {
    public void testProcedure();
    public int testFunction();
}
