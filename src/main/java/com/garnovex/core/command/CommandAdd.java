/*
 * Appends one object to the end of the list as an undoable step, recording the position so undo
 * can remove exactly that slot.
 */
package com.garnovex.core.command;

import java.util.List;

public class CommandAdd implements ICommand{
    private Object object;
    private int index = -1;
    List objectList;

    public CommandAdd(List objectList,Object object) {
        this.object = object;
        this.objectList =objectList;
    }

    @Override
    public void execute() {
        // Captured at execute time, so a redo after undo re-records the current end.
        index = objectList.size();
        objectList.add( object);
    }

    @Override
    public void undoExecute() {
        // Removing by int index takes out the slot filled, even if equal elements exist elsewhere.
        objectList.remove(index);
    }
}
