/*
 * Empty model type whose only member is a no-op public constructor.
 */
package app.program.step.model;

public class EmptyStepModel {

    public EmptyStepModel() {
    }
}
