/*
 * Stand-in for the host application's configuration engine: the interface of a device object validator.
 */
package pnm.config.deviceIfc;

/**
 * Runs after a read from the device, or before a write to it and on save and save as.
 */
public interface ObjectValidatorIfc {

    /**
     * @param args args[0] is the operation
     * @return whether the operation may go on
     */
    boolean validate(Object[] args);
}
