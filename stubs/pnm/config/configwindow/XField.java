/*
 * Stand-in for the host application's configuration-window engine: a field of a configuration window.
 */
package pnm.config.configwindow;

import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import pnm.config.core.EnumValue;

public class XField {

    private static int nextId = 1;

    private final XWindow window;
    private final String name;
    private final String type;
    private final int id = nextId++;
    private final FieldValidatorIfc validator;
    /** The computations that depend on this field: {ComputationIfc, String[] parameter fields}. */
    private final Vector<Object[]> computations = new Vector<>();
    /** Its enumeration entries, value to label: those of its type, then those built on it. */
    private final Map<Integer, String> enumeration = new LinkedHashMap<>();
    private String currentValue;
    private String commitValue = null;
    private String savedValue = null;
    private int state = 1;
    private boolean disabledByDependency = false;

    /** Adds the field to its window, with its starting value and its validator or null. */
    public XField(XWindow window, String name, String type, String value, FieldValidatorIfc validator) {
        this.window = window;
        this.name = name;
        this.type = type;
        this.currentValue = value;
        this.validator = validator;
        for (Enumeration<EnumValue> e = EnumValue.getInstances(); e.hasMoreElements();) {
            EnumValue entry = e.nextElement();
            if (entry.get_attribute_type().equals(type)) {
                enumeration.put(entry.get_value(), entry.get_value_label());
            }
        }
        window.fields.add(this);
    }

    /** Every field of every open window. */
    public static Enumeration<XField> getInstances() {
        Vector<XField> all = new Vector<>();
        for (XWindow open : Window.OPEN) {
            all.addAll(open.fields);
        }
        return all.elements();
    }

    public String get_field_name() {
        return name;
    }

    /** The key of its AttributeType. */
    public String get_field_type() {
        return type;
    }

    public int get_field_id() {
        return id;
    }

    public String get_current_value() {
        return currentValue;
    }

    public void set_current_value(String value) {
        currentValue = value;
    }

    /** The value last read from the device. */
    public String get_commit_value() {
        return commitValue;
    }

    public void set_commit_value(String value) {
        commitValue = value;
    }

    public void set_saved_value(String value) {
        savedValue = value;
    }

    /** 1 enabled, 0 disabled. */
    public int get_field_state() {
        return state;
    }

    public void set_field_state(int state) {
        this.state = state;
    }

    public void setDisabledByDependency(boolean disabled) {
        disabledByDependency = disabled;
    }

    public FieldValidatorIfc getValidator() {
        return validator;
    }

    public Map<Integer, String> getEnumeration() {
        return enumeration;
    }

    /** Makes the computation depend on this field, with the parameter fields of its window. */
    public void addComputation(ComputationIfc computation, String[] parameters) {
        computations.add(new Object[] {computation, parameters});
    }

    /** Runs the computations that depend on this field with the current values. */
    public void fireComputations() {
        for (Object[] dependency : computations) {
            Vector<String> fieldValueList = new Vector<>();
            for (String parameter : (String[]) dependency[1]) {
                fieldValueList.add(parameter);
                fieldValueList.add(window.getField(parameter).get_current_value());
            }
            ((ComputationIfc) dependency[0]).compute(fieldValueList, window);
        }
    }
}
