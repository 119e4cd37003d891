/*
 * Stand-in for the host application's configuration engine: an event sent to a field.
 */
package pnm.util;

public class PnmEvent {

    private final String name;
    private final Object[] content;

    public PnmEvent(String name, Object[] content) {
        this.name = name;
        this.content = content;
    }

    public String getName() {
        return name;
    }

    public Object[] getContent() {
        return content;
    }
}
