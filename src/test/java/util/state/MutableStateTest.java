package util.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import org.junit.Test;
import util.shared.StateNulls;

public class MutableStateTest {

    private static Object field(Object target, String name) throws Exception {
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }

    @Test
    public void setValueKeepsTheValueAndAnEvenVersion() throws Exception {
        MutableValue state = MutableStateFactory.create(null);
        assertSame(StateNulls.NULL_VALUE, field(state, "_state"));
        assertEquals(0, field(state, "version"));

        state.setValue("a");
        assertEquals("a", field(state, "_state"));
        // one update: odd while it runs, even again when done
        assertEquals(2, field(state, "version"));

        state.setValue("a");
        assertEquals(2, field(state, "version"));

        state.setValue(null);
        assertSame(StateNulls.NULL_VALUE, field(state, "_state"));
        assertEquals(4, field(state, "version"));
    }

    @Test
    public void readOnlyViewWrapsTheState() throws Exception {
        MutableValue state = MutableStateFactory.create(1);
        ReadableState view = ReadOnlyViewFactory.asReadOnly(state);
        assertTrue(!(view instanceof MutableValue));
        assertSame(state, field(view, "upstream"));
    }
}
