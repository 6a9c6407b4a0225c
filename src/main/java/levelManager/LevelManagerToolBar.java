/*
 * Builds a vertical tool bar of icon buttons for the manager frame. One listener compares the
 * click source with each button and calls the matching frame method. The icons come from the
 * interface image folder, reached the same way the frame reaches its files.
 */
package levelManager;

import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToolBar;

public class LevelManagerToolBar extends JToolBar implements ActionListener {
	
	private static final long serialVersionUID = 1L;
	private BattleJumpLevelManager parent;
	private JButton reload, add, del, play, edit;
	
	public LevelManagerToolBar(BattleJumpLevelManager _parent) {
		parent = _parent;
		
		reload = new JButton(" Reload List", new ImageIcon(Toolkit.getDefaultToolkit().getImage(getClass().getResource(".").getPath().replaceAll("%20", " ") + "../../Images/Interface/reload.png")));
		add = new JButton("   Add Level", new ImageIcon(Toolkit.getDefaultToolkit().getImage(getClass().getResource(".").getPath().replaceAll("%20", " ") + "../../Images/Interface/addLevel.png")));
		del = new JButton("Delete Level", new ImageIcon(Toolkit.getDefaultToolkit().getImage(getClass().getResource(".").getPath().replaceAll("%20", " ") + "../../Images/Interface/delLevel.png")));
		play = new JButton("  Play Level", new ImageIcon(Toolkit.getDefaultToolkit().getImage(getClass().getResource(".").getPath().replaceAll("%20", " ") + "../../Images/Interface/playLevel.png")));
		edit = new JButton("    Edit Level", new ImageIcon(Toolkit.getDefaultToolkit().getImage(getClass().getResource(".").getPath().replaceAll("%20", " ") + "../../Images/Interface/editLevel.png")));
		
		reload.addActionListener(this);
		add.addActionListener(this);
		del.addActionListener(this);
		play.addActionListener(this);
		edit.addActionListener(this);
		
		// With nine rows and one column, the four added buttons each take one ninth of the height,
		// and the remaining five cells stay empty.
		setLayout(new GridLayout(9,1));
		add(reload);
		add(add);
		add(del);
		add(edit);
		setOrientation(JToolBar.VERTICAL);
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		// Buttons are matched by reference, each one forwarding to the parent method of the same
		// name, so the tool bar and the menu trigger identical actions.
		if (event.getSource() == reload) {
			parent.readLevels();
		} else if (event.getSource() == add) {
			parent.addLevel();
		} else if (event.getSource() == del) {
			parent.delLevel();
		} else if (event.getSource() == play) {
			parent.playLevel();
		} else if (event.getSource() == edit) {
			parent.editLevel();
		}		
	}
}
