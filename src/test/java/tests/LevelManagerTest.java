/*
 * Drives the level manager inside the test JVM, started with /bin/ as its first argument, and
 * checks how levels get into Levels/Custom and its list. The paths covered are dropped files, the
 * Add Level chooser, command-line paths, deletion, editing in a spawned editor process, and
 * SyncronizeLevels writing list.bjo. Levels are made by level in a fresh temporary folder for each
 * test; once added they are moved, so the source file no longer exists. Modal dialogs are answered
 * through Gui.answer, so the blocking action runs while the helper thread presses.
 */
package tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.TransferHandler;
import javax.swing.TransferHandler.TransferSupport;

import org.junit.Before;
import org.junit.Test;

import levelManager.BattleJumpLevelManager;
import levelManager.SyncronizeLevels;

public class LevelManagerTest extends Gui {

	File temp;

	@Before
	public void setUp() throws Exception {
		temp = Files.createTempDirectory("levels").toFile();
	}

	/**
	 * Writes the same 3 by 2 older-format level under any name; only the name decides whether the
	 * manager accepts it.
	 */
	static File level(File folder, String name) throws Exception {
		File f = new File(folder, name);
		Files.write(f.toPath(), "30\t3\t3\r0\t100\t0\r1\t1\t1\r".getBytes());
		return f;
	}

	static BattleJumpLevelManager start(String... args) {
		BattleJumpLevelManager.main(args);
		return Gui.window(BattleJumpLevelManager.class);
	}

	static List<?> names(BattleJumpLevelManager m) {
		// Entries are level names without the .bjl extension.
		JList<?> list = Gui.find(m, JList.class).get(0);
		return Collections.list(((DefaultListModel<?>) list.getModel()).elements());
	}

	/**
	 * Offers one flavor and returns data whatever flavor is asked for.
	 */
	static Transferable transferable(DataFlavor flavor, Object data) {
		return new Transferable() {
			public DataFlavor[] getTransferDataFlavors() {
				return new DataFlavor[] { flavor };
			}

			public boolean isDataFlavorSupported(DataFlavor f) {
				return flavor.equals(f);
			}

			public Object getTransferData(DataFlavor f) {
				return data;
			}
		};
	}

	static void drop(BattleJumpLevelManager m, DataFlavor flavor, Object data) {
		JComponent cp = (JComponent) m.getContentPane();
		// Calls the content pane's handler directly, as a drop would; canImport must accept the
		// flavor, and the result of importData is ignored.
		TransferSupport support = new TransferSupport(cp, transferable(flavor, data));
		TransferHandler handler = cp.getTransferHandler();
		assertTrue(handler.canImport(support));
		handler.importData(support);
	}

	@Test
	public void droppedFilesAreImported() throws Exception {
		BattleJumpLevelManager m = start("/bin/");
		drop(m, DataFlavor.javaFileListFlavor, Arrays.asList(level(temp, "DropA.tester.bjl")));
		// The URI form ends in \r\n, the line end of a text/uri-list.
		String uri = "file://" + level(temp, "DropB.tester.bjl").getPath() + "\r\n";
		drop(m, new DataFlavor("text/uri-list;class=java.lang.String"), uri);
		for (String name : new String[] { "DropA.tester", "DropB.tester" }) {
			assertTrue(new File("Levels/Custom/" + name + ".bjl").isFile());
			assertFalse(new File(temp, name + ".bjl").exists());
			assertTrue(names(m).contains(name));
		}
	}

	@Test
	public void droppedFileThatIsNotALevelIsRefused() throws Exception {
		BattleJumpLevelManager m = start("/bin/");
		File text = level(temp, "notes.txt");
		// The refusal message is modal, so the drop runs inside Gui.answer; the file stays where
		// it was.
		List<String> seen = Gui.answer(() -> drop(m, DataFlavor.javaFileListFlavor, Arrays.asList(text)),
				Gui.press(JOptionPane.OK_OPTION));
		assertEquals("This file is not a .bjl Battle Jump Level File.", seen.get(0));
		assertTrue(text.isFile());
	}

	/** Chooses file in the file chooser that Add Level opens, then answers the dialogs after it. */
	@SafeVarargs
	static List<String> add(BattleJumpLevelManager m, File file, Consumer<JDialog>... then)
			throws Exception {
		// The chooser's answer goes first: copyOf makes room for one more and arraycopy shifts
		// then up by one, so [ok] becomes [chooser, ok]. In the tests, get(1) is therefore the
		// first message after the chooser.
		Consumer<JDialog>[] answers = Arrays.copyOf(then, then.length + 1);
		System.arraycopy(then, 0, answers, 1, then.length);
		answers[0] = d -> {
			JFileChooser chooser = Gui.find(d, JFileChooser.class).get(0);
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		};
		return Gui.answer(() -> Gui.button(m.getJMenuBar(), "Add Level").doClick(), answers);
	}

	@Test
	public void listsTheCustomLevelsAndReloads() throws Exception {
		level(new File("Levels/Custom"), "LmList.tester.bjl");
		// A two-part name has no author and is left out of the list.
		level(new File("Levels/Custom"), "LmNoAuthor.bjl");
		BattleJumpLevelManager m = start("/bin/");
		assertTrue(names(m).contains("LmList.tester"));
		assertFalse(names(m).contains("LmNoAuthor"));
		level(new File("Levels/Custom"), "LmLater.tester.bjl");
		Gui.button(m, "Reload List").doClick();
		assertTrue(names(m).contains("LmLater.tester"));
	}

	@Test
	public void addsLevelsWithTheFileChooserOrFromTheCommandLine() throws Exception {
		BattleJumpLevelManager m = start("/bin/");
		add(m, level(temp, "LmAdd.tester.bjl"));
		assertTrue(custom("LmAdd.tester.bjl").isFile());
		assertTrue(names(m).contains("LmAdd.tester"));
		// Closed before starting again; a path given after /bin/ is added at startup.
		Gui.closeAll();
		m = start("/bin/", level(temp, "LmArg.tester.bjl").getPath());
		assertTrue(custom("LmArg.tester.bjl").isFile());
		assertTrue(names(m).contains("LmArg.tester"));
	}

	@Test
	public void addLevelRefusesWrongFilesAndAsksBeforeOverwriting() throws Exception {
		BattleJumpLevelManager m = start("/bin/");
		Consumer<JDialog> ok = Gui.press(JOptionPane.OK_OPTION);
		assertEquals("This file is not a .bjl Battle Jump Level File.", add(m, level(temp, "LmText.tester.txt"), ok).get(1));
		// A .bjl without an author part gets a different refusal.
		assertEquals("This file is not a Battle Jump Level File.", add(m, level(temp, "LmTwo.bjl"), ok).get(1));
		File inFolder = level(new File("Levels/Custom"), "LmHere.tester.bjl");
		assertEquals("This level is already registred.", add(m, inFolder, ok).get(1));
		// From another drive, where a plain rename fails.
		File newer = level(Files.createTempDirectory(new File("/dev/shm").toPath(), "levels").toFile(), "LmHere.tester.bjl");
		Files.write(newer.toPath(), "newer".getBytes());
		// NO leaves the newer file in place; YES moves it over the registered one, whose content
		// becomes newer.
		add(m, newer, Gui.press(JOptionPane.NO_OPTION));
		assertTrue(newer.isFile());
		add(m, newer, Gui.press(JOptionPane.YES_OPTION));
		assertFalse(newer.exists());
		assertEquals("newer", new String(Files.readAllBytes(inFolder.toPath())));
	}

	@Test
	public void removesTheSelectedLevelAfterAsking() throws Exception {
		level(new File("Levels/Custom"), "LmDel.tester.bjl");
		BattleJumpLevelManager m = start("/bin/");
		Consumer<JDialog> ok = Gui.press(JOptionPane.OK_OPTION);
		Runnable remove = () -> Gui.button(m, "Delete Level").doClick();
		// With nothing selected, Delete only shows a message; after selecting, NO keeps the file
		// and YES removes both the file and its entry.
		assertEquals("No level selected", Gui.answer(remove, ok).get(0));
		Gui.find(m, JList.class).get(0).setSelectedValue("LmDel.tester", false);
		Gui.answer(remove, Gui.press(JOptionPane.NO_OPTION));
		assertTrue(custom("LmDel.tester.bjl").isFile());
		Gui.answer(remove, Gui.press(JOptionPane.YES_OPTION));
		assertFalse(custom("LmDel.tester.bjl").exists());
		assertFalse(names(m).contains("LmDel.tester"));
	}

	@Test
	public void editLevelRunsTheEditorOnIt() throws Exception {
		level(new File("Levels/Custom"), "Lm Edit.tester.bjl");
		BattleJumpLevelManager m = start("/bin/");
		Gui.find(m, JList.class).get(0).setSelectedValue("Lm Edit.tester", false);
		Gui.button(m, "Edit Level").doClick();
		ProcessHandle editor = null;
		// Edit Level starts the editor as a child process. The test polls its descendants for up
		// to 10 seconds and destroys the editor before asserting, so a failed check leaves no
		// editor running.
		for (int i = 0; i < 100 && editor == null; i++) {
			Thread.sleep(100);
			editor = ProcessHandle.current().descendants()
					.filter(p -> p.info().commandLine().orElse("").contains("editor.BattleJumpEditor Lm"))
					.findFirst().orElse(null);
		}
		assertTrue(editor != null);
		String[] args = editor.info().arguments().get();
		editor.destroy();
		// The space in the name survives, so the whole file name arrives as the last single
		// argument.
		assertEquals("Lm Edit.tester.bjl", args[args.length - 1]);
	}

	@Test
	public void showsAboutAndExits() throws Exception {
		BattleJumpLevelManager m = start("/bin/");
		String about = Gui.answer(() -> Gui.button(m.getJMenuBar(), "About").doClick(), Gui.press(JOptionPane.OK_OPTION)).get(0);
		assertTrue(about.contains("Level Manager"));
		// Exit ends the process, so it runs in a child JVM.
		Process child = Gui.child(new File("."), "manager-exit");
		assertTrue(child.waitFor(60, TimeUnit.SECONDS));
		assertEquals(0, child.exitValue());
	}

	@Test
	public void syncronizeLevelsWritesTheThreePartLevels() throws Exception {
		// Empties Levels/Custom except .keep, so list.bjo lists only the files made below; Gui
		// puts the removed ones back after the test.
		for (File f : new File("Levels/Custom").listFiles()) {
			if (!f.getName().equals(".keep")) f.delete();
		}
		level(new File("Levels/Custom"), "LmSync.tester.bjl");
		level(new File("Levels/Custom"), "LmSync.bjl");
		level(new File("Levels/Custom"), "Lm.Sync.tester.bjl");
		level(new File("Levels/Custom"), "LmSync.tester.txt");
		SyncronizeLevels.main(new String[0]);
		// Of the four files, only LmSync.tester.bjl has a name, an author and a .bjl extension, so
		// it is the one line written.
		assertEquals("LmSync.tester\r\n", new String(Files.readAllBytes(custom("list.bjo").toPath())));
	}
}
