/*
 * Replaces the element at one index with a new object as an undoable step, remembering the old
 * element so undo can swap it back.
 */
package com.garnovex.core.command;

import java.util.List;

public class CommandMove implements ICommand{
    private int index;
    private Object objectNew;
    private Object objectOld;
    private List objectList;
    private boolean isValid = false;

    public CommandMove(List objectList, int index, Object objectNew) {
        this.index = index;
        this.objectNew = objectNew;
        this.objectList =objectList;
        // Fixed at construction; an index at or past the size turns both methods into no-ops.
        isValid = this.objectList.size()>index;
        if(isValid)
            this.objectOld = objectList.get(index);
    }

    @Override
    public void execute() {
        if(isValid) {
            // Remove then add at the same index replaces in place: [a,b,c] with index 1 and x
            // gives [a,x,c].
            objectList.remove(index);
            objectList.add(index, objectNew);
        }
    }
    @Override
    public void undoExecute() {
        if(isValid) {
            objectList.remove(index);
            objectList.add(index, objectOld);
        }
    }
}
