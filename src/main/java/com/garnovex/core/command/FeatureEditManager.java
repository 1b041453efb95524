package com.garnovex.core.command;

import com.garnovex.core.Feature;

import java.util.LinkedList;

/**
 * Keeps Feature snapshots rather than commands; getFeature reads the stack without changing it.
 */
public class FeatureEditManager {

    private LinkedList<Feature> commandUndoStack = new LinkedList<Feature>();
    private LinkedList<Feature> commandRedoStack = new LinkedList<Feature>();

    public Feature getFeature(){
        if(commandUndoStack.size()>0){
            // push adds at the head, so getFirst reads the head and returns the newest
            // snapshot.
            return  commandUndoStack.getFirst();
        }
        return null;
    }

    public void executeCommand(Feature command) {
        // Unlike undo, nothing is executed here, and the redo stack is cleared.
        commandUndoStack.push(command);
        commandRedoStack.clear();
    }

    public void undo() {
        if(commandUndoStack.size()>0) {
            Feature command = commandUndoStack.pop();
            commandRedoStack.push(command);
        }
    }


    public void redo() {
        if(commandRedoStack.size()>0) {
            Feature command = commandRedoStack.pop();
            commandUndoStack.push(command);
        }
    }

    public void clear() {
        commandUndoStack.clear();
        commandRedoStack.clear();
    }

    public boolean canUndo(){
        return commandUndoStack.size()>0;
    }

    public boolean canRedo(){
        return commandRedoStack.size()>0;
    }
}
