/*
 * Starts the launcher in the test JVM with a chosen Data/Options.dat, or with none, and checks
 * what its controls show, what Save writes, what Reset puts back and what its buttons open. shown
 * joins the combo box selections and checkbox states into one string, so a whole options file is
 * compared in one assertion. Run the Game is tested in a child JVM, since the launcher exits after
 * starting the game.
 */
package tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;

import org.junit.Test;

import editor.BattleJumpEditor;
import launcher.BattleJumpLauncher;
import launcher.LauncherOptions;
import launcher.LauncherOptionsAudio;
import launcher.LauncherOptionsVideo;
import levelManager.BattleJumpLevelManager;

public class LauncherTest extends Gui {

	static final File OPTIONS = new File("Data/Options.dat");
	/**
	 * Fourteen lines, one value each; a file cut short of its last line gets the defaults for
	 * every control.
	 */
	static final String SAVED = "1280\n800\n1\n0\n4\n8\n10\n0\nEnglish\n0\n2\n3\n0\n1\n";
	BattleJumpLauncher l;

	BattleJumpLauncher start(String options) throws Exception {
		// Deleted first, so a null argument means starting with no options file.
		OPTIONS.delete();
		if (options != null) Files.write(OPTIONS.toPath(), options.getBytes());
		BattleJumpLauncher.main(new String[0]);
		return l = Gui.window(BattleJumpLauncher.class);
	}

	/** The combo boxes of the Video tab, then those of the Game tab. */
	List<JComboBox> combos() {
		// Indexes 0 to 4 are the Video controls, 5 is the language, and 6 and 7 are the two
		// colours.
		List<JComboBox> combos = Gui.find(Gui.find(l, LauncherOptionsVideo.class).get(0), JComboBox.class);
		combos.addAll(Gui.find(Gui.find(l, LauncherOptions.class).get(0), JComboBox.class));
		return combos;
	}

	/** What the controls show: resolution, anti-aliasing, aniso, clipping, textures, language, colours. */
	String shown() {
		StringBuilder text = new StringBuilder();
		for (JComboBox c : combos()) text.append(c.getSelectedItem()).append('|');
		for (JCheckBox b : Gui.find(l, JCheckBox.class)) text.append(b.isSelected() ? 1 : 0);
		return text.toString();
	}

	@Test
	public void startReadsOptionsOrTheDefaults() throws Exception {
		Files.write(new File("Levels/Custom/LaStart.tester.bjl").toPath(), "30\t3\t3\r".getBytes());
		// Without list.bjo, starting the launcher writes it again, listing the level put in
		// Levels/Custom.
		new File("Levels/Custom/list.bjo").delete();
		start(SAVED);
		assertEquals("1280x800 (wide)|4x|Medium|Nearest|Low|English|Green|Blue|0001", shown());
		assertTrue(new String(Files.readAllBytes(new File("Levels/Custom/list.bjo").toPath())).contains("LaStart.tester"));
		String defaults = "1024x768 |16x|High|Farthest|High|Francais|Yellow|Red|1111";
		start(null);
		assertEquals(defaults, shown());
		start(SAVED.substring(0, SAVED.lastIndexOf("1\n")));
		assertEquals(defaults, shown());
	}

	@Test
	public void saveWritesTheLinesAndMovesAnEqualColourOn() throws Exception {
		start(SAVED);
		combos().get(2).setSelectedItem("High");
		combos().get(6).setSelectedIndex(4);
		combos().get(7).setSelectedIndex(4);
		Gui.button(l, "SAVE OPTIONS").doClick();
		assertEquals(SAVED.replace("\n8\n10\n0\nEnglish\n0\n2\n3\n", "\n16\n10\n0\nEnglish\n0\n4\n0\n"),
				new String(Files.readAllBytes(OPTIONS.toPath())));
	}

	@Test
	public void resetPutsBackTheValuesRead() throws Exception {
		start(SAVED);
		String read = shown();
		combos().get(3).setSelectedItem("Far");
		combos().get(5).setSelectedItem("Francais");
		Gui.find(Gui.find(l, LauncherOptionsAudio.class).get(0), JCheckBox.class).get(1).setSelected(false);
		Gui.button(l, "RESET OPTIONS").doClick();
		assertEquals(read, shown());
	}

	@Test
	public void runTheGameStartsItThenExits() throws Exception {
		// The game is a shell script named BattleJump in the child's working folder; it may write
		// ran after the child has exited, so the check polls for up to 5 seconds.
		File dir = Files.createTempDirectory("game").toFile();
		File game = new File(dir, "BattleJump");
		Files.write(game.toPath(), "#!/bin/sh\necho started > ran\n".getBytes());
		game.setExecutable(true);
		Process child = Gui.child(dir, "launcher-run");
		assertTrue(child.waitFor(60, TimeUnit.SECONDS));
		assertEquals(0, child.exitValue());
		for (int i = 0; i < 50 && !new File(dir, "ran").exists(); i++) Thread.sleep(100);
		assertTrue(new File(dir, "ran").exists());
	}

	@Test
	public void opensTheEditorOrTheLevelManagerAndHides() throws Exception {
		// start is called again because each button hides the launcher it was clicked in.
		start(SAVED);
		Gui.button(l, "RUN THE EDITOR").doClick();
		assertNotNull(Gui.window(BattleJumpEditor.class));
		assertFalse(l.isShowing());
		start(SAVED);
		Gui.button(l, "ADD/REMOVE LEVELS").doClick();
		assertNotNull(Gui.window(BattleJumpLevelManager.class));
		assertFalse(l.isShowing());
	}

	@Test
	public void hasAnAboutTab() throws Exception {
		start(SAVED);
		JTabbedPane tabs = Gui.find(l, JTabbedPane.class).get(0);
		assertEquals(Arrays.asList("Game", "Video", "Audio", "About"),
				Arrays.asList(tabs.getTitleAt(0), tabs.getTitleAt(1), tabs.getTitleAt(2), tabs.getTitleAt(3)));
		assertTrue(Gui.find((Container) tabs.getComponentAt(3), JLabel.class).get(0).getText().contains("version"));
	}
}
