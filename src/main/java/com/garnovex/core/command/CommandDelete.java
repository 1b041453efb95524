/*
 * Removes the element at one index as an undoable step, capturing that element up front so undo
 * can put it back at the same position.
 */
package com.garnovex.core.command;

import java.util.List;

public class CommandDelete implements ICommand{
    private int index;
    private Object object;
    List objectList;
    boolean isValid = false;

    public CommandDelete(List objectList, int index) {
        this.index = index;
        this.objectList =objectList;
        // Validity and the removed element are fixed at construction; a later change to the list
        // before execute is not rechecked.
        isValid = this.objectList.size()>index;
        if(isValid)
             object = objectList.get(index);
    }

    @Override
    public void execute() {
        if(isValid)
        objectList.remove(index);
    }
    @Override
    public void undoExecute() {
        // Reinserts at the original index, shifting later elements right.
        if(isValid)
            objectList.add(index,object);
    }
}
