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
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.TransferHandler;
import javax.swing.TransferHandler.TransferSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import levelManager.BattleJumpLevelManager;

public class LevelManagerTest {

	Map<File, byte[]> before;
	File temp;

	@Before
	public void setUp() throws Exception {
		before = Gui.snapshot();
		temp = Files.createTempDirectory("levels").toFile();
	}

	@After
	public void tearDown() throws Exception {
		Gui.closeAll();
		Gui.restore(before);
	}

	File level(File folder, String name) throws Exception {
		File f = new File(folder, name);
		Files.write(f.toPath(), "30\t3\t3\r0\t100\t0\r1\t1\t1\r".getBytes());
		return f;
	}

	static BattleJumpLevelManager start(String... args) {
		BattleJumpLevelManager.main(args);
		return Gui.window(BattleJumpLevelManager.class);
	}

	static List<?> names(BattleJumpLevelManager m) {
		JList<?> list = Gui.find(m, JList.class).get(0);
		return Collections.list(((javax.swing.DefaultListModel<?>) list.getModel()).elements());
	}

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
		TransferSupport support = new TransferSupport(cp, transferable(flavor, data));
		TransferHandler handler = cp.getTransferHandler();
		assertTrue(handler.canImport(support));
		handler.importData(support);
	}

	@Test
	public void droppedFilesAreImported() throws Exception {
		BattleJumpLevelManager m = start("/bin/");
		drop(m, DataFlavor.javaFileListFlavor, Arrays.asList(level(temp, "DropA.tester.bjl")));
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
		List<String> seen = Gui.answer(() -> drop(m, DataFlavor.javaFileListFlavor, Arrays.asList(text)),
				Gui.press(JOptionPane.OK_OPTION));
		assertEquals("This file is not a .bjl Battle Jump Level File.", seen.get(0));
		assertTrue(text.isFile());
	}
}
