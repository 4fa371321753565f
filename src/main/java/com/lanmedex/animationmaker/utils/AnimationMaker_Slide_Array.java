package com.lanmedex.animationmaker.utils;

import com.lanmedex.animationmaker.interfac.AnimationMaker_ToolInterface;

import java.util.ArrayList;

/**
 * One slide of the editor: the tools drawn on it, in drawing order.
 */
public class AnimationMaker_Slide_Array {
	private ArrayList<AnimationMaker_ToolInterface> drawpath_List;

	public ArrayList<AnimationMaker_ToolInterface> getDrawpath_List() {
		return drawpath_List;
	}

	public void setDrawpath_List(ArrayList<AnimationMaker_ToolInterface> drawpath_List) {
		this.drawpath_List = drawpath_List;
	}
}
