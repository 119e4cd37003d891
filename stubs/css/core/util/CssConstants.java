/*
 * Stand-in for the host application's core services: their constants, of which the plug-ins use none.
 */
package css.core.util;

public interface CssConstants {
}
