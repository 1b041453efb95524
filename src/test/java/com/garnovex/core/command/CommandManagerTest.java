/*
 * Runs CommandAdd and CommandDelete2 through a CommandManager, on a plain list of strings as
 * vertices.
 */
package com.garnovex.core.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Undo and redo of the sketch's vertex commands: a new edit ends the redo branch, and deleting
 * chosen positions leaves equal vertices elsewhere in place.
 */
@RunWith(RobolectricTestRunner.class)
public class CommandManagerTest {

    @Test
    public void newCommandAfterUndoDropsTheUndoneOne() {
        List<String> vertices = new ArrayList<>();
        CommandManager manager = new CommandManager();
        manager.executeCommand(new CommandAdd(vertices, "a"));
        manager.executeCommand(new CommandAdd(vertices, "b"));
        // Undo removes b, putting it on the redo side.
        manager.undo();
        // Executing c after the undo discards b's redo entry.
        manager.executeCommand(new CommandAdd(vertices, "c"));

        assertFalse(manager.canRedo());
        // With nothing to redo, this call leaves the list as a, c.
        manager.redo();
        assertEquals(Arrays.asList("a", "c"), vertices);
    }

    @Test
    public void deleteByPositionKeepsEqualVerticesAndUndoRestoresAll() {
        List<String> vertices = new ArrayList<>(Arrays.asList("a", "b", "a", "c", "b"));
        CommandManager manager = new CommandManager();
        // Deletes positions 0 and 1, the first a and the first b. The a at 2 and the b at 4 hold
        // equal values but stay.
        manager.executeCommand(new CommandDelete2(vertices, new ArrayList<>(Arrays.asList(0, 1))));
        assertEquals(Arrays.asList("a", "c", "b"), vertices);

        manager.undo();
        // Undo puts both back at their old positions, not merely wherever equal values match.
        assertEquals(Arrays.asList("a", "b", "a", "c", "b"), vertices);
    }
}
