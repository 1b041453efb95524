/*
 * Inserts one object at a given index as an undoable step, and undoes it by removing that same
 * index.
 */
package com.garnovex.core.command;

import java.util.List;

public class CommandInsert implements ICommand{
    private int index;
    private Object object;
    private List objectList;
    private boolean isValid = false;

    public CommandInsert(List objectList, int index, Object object) {
        this.index = index;
        this.object = object;
        this.objectList =objectList;
        // Uses >= so an index equal to the size appends; checked once, against the list size at
        // construction.
        isValid = this.objectList.size()>=index;
    }

    @Override
    public void execute() {
        if(isValid)
        objectList.add(index,object);
    }

    @Override
    public void undoExecute() {
        // Assumes the list is unchanged since execute, so the object is still at index.
        if(isValid)
            objectList.remove(index);
    }
}
