/*
 * Drives the level editor inside the test JVM through its menus, synthetic mouse events and modal
 * dialogs, then checks the grid and the files it writes. Each test opens an editor with start or
 * startWith, which leaves the newest window in e. Helpers reach cells by 1-based column and row,
 * paint through the block selector, and answer dialogs with Gui.answer, whose list holds each
 * dialog's message in the order shown. Gui puts back Data and Levels/Custom after every test, so
 * tests write levels there freely.
 */
package tests;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;

import org.junit.Test;

import editor.BattleJumpEditor;
import editor.components.Block;
import editor.components.BlockButton;
import editor.managers.LangManager;
import editor.managers.OptionsManager;

public class EditorTest extends Gui {

	static final int OK = JOptionPane.OK_OPTION, YES = JOptionPane.YES_OPTION, NO = JOptionPane.NO_OPTION,
			CANCEL = JOptionPane.CANCEL_OPTION;
	BattleJumpEditor e;

	static String word(String key) {
		return LangManager.getInstance().getWord(key);
	}

	/**
	 * main may run several times in one test; Gui.window picks the newest showing editor, so e
	 * follows the last one started.
	 */
	BattleJumpEditor start(String... args) {
		BattleJumpEditor.main(args);
		return e = Gui.window(BattleJumpEditor.class);
	}

	/** The editor, started empty, with a new w by h level. */
	BattleJumpEditor startWith(int w, int h) {
		start();
		// Built on the grid itself, so no dialog opens; 30 is the level time, the number that
		// heads a saved level's size line.
		e.grid.newLevel(w, h, 30);
		e.valideButtons();
		return e;
	}

	AbstractButton item(String key) {
		return Gui.button(e.getJMenuBar(), word(key));
	}

	/**
	 * Answers, in order, the dialogs the item opens; the list holds one message or title per
	 * answer.
	 */
	List<String> choose(String key, Consumer<JDialog>... answers) throws Exception {
		return Gui.answer(() -> item(key).doClick(), answers);
	}

	Block cell(int c, int r) {
		for (Block b : Gui.find(e.grid, Block.class)) {
			if (b.getCol() == c && b.getRow() == r) return b;
		}
		throw new AssertionError("no cell " + c + "," + r);
	}

	/** Block numbers of row r, from column 1. */
	int[] row(int r) {
		int[] row = new int[e.grid.getLevelWidth()];
		for (int c = 1; c <= row.length; c++) row[c - 1] = cell(c, r).getNumBlock();
		return row;
	}

	void mouse(Block b, int id, int button) {
		// The modifiers hold BUTTON1's down mask for BUTTON1 and BUTTON3's otherwise; each event
		// is one click at (1, 1).
		int mask = button == MouseEvent.BUTTON1 ? InputEvent.BUTTON1_DOWN_MASK : InputEvent.BUTTON3_DOWN_MASK;
		b.dispatchEvent(new MouseEvent(b, id, 0, mask, 1, 1, 1, false, button));
	}

	/** Paints block n on the cell (c, r) with the left button, through the block selector. */
	void paint(int n, int c, int r) {
		for (BlockButton button : Gui.find(e.blocSelector, BlockButton.class)) {
			if (button.getNumBlock() == n) button.doClick();
		}
		mouse(cell(c, r), MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON1);
		mouse(cell(c, r), MouseEvent.MOUSE_RELEASED, MouseEvent.BUTTON1);
	}

	static void write(String name, String text) throws Exception {
		Files.write(custom(name).toPath(), text.getBytes());
	}

	static String read(String name) throws Exception {
		return new String(Files.readAllBytes(custom(name).toPath()));
	}

	@Test
	public void startsEmptyOrWithTheLevelNamed() throws Exception {
		start();
		assertEquals(0, e.grid.getLevelWidth());
		assertFalse(item("SaveLevel").isEnabled());
		// Older format without a BJ2 header; the name's second part, tester, becomes the author.
		write("EdStart.tester.bjl", "30\t3\t3\r0\t100\t0\r1\t1\t1\r");
		start("EdStart.tester.bjl");
		assertEquals(3, e.grid.getLevelWidth());
		assertEquals("tester", e.grid.getAuthor());
		assertTrue(item("SaveLevel").isEnabled());
		assertArrayEquals(new int[] { 1, 1, 1 }, row(2));
		assertEquals(word("LevelNotLoaded"), Gui.answer(() -> start("EdMissing.tester.bjl"), Gui.press(OK)).get(0));
		assertEquals(0, e.grid.getLevelWidth());
		assertEquals("", e.grid.getName());
	}

	@Test
	public void newLevelKeepsWidthOddAndLaysTheFloor() throws Exception {
		start();
		// Asked for 10 by 1, the editor makes 11 by 2: the width goes up to the next odd number,
		// 100 tops the centre column 6, and the last row holds floor blocks 1 in columns 5 to 7.
		choose("NewLevel", Gui.ok(10, 1));
		assertEquals(11, e.grid.getLevelWidth());
		assertEquals(2, e.grid.getLevelHeight());
		assertArrayEquals(new int[] { 0, 0, 0, 0, 0, 100, 0, 0, 0, 0, 0 }, row(1));
		assertArrayEquals(new int[] { 0, 0, 0, 0, 1, 1, 1, 0, 0, 0, 0 }, row(2));
		assertTrue(item("Translate").isEnabled());
		// A modified level is not dropped without asking: cancel keeps it.
		e.grid.modify();
		choose("NewLevel", Gui.press(CANCEL));
		assertEquals(11, e.grid.getLevelWidth());
	}

	@Test
	public void opensALevelAndRefusesAWrongName() throws Exception {
		write("EdOpen.tester.bjl", "30\t3\t3\r0\t100\t6\r1\t1\t1\r");
		// No author part between name and extension, so opening it gives WrongNameFile.
		write("Wrong.bjl", "30\t3\t3\r0\t100\t0\r1\t1\t1\r");
		start();
		Consumer<JDialog> pick = d -> {
			Gui.find(d, JList.class).get(0).setSelectedValue("EdOpen.tester.bjl", false);
			Gui.pane(d).setValue(OK);
		};
		choose("OpenLevel", pick);
		assertEquals("EdOpen", e.grid.getName());
		assertArrayEquals(new int[] { 0, 100, 6 }, row(1));
		pick = d -> {
			Gui.find(d, JList.class).get(0).setSelectedValue("Wrong.bjl", false);
			Gui.pane(d).setValue(OK);
		};
		// Index 1 is the message after the file list dialog; the level opened before stays loaded.
		assertEquals(word("WrongNameFile"), choose("OpenLevel", pick, Gui.press(OK)).get(1));
		assertEquals("EdOpen", e.grid.getName());
		// A non-numeric cell makes the load fail and keeps the current level.
		write("EdBad.tester.bjl", "30\t3\t3\r0\tx\t0\r");
		pick = d -> {
			Gui.find(d, JList.class).get(0).setSelectedValue("EdBad.tester.bjl", false);
			Gui.pane(d).setValue(OK);
		};
		assertEquals(word("LevelNotLoaded"), choose("OpenLevel", pick, Gui.press(OK)).get(1));
		assertFalse(e.grid.getName().equals("EdBad"));
	}

	@Test
	public void paintsWithTheLeftButtonAndErasesWithAnother() throws Exception {
		startWith(11, 4);
		paint(6, 3, 2);
		// Holding the left button while entering (4, 2) paints it too; entering (5, 2) after the
		// release does not.
		mouse(cell(3, 2), MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON1);
		mouse(cell(4, 2), MouseEvent.MOUSE_ENTERED, 0);
		mouse(cell(4, 2), MouseEvent.MOUSE_RELEASED, MouseEvent.BUTTON1);
		mouse(cell(5, 2), MouseEvent.MOUSE_ENTERED, 0);
		assertArrayEquals(new int[] { 0, 0, 6, 6, 0, 0, 0, 0, 0, 0, 0 }, row(2));
		assertTrue(e.grid.isModified());
		mouse(cell(3, 2), MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON3);
		mouse(cell(3, 2), MouseEvent.MOUSE_RELEASED, MouseEvent.BUTTON3);
		assertEquals(0, cell(3, 2).getNumBlock());
	}

	@Test
	public void gridKeepsTheFloorCentreAndOneBlock100() throws Exception {
		startWith(11, 4);
		// Neither erasing (6, 4) nor painting 7 on (5, 4) changes the floor under the centre.
		mouse(cell(6, 4), MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON3);
		mouse(cell(6, 4), MouseEvent.MOUSE_RELEASED, MouseEvent.BUTTON3);
		paint(7, 5, 4);
		assertArrayEquals(new int[] { 0, 0, 0, 0, 1, 1, 1, 0, 0, 0, 0 }, row(4));
		// One block 100 remains after painting 100 on (2, 3) and 1 on (6, 1); painting 1 over that
		// 100 puts 100 back at (6, 1).
		paint(100, 2, 3);
		paint(1, 6, 1);
		assertEquals(1, e.grid.countBlocksType(100));
		paint(1, 2, 3);
		assertEquals(100, cell(6, 1).getNumBlock());
	}

	@Test
	public void blockSelectorReadsTheBlocksFile() throws Exception {
		start();
		JTabbedPane tabs = Gui.find(e.blocSelector, JTabbedPane.class).get(0);
		assertEquals(1, tabs.getTabCount());
		assertEquals(word("Blocks"), tabs.getTitleAt(0));
		List<BlockButton> buttons = Gui.find(e.blocSelector, BlockButton.class);
		int[] numbers = new int[buttons.size()];
		for (int i = 0; i < numbers.length; i++) numbers[i] = buttons.get(i).getNumBlock();
		assertArrayEquals(new int[] { 1, 6, 7, 100 }, numbers);
		buttons.get(2).doClick();
		assertEquals(7, e.getNumBlockSelected());
		// Gui's snapshot holds only files directly under Data, so this file in Data/Lang is kept
		// and written back here, even when an assertion fails.
		File blocks = new File("Data/Lang/Blocks_" + OptionsManager.getInstance().getLang() + ".dat");
		byte[] kept = Files.readAllBytes(blocks.toPath());
		try {
			// A header line alone yields no block buttons once init reads the file again.
			Files.write(blocks.toPath(), "#Blocks\n".getBytes());
			e.blocSelector.init();
			assertTrue(Gui.find(e.blocSelector, BlockButton.class).isEmpty());
		} finally {
			Files.write(blocks.toPath(), kept);
		}
	}

	@Test
	public void mirrorModePaintsTheMirroredColumnWithSixAndSevenSwapped() throws Exception {
		startWith(11, 4);
		// In an 11-wide level column c mirrors to 12 - c: 6 on column 2 adds 7 on column 10, and 1
		// on column 3 adds 1 on column 9.
		item("MirrorMode").doClick();
		assertTrue(e.isMirrorMode());
		paint(6, 2, 2);
		paint(1, 3, 2);
		assertArrayEquals(new int[] { 0, 6, 1, 0, 0, 0, 0, 0, 1, 7, 0 }, row(2));
		// The options panel button turns the mode off and the menu item follows.
		Gui.button(e.options, word("MirrorMode")).doClick();
		assertFalse(item("MirrorMode").isSelected());
		paint(6, 2, 3);
		assertEquals(0, cell(10, 3).getNumBlock());
	}

	@Test
	public void savesInTheBJ2FormatOrRefusesWithoutAuthor() throws Exception {
		startWith(3, 2);
		e.grid.setName("EdSave");
		// Without an author, Save shows two dialogs; cancelling the first ends in LevelNotSaved
		// and writes no file.
		List<String> seen = choose("SaveLevel", Gui.press(CANCEL), Gui.press(OK));
		assertEquals(word("LevelNotSaved"), seen.get(1));
		assertFalse(custom("EdSave..bjl").exists());
		e.grid.setAuthor("tester");
		e.grid.setR(53);
		item("SaveLevel").doClick();
		// r 53 is written as 0.53, green and blue default to 1.0 and the sky to blueSky; the
		// colour line and each row line end with a tab.
		assertEquals("BJ2\r30\t3\t3\r0.53\t1.0\t1.0\t\rblueSky\r0\t100\t0\t\r1\t1\t1\t\r", read("EdSave.tester.bjl"));
		assertTrue(read("list.bjo").contains("EdSave.tester\r\n"));
		assertFalse(e.grid.isModified());
	}

	/**
	 * Fills the two plain fields with name and author, then the first spinner with the time, and
	 * presses OK.
	 */
	Consumer<JDialog> saveAs(String name, String author, int time) {
		return d -> {
			Gui.fields(d).get(0).setText(name);
			Gui.fields(d).get(1).setText(author);
			Gui.ok(time).accept(d);
		};
	}

	@Test
	public void savesAsAndAsksBeforeOverwriting() throws Exception {
		startWith(3, 2);
		// The space becomes an underscore in both the file name and the grid's name.
		choose("SaveAsLevel", saveAs("Ed Save As", "tester", 50));
		assertTrue(read("Ed_Save_As.tester.bjl").startsWith("BJ2\r50\t3\t3\r"));
		assertEquals("Ed_Save_As", e.grid.getName());
		e.grid.newLevel(5, 2, 30);
		// An existing name asks first: NO leaves the old file with time 50 and width 3, and YES
		// writes the 5-wide level with time 30.
		List<String> seen = choose("SaveAsLevel", saveAs("Ed_Save_As", "tester", 30), Gui.press(NO));
		assertEquals(word("ThisNameAlreadyExists") + " " + word("DoYouWantToContinue"), seen.get(1));
		assertTrue(read("Ed_Save_As.tester.bjl").startsWith("BJ2\r50\t3\t3\r"));
		choose("SaveAsLevel", saveAs("Ed_Save_As", "tester", 30), Gui.press(YES));
		assertTrue(read("Ed_Save_As.tester.bjl").startsWith("BJ2\r30\t3\t5\r"));
	}

	@Test
	public void levelOptionsResizeAndAskBeforeShrinking() throws Exception {
		startWith(5, 3);
		paint(6, 1, 1);
		Consumer<JDialog> options = d -> {
			Gui.fields(d).get(0).setText("Ed Options");
			Gui.fields(d).get(1).setText("tester");
			Gui.find(d, JComboBox.class).get(0).setSelectedItem("blueSky");
			// The spinners are width, height, time and r; width 8 goes up to 9, and growing keeps
			// the 6 at (1, 1) without asking.
			Gui.ok(8, 4, 60, 10).accept(d);
		};
		choose("LevelOptions", options);
		assertEquals(9, e.grid.getLevelWidth());
		assertEquals(4, e.grid.getLevelHeight());
		assertEquals(60, e.grid.getTime());
		assertEquals(10, e.grid.getR());
		assertEquals("Ed_Options", e.grid.getName());
		assertEquals(6, cell(1, 1).getNumBlock());
		assertTrue(e.grid.isModified());
		// Shrinking the width to 3 asks; NO keeps 9, and YES below applies 3 by 2.
		choose("LevelOptions", Gui.ok(3, 4), Gui.press(NO));
		assertEquals(9, e.grid.getLevelWidth());
		List<String> seen = choose("LevelOptions", Gui.ok(3, 2), Gui.press(YES));
		assertEquals(word("TheSizeifUnderCurrentSize") + " " + word("DoYouWantToContinue"), seen.get(1));
		assertEquals(3, e.grid.getLevelWidth());
		assertEquals(2, e.grid.getLevelHeight());
		// setLevelSize keeps the sky and r set before.
		e.grid.setSky("nightSky");
		e.grid.setLevelSize(5, 2);
		assertEquals("nightSky", e.grid.getSky());
		assertEquals(10, e.grid.getR());
	}

	void editorOptions(String lang, boolean tabbed) throws Exception {
		choose("EditorOptions", d -> {
			Gui.find(d, JComboBox.class).get(0).setSelectedItem(lang);
			Gui.find(d, JCheckBox.class).get(0).setSelected(tabbed);
			Gui.pane(d).setValue(OK);
		});
	}

	@Test
	public void editorOptionsSwitchLanguageAndTabsAtOnce() throws Exception {
		start();
		// English is set back in finally because the language and tab choice persist in this JVM's
		// manager instances, while Gui only restores the Data files.
		try {
			editorOptions("Francais", true);
			assertEquals("Fichier", e.getJMenuBar().getMenu(0).getText());
			assertEquals("\u00c9changer des lignes", item("SwapRows").getText());
			JTabbedPane tabs = Gui.find(e.blocSelector, JTabbedPane.class).get(0);
			assertEquals(3, tabs.getTabCount());
			assertEquals("Sol", tabs.getTitleAt(0));
			Properties saved = new Properties();
			saved.load(Files.newInputStream(new File("Data/Editor.dat").toPath()));
			assertEquals("Francais", saved.getProperty("lang"));
			assertEquals("true", saved.getProperty("tabbed"));
		} finally {
			editorOptions("English", false);
		}
		assertEquals("File", e.getJMenuBar().getMenu(0).getText());
		assertEquals(1, Gui.find(e.blocSelector, JTabbedPane.class).get(0).getTabCount());
	}

	@Test
	public void swapsRowsAndColumns() throws Exception {
		startWith(5, 4);
		paint(6, 1, 2);
		// Rows 2 and 3 swap, moving the 6 from (1, 2) to (1, 3); swapping columns 1 and 5 then
		// moves it to (5, 3).
		choose("SwapRows", Gui.ok(2, 3));
		assertArrayEquals(new int[] { 6, 0, 0, 0, 0 }, row(3));
		assertArrayEquals(new int[] { 0, 0, 0, 0, 0 }, row(2));
		choose("SwapCols", Gui.ok(1, 5));
		assertArrayEquals(new int[] { 0, 0, 0, 0, 6 }, row(3));
	}

	@Test
	public void duplicatesRowsAndColumns() throws Exception {
		startWith(5, 3);
		paint(7, 2, 2);
		// Row 2 is copied onto row 1, except for the 100 at the top of the centre column, and then
		// column 2 is copied onto column 5.
		choose("DuplicateRow", Gui.ok(2, 1));
		assertArrayEquals(new int[] { 0, 7, 100, 0, 0 }, row(1));
		assertArrayEquals(new int[] { 0, 7, 0, 0, 0 }, row(2));
		choose("DuplicateCol", Gui.ok(2, 5));
		assertEquals(7, cell(5, 1).getNumBlock());
		assertEquals(7, cell(5, 2).getNumBlock());
	}

	@Test
	public void translateWrapsAround() throws Exception {
		startWith(5, 3);
		paint(6, 5, 1);
		// Shifting by one column and one row wraps the 6 at (5, 1) round to (1, 2) and moves the
		// 100 from (3, 1) to (4, 2).
		choose("Translate", Gui.ok(1, 1));
		assertEquals(6, cell(1, 2).getNumBlock());
		assertEquals(100, cell(4, 2).getNumBlock());
		assertEquals(1, e.grid.countBlocksType(100));
	}

	@Test
	public void worksWithoutTheLevelsAndSkiesFolders() throws Exception {
		File levels = new File("Levels/Custom"), skies = new File("Images/Backgrounds");
		File levelsAway = new File("Levels/Custom.away"), skiesAway = new File("Images/Backgrounds.away");
		// Both folders come back in finally, before Gui writes its snapshot into Levels/Custom.
		assertTrue(levels.renameTo(levelsAway) && skies.renameTo(skiesAway));
		try {
			startWith(3, 2);
			assertEquals(word("WrongNameFile"), choose("OpenLevel", Gui.press(OK), Gui.press(OK)).get(1));
			choose("LevelOptions", d -> {
				Gui.fields(d).get(0).setText("EdNoFolder");
				Gui.fields(d).get(1).setText("tester");
				Gui.pane(d).setValue(OK);
			});
			assertEquals("EdNoFolder", e.grid.getName());
			assertEquals(word("LevelNotSaved"), choose("SaveLevel", Gui.press(OK)).get(0));
			assertTrue(e.grid.isModified());
		} finally {
			levelsAway.renameTo(levels);
			skiesAway.renameTo(skies);
		}
	}

	@Test
	public void showsAbout() throws Exception {
		start();
		assertEquals(word("AboutInfo"), choose("About", Gui.press(OK)).get(0));
	}

	@Test
	public void exitStoresTheWindowInEditorDat() throws Exception {
		// Deleted so that the size and maximized values read below can only come from the child's
		// exit.
		new File("Data/Editor.dat").delete();
		// Exit ends the process, so it runs in a child JVM that is given 60 seconds to finish with
		// status 0.
		Process child = Gui.child(new File("."), "editor-exit");
		assertTrue(child.waitFor(60, TimeUnit.SECONDS));
		assertEquals(0, child.exitValue());
		Properties saved = new Properties();
		saved.load(Files.newInputStream(new File("Data/Editor.dat").toPath()));
		assertEquals("700", saved.getProperty("width"));
		assertEquals("500", saved.getProperty("height"));
		assertEquals("false", saved.getProperty("maximized"));
	}

	@Test
	public void loadsBothLevelFormats() throws Exception {
		// The same level in both formats; its top row lacks the 100, which both loads put at the
		// top of the centre column.
		write("EdBJ2.tester.bjl", "BJ2\r45\t3\t3\r0.53\t0.2\t1.0\t\rnightSky\r7\t0\t0\t\r1\t1\t1\t\r");
		write("EdOld.tester.bjl", "45\t3\t3\r7\t0\t0\r1\t1\t1\r");
		for (String name : new String[] { "EdBJ2", "EdOld" }) {
			start(name + ".tester.bjl");
			assertEquals(45, e.grid.getTime());
			assertEquals(2, e.grid.getLevelHeight());
			assertArrayEquals(new int[] { 7, 100, 0 }, row(1));
			assertArrayEquals(new int[] { 1, 1, 1 }, row(2));
		}
		// These read the older-format level loaded last, which has no colour or sky line.
		assertEquals(100, e.grid.getR());
		assertEquals("blueSky", e.grid.getSky());
		start("EdBJ2.tester.bjl");
		assertEquals(53, e.grid.getR());
		assertEquals(20, e.grid.getG());
		assertEquals("nightSky", e.grid.getSky());
	}
}
