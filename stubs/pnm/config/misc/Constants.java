/*
 * Stand-in for the host application's configuration engine: its constants, of which the plug-ins use none.
 */
package pnm.config.misc;

public interface Constants {
}
