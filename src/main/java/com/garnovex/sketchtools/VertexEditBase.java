/*
 * Keeps the vertices of a sketch being edited and applies each edit (add, add many, move, delete,
 * delete by indices, delete all, insert) as a command object run by a CommandManager, so the
 * change can be undone and redone. After each edit, undo or redo, the subclass hook sendDrawEvent
 * receives the matching event type so it can redraw. coordinateList is shared state: the commands
 * are built over it and the getters read it. clear() does not follow this path; it empties the
 * history and the list directly.
 */
package com.garnovex.sketchtools;

import com.garnovex.core.SimpleMapTransform;
import com.garnovex.core.command.CommandAdd;
import com.garnovex.core.command.CommandAddArray;
import com.garnovex.core.command.CommandDelete;
import com.garnovex.core.command.CommandDelete2;
import com.garnovex.core.command.CommandInsert;
import com.garnovex.core.command.CommandManager;
import com.garnovex.core.command.CommandMove;

import java.util.ArrayList;
import java.util.List;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.CoordinateList;
import org.locationtech.jts.geom.GeometryFactory;

/**
 * 顶点编辑基类
 */

public abstract class VertexEditBase {
    /**
     * Records the executed commands; undo, redo, canUndo and canRedo all delegate to it.
     */
    private CommandManager commandManager = new CommandManager();
    /**
     * Raw list holding Coordinate objects; the getters cast elements back to Coordinate. Commands
     * receive this list itself, so the field must not be reassigned while commands in the history
     * still refer to it.
     */
    protected List coordinateList = new ArrayList(); // 展示的顶点
    protected GeometryFactory geometryFactory = new GeometryFactory();
    protected SimpleMapTransform mapTransform;

    protected VertexEditBase(SimpleMapTransform mapTransform) {
        this.mapTransform = mapTransform;
    }

    // 添加顶点
    protected void add(Coordinate coordinate) {
        CommandAdd commandAdd = new CommandAdd(coordinateList, coordinate);
        commandManager.executeCommand(commandAdd);

        // Sent only after the command has run, so listeners see the updated list.
        sendDrawEvent(DrawEvent.EventType.VERTEX_ADD);
    }

    public SimpleMapTransform getMapTransform() {
        return mapTransform;
    }

    /**
     * The parameter shadows the field; the target list is reached through this.coordinateList.
     */
    protected void addArray(List coordinateList) {
        // An empty input returns early, so it adds no empty undo step and sends no event.
        if (coordinateList.size() == 0)
            return;

        // The input is copied into a new typed list, so later changes to the caller's list do not
        // reach the stored command.
        List<Coordinate> coordinates = new ArrayList<>();
        coordinates.addAll(coordinateList);

        CommandAddArray commandAddArray = new CommandAddArray(this.coordinateList, coordinates);
        commandManager.executeCommand(commandAddArray);

        sendDrawEvent(DrawEvent.EventType.VERTEX_ADD);
    }

    // 移动顶点
    protected void move(int index, Coordinate coordinate) {
        CommandMove commandMove = new CommandMove(coordinateList, index, coordinate);
        commandManager.executeCommand(commandMove);

        sendDrawEvent(DrawEvent.EventType.VERTEX_MOVE);
    }

    // 删除顶点
    protected void delete(int index) {
        CommandDelete commandDelete = new CommandDelete(coordinateList, index);
        commandManager.executeCommand(commandDelete);

        sendDrawEvent(DrawEvent.EventType.VERTEX_DELETE);
    }

    //删除顶点集合list中所有与indexList对应的index的元素
    protected void delete2(List<Integer> indexList) {

        CommandDelete2 commandDelete2 = new CommandDelete2(coordinateList, indexList);
        commandManager.executeCommand(commandDelete2);

        sendDrawEvent(DrawEvent.EventType.VERTEX_DELETE);
    }

    protected void deleteAll() {
        // Collects every current index, e.g. 3 vertices give [0, 1, 2]. The batch delete runs as
        // one command, so unlike clear() a single undo restores all vertices. An empty list still
        // runs a command and sends an event.
        List<Integer> deleteVertexList = new ArrayList<>();

        for (int i = 0; i < coordinateList.size(); i++)
        {
            deleteVertexList.add(i);
        }

        CommandDelete2 commandDelete2 = new CommandDelete2(coordinateList, deleteVertexList);
        commandManager.executeCommand(commandDelete2);

        sendDrawEvent(DrawEvent.EventType.VERTEX_DELETE);
    }

    // 插入顶点
    protected void insert(int index, Coordinate coordinate) {
        CommandInsert commandInsert = new CommandInsert(coordinateList, index, coordinate);
        commandManager.executeCommand(commandInsert);

        sendDrawEvent(DrawEvent.EventType.VERTEX_INSERT);
    }

    // 撤销
    public void undo() {
        commandManager.undo();

        sendDrawEvent(DrawEvent.EventType.UNDO);
    }

    // 获取所有坐标
    public CoordinateList getCoordinates() {
        // The local list shadows the field. A new CoordinateList is returned, so adding to or
        // removing from it leaves the edit list unchanged.
        CoordinateList coordinateList = new CoordinateList();

        for (int i = 0; i < this.coordinateList.size(); i++) {
            Coordinate coordinate = (Coordinate) this.coordinateList.get(i);
            coordinateList.add(coordinate);
        }

        return coordinateList;
    }

    public Coordinate getLastCoordinate()
    {
        Coordinate lastCoordinate = null;
        // Returns null when there are no vertices.
        if (coordinateList.size() > 0)
            lastCoordinate = (Coordinate) coordinateList.get(coordinateList.size() - 1);

        return lastCoordinate;
    }

    // 重做
    public void redo() {
        commandManager.redo();

        sendDrawEvent(DrawEvent.EventType.REDO);
    }

    // 是否可撤销
    public boolean canUndo() {
        return commandManager.canUndo();
    }

    // 是否可重做
    public boolean canRedo() {
        return commandManager.canRedo();
    }

    /**
     * Drops the undo/redo history and the vertices without a command or draw event, so the change
     * cannot be undone and listeners are not told.
     */
    public void clear() {
        commandManager.clear();
        coordinateList.clear();
    }

    /**
     * Package-private, so only subclasses in com.garnovex.sketchtools can implement it.
     */
    abstract void sendDrawEvent(DrawEvent.EventType eventType);
}
