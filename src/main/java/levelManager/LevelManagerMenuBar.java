/*
 * Builds the File, Action and "?" menus. A single listener dispatches each click by comparing the
 * event source with the stored items, forwarding to the manager frame's methods or showing an HTML
 * about box.
 */
package levelManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

public class LevelManagerMenuBar extends JMenuBar implements ActionListener {
	
	private static final long serialVersionUID = 1L;
	private BattleJumpLevelManager parent;
	private JMenu file, action, qm;
	private JMenuItem exit, add, del, reload, play, edit, about;
	
	public LevelManagerMenuBar(BattleJumpLevelManager _parent) {
		parent = _parent;
		file = new JMenu("File");
		action = new JMenu("Action");
		qm = new JMenu("?");
		
		exit = new JMenuItem("Exit");
		add = new JMenuItem("Add Level");
		reload = new JMenuItem("Reload List");
		del = new JMenuItem("Remove Level");
		play = new JMenuItem("Run the Level");
		edit = new JMenuItem("Edit the Level");
		about = new JMenuItem("About");
		
		exit.addActionListener(this);
		add.addActionListener(this);
		reload.addActionListener(this);
		del.addActionListener(this);
		play.addActionListener(this);
		edit.addActionListener(this);
		about.addActionListener(this);
		
		
		file.add(exit);
		action.add(reload);
		action.add(add);
		action.add(del);
		action.add(edit);
		
		qm.add(about);
		
		add(file);
		add(action);
		add(qm);
	}
	
	@Override
	public void actionPerformed(ActionEvent event) {
		// Sources are matched by reference, so each branch fires only for the exact item created
		// in the constructor.
		if (event.getSource() == exit) {
			// Ends the whole JVM at once, the same way the frame's close button does through
			// EXIT_ON_CLOSE.
			System.exit(0);
		} else if (event.getSource() == reload) {
			parent.readLevels();
		} else if (event.getSource() == add) {
			parent.addLevel();
		} else if (event.getSource() == del) {
			parent.delLevel();
		} else if (event.getSource() == play) {
			parent.playLevel();
		} else if (event.getSource() == edit) {
			parent.editLevel();
		} else if (event.getSource() == about) {
			JOptionPane.showMessageDialog(null, "<html><h2>Battle Jump Level Manager</h2>Version : 1.0<br/>Author : Alex Martin<br/><b>http://www.author-site.example</b><br/><br/>Battle Jump's Web Site :<br/><b>http://www.author-site.example/BattleJump</b><br/></html>", "Battle Jump Level Manager About", JOptionPane.PLAIN_MESSAGE);
		}
	}
}
