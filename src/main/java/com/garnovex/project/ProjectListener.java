/*
 * Subclasses must supply both handlers; no state or default behaviour is provided.
 */
package com.garnovex.project;

public abstract class ProjectListener 
{
	//	项目打开或关闭时触发
	 public abstract void ProjectOpen();

	 public abstract void ProjectClose();
}
