package css.metadata.common.validation;

import java.math.BigDecimal;

/**
 * Validation helpers shared by the device metadata plug-ins.
 */
public class ValidationUtilities {

    /**
     * Converts a frequency typed in MHz to whole Hz, for example "851.01250" to 851012500.
     *
     * @param frequency the frequency text, in MHz
     * @return the frequency in Hz
     * @throws NumberFormatException if the text is no frequency
     * @throws ArithmeticException if it is no whole number of Hz or does not fit an int
     */
    public static int frequencyToInt(String frequency) {
        return new BigDecimal(frequency.trim()).movePointRight(6).intValueExact();
    }
}
