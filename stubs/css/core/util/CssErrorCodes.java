/*
 * Stand-in for the host application's core services: their error codes, of which the plug-ins use none.
 */
package css.core.util;

public interface CssErrorCodes {
}
