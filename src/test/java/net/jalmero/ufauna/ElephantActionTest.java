/*
 * Checks that every ElephantAction comes back from byId after getId, and that id 99 gives NONE.
 */
package net.jalmero.ufauna;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.jalmero.ufauna.entity.custom.ElephantAction;
import org.junit.jupiter.api.Test;

class ElephantActionTest {
    @Test
    void savedIdsRoundTripAndUnknownOnesFallBackToNone() {
        for (ElephantAction action : ElephantAction.values()) {
            assertEquals(action, ElephantAction.byId(action.getId()));
        }
        assertEquals(ElephantAction.NONE, ElephantAction.byId(99));
    }
}
