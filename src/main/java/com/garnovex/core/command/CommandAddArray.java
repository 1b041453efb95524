/*
 * Appends every element of a second list to the target list as one undoable step, and undoes it by
 * removing each element again.
 */
package com.garnovex.core.command;

import java.util.List;

public class CommandAddArray implements ICommand{

    private List objects;
    List objectList;

    public CommandAddArray(List objectList,List objects) {
        this.objects = objects;
        this.objectList =objectList;
    }

    @Override
    public void execute() {
        // The source list is held by reference, so later changes to it change what execute and
        // undo touch.
        for(int i = 0;i<objects.size();i++) {
            objectList.add(objects.get(i));
        }
    }
    @Override
    public void undoExecute() {
        for(int i = 0;i<objects.size();i++) {
            // Removes by equality, deleting the first element equal to each entry rather than a
            // stored position.
            objectList.remove(objects.get(i));
        }
    }
}
