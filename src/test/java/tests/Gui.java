package tests;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;

/**
 * Finds the programs' windows and components, answers their modal dialogs from another thread,
 * and, as the tests' base class, closes the windows and puts back the files that a test changed
 * under Data/ and Levels/Custom/.
 */
public class Gui {

	Map<File, byte[]> before;

	@Before
	public void keepFiles() throws Exception {
		// Taken before every test. @After closes the windows first, so nothing writes after the
		// files are put back.
		before = snapshot();
	}

	@After
	public void putBackFiles() throws Exception {
		closeAll();
		restore(before);
	}

	/** Components of a type below c, menu items included, in tree order. */
	public static <T> List<T> find(Container c, Class<T> type) {
		List<T> found = new ArrayList<T>();
		// A JMenu keeps its items in a popup, so getComponents would miss them.
		Component[] children = c instanceof JMenu ? ((JMenu) c).getMenuComponents() : c.getComponents();
		for (Component child : children) {
			if (type.isInstance(child)) found.add(type.cast(child));
			if (child instanceof Container) found.addAll(find((Container) child, type));
		}
		return found;
	}

	/** The button or menu item below c whose text, trimmed, is text. */
	public static AbstractButton button(Container c, String text) {
		for (AbstractButton b : find(c, AbstractButton.class)) {
			// Buttons without text never match.
			if (text.equals(b.getText() == null ? null : b.getText().trim())) return b;
		}
		throw new AssertionError("no button " + text);
	}

	/** The newest showing window of a type. */
	public static <T extends Window> T window(Class<T> type) {
		T found = null;
		for (Window w : Window.getWindows()) {
			// The last showing match in getWindows wins. The result is null when none shows.
			if (type.isInstance(w) && w.isShowing()) found = type.cast(w);
		}
		return found;
	}

	public static void closeAll() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows()) w.dispose();
		});
	}

	public static JOptionPane pane(JDialog d) {
		return find(d, JOptionPane.class).get(0);
	}

	public static Consumer<JDialog> press(int option) {
		return d -> pane(d).setValue(option);
	}

	/** Sets the dialog's first spinners to these values, then presses OK. */
	public static Consumer<JDialog> ok(int... values) {
		return d -> {
			List<JSpinner> spinners = find(d, JSpinner.class);
			for (int i = 0; i < values.length; i++) spinners.get(i).setValue(values[i]);
			pane(d).setValue(JOptionPane.OK_OPTION);
		};
	}

	/** The dialog's plain text fields, those of the spinners left out. */
	public static List<JTextField> fields(JDialog d) {
		List<JTextField> fields = find(d, JTextField.class);
		fields.removeIf(f -> f instanceof JFormattedTextField);
		return fields;
	}

	/** Starts tests.Child with these arguments in a JVM of its own, working in dir. */
	public static Process child(File dir, String... args) throws Exception {
		// Same java and class path as this JVM, so tests.Child and the programs load.
		List<String> command = new ArrayList<String>(Arrays.asList(System.getProperty("java.home") + "/bin/java",
				"-cp", System.getProperty("java.class.path"), "tests.Child"));
		command.addAll(Arrays.asList(args));
		// The child's output goes to the test output.
		return new ProcessBuilder(command).directory(dir).inheritIO().start();
	}

	/**
	 * Runs action, which blocks on the dialogs it shows, while another thread takes each dialog as
	 * it shows and hands it to the next answer. Gives the messages (or titles) of the dialogs.
	 */
	@SafeVarargs
	public static List<String> answer(Runnable action, Consumer<JDialog>... answers) throws Exception {
		List<String> seen = new ArrayList<String>();
		Thread helper = new Thread(() -> {
			for (Consumer<JDialog> a : answers) {
				JDialog d = null;
				// Waits up to 200 × 50 ms = 10 s for a dialog. It then gives up, and the count
				// check below fails.
				for (int i = 0; i < 200 && d == null; i++) {
					d = window(JDialog.class);
					if (d == null) sleep(50);
				}
				if (d == null) return;
				JDialog dialog = d;
				sleep(100);
				try {
					// The dialog is read and answered on the event thread.
					SwingUtilities.invokeAndWait(() -> {
						List<JOptionPane> panes = find(dialog, JOptionPane.class);
						Object message = panes.isEmpty() ? null : panes.get(0).getMessage();
						// A message that is not a String, such as a component, is recorded by its
						// title.
						seen.add(message instanceof String ? (String) message : dialog.getTitle());
						a.accept(dialog);
					});
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
				// Waits up to 5 s for the dialog to close, so the next answer does not find the
				// same dialog again.
				for (int i = 0; i < 100 && dialog.isShowing(); i++) sleep(50);
			}
		});
		helper.start();
		// Runs on this thread and blocks in each modal dialog until the helper answers it.
		action.run();
		helper.join(15000);
		// Fewer dialogs than answers fails the test.
		if (seen.size() != answers.length) throw new AssertionError("dialogs answered: " + seen);
		return seen;
	}

	static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {}
	}

	/** A file of Levels/Custom/. */
	static File custom(String name) {
		return new File("Levels/Custom/" + name);
	}

	static File[] files(String folder) {
		File[] list = new File(folder).listFiles();
		// A missing folder reads as empty, so snapshot and restore work while a folder is renamed
		// away.
		return list == null ? new File[0] : list;
	}

	/** The files of Data/ and Levels/Custom/ as they are now. */
	public static Map<File, byte[]> snapshot() throws Exception {
		Map<File, byte[]> files = new HashMap<File, byte[]>();
		for (String folder : new String[] { "Data", "Levels/Custom" }) {
			for (File f : files(folder)) {
				// Only files directly in the folder are kept, not subfolders.
				if (f.isFile()) files.put(f, Files.readAllBytes(f.toPath()));
			}
		}
		return files;
	}

	/** Puts Data/ and Levels/Custom/ back as the snapshot had them. */
	public static void restore(Map<File, byte[]> files) throws Exception {
		for (String folder : new String[] { "Data", "Levels/Custom" }) {
			for (File f : files(folder)) {
				// Files the test created are deleted first. Then every kept file is written back,
				// which recreates deleted ones.
				if (f.isFile() && !files.containsKey(f)) f.delete();
			}
		}
		for (Map.Entry<File, byte[]> e : files.entrySet()) Files.write(e.getKey().toPath(), e.getValue());
	}
}
