/*
 * Stand-in for the host application's core services: the answer to a device request.
 */
package css.core.service;

public class DataObject {

    /** The error of a request that failed. */
    static final int FAILED = 1;

    private int error;
    private final Object[] values;
    private final String[] types;

    /** An answer with the device's text for each parameter, to be converted to the rule's types. */
    DataObject(int error, Object[] values, String[] types) {
        this.error = error;
        this.values = values;
        this.types = types;
    }

    /** 0 when the request went fine. */
    public int getError() {
        return error;
    }

    /** Converts the device's text to the rule's types; the error is set when a value does not convert. */
    public void convertAllTypeToDefault() {
        try {
            for (int i = 0; i < values.length; i++) {
                if (types[i].equals("Integer[]")) {
                    String[] text = (String[]) values[i];
                    Integer[] numbers = new Integer[text.length];
                    for (int j = 0; j < text.length; j++) {
                        numbers[j] = Integer.valueOf(text[j].trim());
                    }
                    values[i] = numbers;
                }
            }
        } catch (NumberFormatException e) {
            error = FAILED;
        }
    }

    public int getTotalNumOfParameters() {
        return values.length;
    }

    public Object getParameterValue(int index) {
        return values[index];
    }
}
