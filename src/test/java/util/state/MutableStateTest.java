package util.state;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.util.Arrays;
import org.junit.Test;

public class MutableStateTest {

    private static Object version(Object state) throws Exception {
        Field f = state.getClass().getDeclaredField("version");
        f.setAccessible(true);
        return f.get(state);
    }

    @Test
    public void setValueEndsWithAnEvenVersionAndAnEqualValueLeavesIt() throws Exception {
        MutableValue state = MutableStateFactory.create(null);
        assertEquals(0, version(state));

        state.setValue("a");
        // one update: odd while it runs, even again when done
        assertEquals(2, version(state));

        state.setValue("a");
        assertEquals(2, version(state));

        state.setValue(null);
        assertEquals(4, version(state));
    }

    @Test
    public void theStateAndItsReadOnlyViewReadTheCurrentValue() {
        MutableValue state = MutableStateFactory.create(10);
        ReadableState view = ReadOnlyViewFactory.asReadOnly(state);
        state.setValue(25);
        assertEquals(Arrays.asList(25, 25), Arrays.asList(state.getValue(), view.getValue()));
        state.setValue(null);
        assertEquals(Arrays.asList(null, null), Arrays.asList(state.getValue(), view.getValue()));
    }
}
