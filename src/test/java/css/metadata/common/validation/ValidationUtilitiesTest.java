/*
 * Checks that frequencyToInt turns MHz text into whole Hz, and that it throws on text that is no
 * number or on a value finer than one Hz.
 */
package css.metadata.common.validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class ValidationUtilitiesTest {

    @Test
    public void frequencyToIntGivesWholeHz() {
        // Moving the point six places gives 851.01250 → 851012500, and 764 with no point gives
        // 764000000.
        assertEquals(851012500, ValidationUtilities.frequencyToInt("851.01250"));
        assertEquals(764000000, ValidationUtilities.frequencyToInt("764"));
    }

    @Test
    public void frequencyToIntRefusesTextThatIsNoFrequency() {
        assertThrows(NumberFormatException.class, () -> ValidationUtilities.frequencyToInt(""));
        assertThrows(NumberFormatException.class, () -> ValidationUtilities.frequencyToInt("851.0x"));
        // 851.0000001 MHz is 851000000.1 Hz, and intValueExact throws on the fraction instead of
        // truncating it.
        assertThrows(ArithmeticException.class, () -> ValidationUtilities.frequencyToInt("851.0000001"));
    }
}
