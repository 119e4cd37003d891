/*
 * Stand-in for the host application's configuration-window engine: the interface of a field validator.
 */
package pnm.config.configwindow;

/**
 * Validates a value that a user enters in a field; the engine takes the value only when the status
 * is TRUE.
 */
public interface FieldValidatorIfc {

    /**
     * @param winInstance the XWindow of the field
     * @param context     the XField
     * @param fieldValue  the value entered
     * @return {Boolean status, String error}
     */
    Object[] validate(Object winInstance, Object context, String fieldValue);
}
