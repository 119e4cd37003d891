/*
 * Stand-in for the host application's core services: the rules of a device command handler.
 */
package css.core.service;

public class CmdHandlerRules {

    private final Object[][] rules;

    /** Rows {Integer request, String[] parameter names, String[] types, Integer command}. */
    public CmdHandlerRules(Object[][] rules) {
        this.rules = rules;
    }

    /** The row of that request, or null. */
    Object[] getRule(int request) {
        for (Object[] rule : rules) {
            if (((Integer) rule[0]).intValue() == request) {
                return rule;
            }
        }
        return null;
    }
}
