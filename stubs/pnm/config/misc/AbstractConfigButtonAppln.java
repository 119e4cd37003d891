/*
 * Stand-in for the host application's configuration engine: the handler of a configuration window's button.
 */
package pnm.config.misc;

public abstract class AbstractConfigButtonAppln {

    /**
     * Called by the engine when the button is pressed.
     *
     * @param winInstance the XWindow of the button
     */
    public abstract void configButtonPressed(Object winInstance);
}
