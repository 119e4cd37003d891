/*
 * Stand-in for the host application's configuration-window engine: the interface of a computation.
 */
package pnm.config.configwindow;

import java.util.Vector;

/**
 * A computation that the engine runs when a field that it depends on changes.
 */
public interface ComputationIfc {

    /**
     * @param fieldValueList name, value, name, value… of the parameter fields of the dependency
     * @param object         the XWindow holding the changed field
     * @return the computation's result
     */
    Object[] compute(Vector fieldValueList, Object object);
}
