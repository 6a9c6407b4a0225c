/*
 * Shows a window listing custom level files and lets the user reload, add, delete or open them in
 * an external editor. The menu bar and tool bar call back into this frame's public methods. Every
 * change ends in readLevels, which rebuilds the list and rewrites the index file through
 * SyncronizeLevels. The level folder, images and editor are all located two folders above the
 * folder holding this class, found through its class resource path with "%20" turned back into
 * spaces.
 */
package levelManager;

import java.awt.BorderLayout;
import java.awt.Toolkit;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class BattleJumpLevelManager extends JFrame{
	
	private static final long serialVersionUID = 1L;
	/**
	 * The list holds level names without the ".bjl" suffix; deleting and editing add the suffix
	 * back to rebuild the file name.
	 */
	private JList list;
	private DefaultListModel listModel;
	
	/**
	 * init builds and shows the window before readLevels runs, so listModel already exists when it
	 * is filled.
	 */
	public BattleJumpLevelManager() {
		init();
		readLevels();
	}
	
	public BattleJumpLevelManager(String [] args) {
		this();
		// Each argument is treated as a file path to import, except the literal "/bin/", which is
		// skipped.
		for (int i = 0; i < args.length; i++) {
	  		if (!args[i].equals("/bin/")) {
	  			addLevel(args[i]);
	  		}
		}
	}
	
	public void init() {
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			SwingUtilities.updateComponentTreeUI(this);
		} catch(Exception e) {}
		
		this.setTitle("Battle Jump Level Manager");
		this.setSize(600, 400);
		this.setResizable(true);
		this.setDefaultCloseOperation(EXIT_ON_CLOSE);
		this.setIconImage(new ImageIcon(Toolkit.getDefaultToolkit().getImage(getClass().getResource(".").getPath().replaceAll("%20", " ")+"../../Images/Logo/levelManager-16.png")).getImage());
		this.setLocationRelativeTo(getParent());
		
		JComponent cp = (JComponent)getContentPane();
		cp.setTransferHandler(new MyTransferHandler(this));
		
		list = new JList();
		listModel = new DefaultListModel();
		
		list.setModel(listModel);
		// Single selection lets delLevel and editLevel act on exactly one name.
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		list.setLayoutOrientation(JList.VERTICAL);
		
		setJMenuBar(new LevelManagerMenuBar(this));
		add(new LevelManagerToolBar(this), BorderLayout.EAST);
		add(new JScrollPane(list), BorderLayout.CENTER);
		
		this.setVisible(true);
	}
	
	public void readLevels() {
		// Clearing first stops repeated reloads from duplicating entries.
		listModel.clear();
		
		File levelDirectory = new File(getClass().getResource(".").getPath().replaceAll("%20", " ")+"../../Levels/Custom");
		
		String[] levelFileList = levelDirectory.list();
		
		// Only names like "name.part.bjl", with exactly three dot-separated parts, are listed; the
		// first two are rejoined. list() gives null when the folder cannot be read: the list stays
		// empty.
		for (int i = 0; levelFileList != null && i < levelFileList.length; i++) {
			if (levelFileList[i].endsWith(".bjl")) {
				String[] temp = levelFileList[i].split("\\.");
				if (temp.length == 3) {
					listModel.addElement(temp[0] + "." + temp[1]);
				}
			}
		}
		
		// Rewrites the index file after every reload, so adding and deleting levels keep it in
		// step with the folder.
		new SyncronizeLevels();
	}
	
	public void addLevel(String file) {
		// Turns "%20" into spaces and drops CR and LF characters, so a path that arrives with line
		// endings still resolves.
		File myFile = new File(file.replaceAll("%20", " ").replaceAll("\\n", "").replaceAll("\\r", ""));
		if (myFile.getName().endsWith(".bjl")) {
			String[] temp = myFile.getName().split("\\.");
			if (temp.length == 3) {
				try {
					// Canonical paths are compared, so a file already inside the level folder
					// counts as registered even when it is reached through a different path.
					if (!myFile.getCanonicalFile().equals((new File(getClass().getResource(".").getPath().replaceAll("%20", " ").replaceAll("\\n", "").replaceAll("\\r", "")+"../../Levels/Custom/" + myFile.getName()).getCanonicalFile()))) {
						boolean rename = true;
						
						File alreadyExists = new File(getClass().getResource(".").getPath().replaceAll("%20", " ").replaceAll("\\n", "").replaceAll("\\r", "")+"../../Levels/Custom/" + myFile.getName());
				    	if (alreadyExists.isFile()) {
				    		// The old file is only replaced by the move below, so it stays if the move fails.
				    		if (JOptionPane.showConfirmDialog(null, "A Level with this name already exists, do you want to overwrite it ?", "Confirmation", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
				    			rename = false;
				    		}
				    	}
						
				    	if (rename) {
				    		// The move also goes from one drive to another; a failure is shown below.
				    		Files.move(myFile.toPath(), alreadyExists.toPath(), StandardCopyOption.REPLACE_EXISTING);
				    		// The list is reread only after a successful move, so a cancelled
				    		// overwrite leaves the display unchanged.
				    		readLevels();
				    	}
					} else {
						JOptionPane.showMessageDialog(null, "This level is already registred.", "Error", JOptionPane.ERROR_MESSAGE);
					}
				} catch (Exception e) {
					JOptionPane.showMessageDialog(null, "An error occured during the tranfert of the file.", "Error", JOptionPane.ERROR_MESSAGE);
				}
			} else {
				JOptionPane.showMessageDialog(null, "This file is not a Battle Jump Level File.", "Error", JOptionPane.ERROR_MESSAGE);
			}
		} else {
			JOptionPane.showMessageDialog(null, "This file is not a .bjl Battle Jump Level File.", "Error", JOptionPane.ERROR_MESSAGE);
		}
	}
	
	public void addLevel() {
		try {
			JFileChooser file = new JFileChooser();
			// The chosen path goes through the same checks as a path given on the command line.
			if (file.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
				addLevel(file.getSelectedFile().getPath());
			}
		} catch (Exception e) {
			JOptionPane.showMessageDialog(null, "An error occured during the tranfert of the file.", "Error", JOptionPane.ERROR_MESSAGE);
		}
	}
	
	public void delLevel() {
		// getSelectedIndex is -1 when nothing is selected, which leads to the "No level selected"
		// message.
		int i = list.getSelectedIndex();
		if (i >= 0) {
			try {
				int message = JOptionPane.showConfirmDialog(null, "Do you really want to delete this level ?", "Confirmation", JOptionPane.YES_NO_OPTION);
				if (message == JOptionPane.YES_OPTION) {
					File sel = new File(getClass().getResource(".").getPath().replaceAll("%20", " ").replaceAll("\\n", "").replaceAll("\\r", "")+"../../Levels/Custom/" + list.getSelectedValue() + ".bjl");
					sel.delete();
					// The list is reread from the folder afterwards, so it shows whatever files
					// are actually left.
					readLevels();
				}
			} catch (Exception e) {
				JOptionPane.showMessageDialog(null, "The level doesn't exists", "Error", JOptionPane.ERROR_MESSAGE);
			}
		} else {
			JOptionPane.showMessageDialog(null, "No level selected", "Error", JOptionPane.ERROR_MESSAGE);
		}
	}
	
	
	public void playLevel() {
	}
	
	public void editLevel() {
		int i = list.getSelectedIndex();
		if (i >= 0) {
			try {
				// The editor is launched on a separate thread rather than on the calling event
				// thread. The selected name is read inside that thread when it runs.
				Thread run = new Thread() {
					@Override
					public void run() {
						try {
							Runtime runtime = Runtime.getRuntime();
							// A backslash separator marks Windows, where the editor executable has
							// an ".exe" suffix. The path and the level name go as separate arguments,
							// so spaces in them are kept.
							if (System.getProperty("file.separator").equals("\\")) {
								runtime.exec(new String[] { getClass().getResource(".").getPath().replaceAll("%20", " ") + "/../../BattleJumpEditor.exe", list.getSelectedValue() + ".bjl" });
							} else {
								runtime.exec(new String[] { getClass().getResource(".").getPath().replaceAll("%20", " ") + "/../../BattleJumpEditor", list.getSelectedValue() + ".bjl" });
							}
						} catch (Exception e) {
							JOptionPane.showMessageDialog(null, "The editor could not be started.", "Error", JOptionPane.ERROR_MESSAGE);
						}
					}
				};
				run.start();
			} catch (Exception e) {
				JOptionPane.showMessageDialog(null, "The level doesn't exists", "Error", JOptionPane.ERROR_MESSAGE);
			}
		} else {
			JOptionPane.showMessageDialog(null, "No level selected", "Error", JOptionPane.ERROR_MESSAGE);
		}
	}
	
	public static void main(String[] args) {
		// Exactly one argument opens the window without importing anything. Zero arguments or two
		// and more go to the other constructor, which tries to import each one.
		if (args.length == 1) {
			new BattleJumpLevelManager();
		} else {
			new BattleJumpLevelManager(args);
		}
	}
}
