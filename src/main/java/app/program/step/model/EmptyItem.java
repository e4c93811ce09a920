/*
 * Empty placeholder type with no fields or behavior.
 */
package app.program.step.model;

public class EmptyItem {

}
