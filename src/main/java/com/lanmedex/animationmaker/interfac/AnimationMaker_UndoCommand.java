/*
 * Undo and redo actions, each paired with a query saying whether it is possible.
 */
package com.lanmedex.animationmaker.interfac;

public interface AnimationMaker_UndoCommand {

	public boolean canUndo(); // 是否可以Undo

	public boolean canRedo(); // 是否可以Redo

	public void undo(); // 执行Undo

	public void redo(); // 执行Redo

}
