// Stand-in for the engine's fade completion callback (com.rabbit.gbd.graphics.action.OnActionCompleted).
package com.rabbit.gbd.graphics.action;

public interface OnActionCompleted
{
	void fadeInCompleted();
	void fadeOutCompleted();
}
