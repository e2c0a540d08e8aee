// Stand-in for the engine's screen action kinds (com.rabbit.gbd.graphics.action.CCActionType).
package com.rabbit.gbd.graphics.action;

public enum CCActionType
{
	FadeInFromBlack, FadeOutToBlack
}
