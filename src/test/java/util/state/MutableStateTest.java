/*
 * Tests a mutable state holder partly through reflection on its private fields. The version field
 * is read to check that each real change adds two and an equal value leaves it alone. The slots
 * array in AbstractStateBase is replaced with one fake subscriber to count makePending calls. The
 * second test checks that the read-only view from ReadOnlyViewFactory sees the holder's current
 * value, null included.
 */
package util.state;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.util.Arrays;
import org.junit.Test;

public class MutableStateTest {

    /**
     * getDeclaredField looks only at the runtime class itself, so version must be declared on the
     * concrete state class, not on a superclass.
     */
    private static Object version(Object state) throws Exception {
        Field f = state.getClass().getDeclaredField("version");
        f.setAccessible(true);
        return f.get(state);
    }

    @Test
    public void setValueEndsWithAnEvenVersionAndTellsEachSubscriberAndAnEqualValueLeavesIt() throws Exception {
        MutableValue state = MutableStateFactory.create(null);
        assertEquals(0, version(state));

        state.setValue("a");
        // one update: odd while it runs, even again when done
        assertEquals(2, version(state));

        state.setValue("a");
        assertEquals(2, version(state));

        // null counts as a change from "a", so the version goes from 2 to 4.
        state.setValue(null);
        assertEquals(4, version(state));

        int[] told = {0};
        // slots is declared in AbstractStateBase, so it is looked up on that class, not on the
        // state's own class.
        Field slots = util.shared.AbstractStateBase.class.getDeclaredField("slots");
        slots.setAccessible(true);
        // The trailing null entry has to be skipped without failing. The two equal sets below must
        // notify the one real slot exactly once.
        slots.set(state, new StateSlot[] {new StateSlot() {
            @Override
            void makePending() {
                told[0]++;
            }
        }, null});
        state.setValue("b");
        state.setValue("b");
        assertEquals(1, told[0]);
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
