/*
 * Removes several elements by index as one undoable step and restores them in place on undo.
 */
package com.garnovex.core.command;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CommandDelete2 implements ICommand{
    private List<Integer> indexs;
    private ArrayList objects;
    List objectList;
    boolean isValid = true;

    public CommandDelete2(List objectList, List<Integer> indexs) {
        this.indexs = indexs;
        this.objectList =objectList;
        objects = new ArrayList();
        // Sorts the caller's index list in place; execute and undo both rely on ascending order.
        Collections.sort(indexs);
        for(int i = 0; i< indexs.size();i++){
            // Any index at or past the list size makes the whole command a no-op.
            if(this.objectList.size()<=indexs.get(i)){
                isValid = false;
                break;
            }
        }
        if(isValid) {
            for (int i = 0; i < indexs.size(); i++)
                objects.add(objectList.get(indexs.get(i)));
        }
    }

    @Override
    public void execute() {
        // Removes by position, highest first, so earlier indices stay valid and equal elements
        // elsewhere in the list are kept.
        if(isValid)
            for (int i = indexs.size() - 1; i >= 0; i--)
                objectList.remove((int) indexs.get(i));
    }

    @Override
    public void undoExecute() {
        if(isValid) {
            // Ascending reinsertion rebuilds the original positions: with [a,b,c,d] and indices
            // [1,3], execute leaves [a,c]; undo inserts b at 1 giving [a,b,c], then d at 3 giving
            // [a,b,c,d].
            for (int i = 0; i < indexs.size(); i++) {
                int index = indexs.get(i);
                Object o = objects.get(i);
                objectList.add(index, o);
            }
        }
    }
}
