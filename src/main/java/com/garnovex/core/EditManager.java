/*
 * Acts as the single shared hub for map editing. It holds the layers, the edit layer, the graphic
 * overlay and one active tool, and routes commands and gestures to that tool according to which
 * interfaces it implements. A tool of the wrong type ignores a call, and the can-queries then
 * answer false. After undo, redo, clear or complete on a command tool it redraws the overlay, so
 * callers need not. setGraphicLayer must run before gestures arrive, because it registers this
 * manager as the overlay's gesture listener.
 */
package com.garnovex.core;

import android.graphics.PointF;
import android.widget.LinearLayout;

import com.garnovex.gis.editing.create.ToolCreateGeometry;
import com.garnovex.gis.editing.select.ToolSelectionBase;
import com.garnovex.gis.editing.survey.SurveyMath;

import java.util.HashMap;
import java.util.List;

import org.locationtech.jts.geom.Coordinate;

public enum EditManager implements ToolCommand,ToolConfiguration,OnGestureListener {
    INSTANCE;
    private List<ILayer> layers;
    private Tool activeTool;
    private ILayer editLayer;
    private LinearLayout toolsLayout;
    private GraphicLayer graphicLayer;
    /**
     * Cached cast of the active tool, used only by isEditing; it is reset to null when the active
     * tool is replaced.
     */
    ToolCreateGeometry tool;
    public void setGraphicLayer(GraphicLayer layer)
    {
        graphicLayer=layer;
        graphicLayer.setOnGestureListener(this);
    }

    public void setLayers(List<ILayer> layers){
        this.layers=layers;
    }
    public List<ILayer> getLayers(){return this.layers;}
    public GraphicLayer getGraphicLayer(){return this.graphicLayer;}
    public ILayer getEditLayer(){return this.editLayer;}
    /**
     * Needs an edit layer set first; otherwise this throws NullPointerException.
     */
    public SimpleMapTransform getMapTransform(){return this.editLayer.getMapTransform();}

    public void setEditLayer(ILayer l){this.editLayer=l;}

    /**
     * The old tool is disabled before the new one is activated, and for a MapTool disabling clears
     * its collected coordinates. Passing null leaves no active tool.
     */
    public void setActiveTool(Tool t){
        if(this.activeTool!=null){
            this.activeTool.disable();
            this.activeTool=null;
            tool = null;
        }
        this.activeTool=t;
        if(this.activeTool!=null){
            this.activeTool.activate();
        }
    }
    public Tool getActiveTool(){return this.activeTool;}

    public void setToolsLayout(LinearLayout layout){
        this.toolsLayout=layout;
    }
    public LinearLayout getToolsLayout(){return this.toolsLayout;}

    /**
     * Only a MapTool receives the coordinate; any other tool drops it.
     */
    public void registerPoint(Coordinate c){
        if(this.activeTool!=null && this.activeTool instanceof MapTool){
            MapTool tool=(MapTool)this.activeTool;
            tool.onPositionRegistered(c);
        }
    }

    @Override
    public void undo() {
        if(this.activeTool!=null && this.activeTool instanceof ToolCommand){
            ToolCommand tool=(ToolCommand) this.activeTool;
            tool.undo();
            EditManager.INSTANCE.getGraphicLayer().update();
        }
        else
        {
            if(this.activeTool!=null && this.activeTool instanceof ToolSelectionBase ){
                ToolSelectionBase tool=(ToolSelectionBase) this.activeTool;
                tool.undo();
            }
        }
    }

    @Override
    public void redo() {
        if(this.activeTool!=null && this.activeTool instanceof ToolCommand){
            ToolCommand tool=(ToolCommand) this.activeTool;
            tool.redo();
            EditManager.INSTANCE.getGraphicLayer().update();

        }
    }

    @Override
    public void clear() {
        if(this.activeTool!=null && this.activeTool instanceof ToolCommand){
            ToolCommand tool=(ToolCommand) this.activeTool;
            tool.clear();
            EditManager.INSTANCE.getGraphicLayer().update();
        }
        else
        {
            if(this.activeTool!=null && this.activeTool instanceof ToolSelectionBase ){
                ToolSelectionBase tool=(ToolSelectionBase) this.activeTool;
                tool.undo();
            }
        }
    }

    @Override
    public void complete() {
        if(this.activeTool!=null && this.activeTool instanceof ToolCommand){
            ToolCommand tool=(ToolCommand) this.activeTool;
            tool.complete();
            // Clears the overlay before redrawing so the finished sketch disappears, then reloads
            // the edit layer, which must be set.
            EditManager.INSTANCE.getGraphicLayer().clear();
            EditManager.INSTANCE.getGraphicLayer().update();
            EditManager.INSTANCE.getEditLayer().update();
        }

    }

    @Override
    public boolean canUndo() {
        if(this.activeTool!=null && this.activeTool instanceof ToolCommand){
            ToolCommand tool=(ToolCommand) this.activeTool;
            return tool.canUndo();
        }
        return false;
    }

    @Override
    public boolean canRedo() {
        if(this.activeTool!=null && this.activeTool instanceof ToolCommand){
            ToolCommand tool=(ToolCommand) this.activeTool;
            return tool.canRedo();
        }
        return false;
    }

    @Override
    public void setting() {
        if(this.activeTool!=null && this.activeTool instanceof ToolConfiguration){
            ToolConfiguration tool=(ToolConfiguration) this.activeTool;
            tool.setting();
        }
    }

    @Override
    public HashMap<String, Object> getParameters() {

        // Returns a new empty map on each call, so values put into it are not kept.
        return new HashMap<>();
    }

    @Override
    public boolean onLongPress(PointF p) {
        // Long presses are never forwarded to the tool.
        return false;
    }

    @Override
    public boolean onSingleTap(PointF p) {
        if(this.activeTool!=null && this.activeTool instanceof MapTool ){
            MapTool tool=(MapTool) this.activeTool;
            return tool.onSingleTap(p);
        }
        return false;
    }
//设置测量方法
    public void setSurveyTool(SurveyMath m){
        if(this.activeTool!=null && this.activeTool instanceof ToolCreateGeometry){
            ToolCreateGeometry tool=(ToolCreateGeometry) this.activeTool;
            tool.setSurveyTool(m);
        }
    }
//判断是否在编辑
    public boolean isEditing()
    {
        // For a geometry-creation tool, editing means pending undo or redo steps or overlay edits,
        // and graphicLayer must be set. For any other tool only the overlay counts, and a missing
        // overlay means false.
        if(this.activeTool!=null && this.activeTool instanceof ToolCreateGeometry){
            if(tool == null)
            {tool = (ToolCreateGeometry) this.activeTool;}
            return tool.canRedo() || tool.canUndo() || graphicLayer.isEdit();
        }
        else
            return graphicLayer!=null ? graphicLayer.isEdit():false;
    }
}
