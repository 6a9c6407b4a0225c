/*
 * Base of the editor dialogs, holding the owning editor and the language manager; this default
 * show returns true.
 */
package editor.components.popups;

import editor.BattleJumpEditor;
import editor.managers.LangManager;

public class Popup
{
	protected BattleJumpEditor parent;
	protected LangManager lang;

	public Popup(BattleJumpEditor p)
	{
		parent = p;
		lang = LangManager.getInstance();
	}

	public boolean show()
	{
		return true;
	}
}
