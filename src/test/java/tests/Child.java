/*
 * Starts one program in this JVM, picked by args[0], and drives it to the step that ends the
 * process; tests run it through Gui.child and then check its exit code and the files it left.
 */
package tests;

import javax.swing.JOptionPane;

import editor.BattleJumpEditor;
import editor.managers.LangManager;
import launcher.BattleJumpLauncher;
import levelManager.BattleJumpLevelManager;

/** Runs a job that ends the process, for the tests that start it in a JVM of its own. */
public class Child {

	public static void main(String[] args) throws Exception {
		if (args[0].equals("editor-exit")) {
			BattleJumpEditor.main(new String[0]);
			BattleJumpEditor e = Gui.window(BattleJumpEditor.class);
			e.setSize(700, 500);
			e.grid.newLevel(11, 4, 30);
			// Marking the level modified makes Exit open one dialog, which the single answer
			// closes with No.
			e.grid.modify();
			Gui.answer(() -> Gui.button(e.getJMenuBar(), LangManager.getInstance().getWord("Exit")).doClick(),
					Gui.press(JOptionPane.NO_OPTION));
		} else if (args[0].equals("launcher-run")) {
			BattleJumpLauncher.main(new String[0]);
			Gui.button(Gui.window(BattleJumpLauncher.class), "RUN THE GAME").doClick();
		} else if (args[0].equals("manager-exit")) {
			BattleJumpLevelManager.main(new String[] { "/bin/" });
			Gui.button(Gui.window(BattleJumpLevelManager.class).getJMenuBar(), "Exit").doClick();
		}
	}
}
