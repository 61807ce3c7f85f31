package jlab.graphics;

/**
 * Steppable objects can be advanced by one step.
 */
public interface Steppable {
  /**
   * Each call moves the object forward by exactly one step.
   */
  public void step();
}
