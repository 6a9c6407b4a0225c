/*
 * Builds a fixed toolbar of seven buttons, centred with '|' separators, for level options, mirror
 * mode, duplicating and swapping columns and rows, and translating. Each listener calls a method
 * on the parent editor and then returns focus to the parent's grid, so keyboard input goes back to
 * the level after a click. read reapplies the current language's words to the labels,
 * setMirrorMode shows the mirror state on its button, and activeButtons enables or disables all
 * seven at once.
 */
package editor.components;

import editor.BattleJumpEditor;
import editor.managers.LangManager;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JToolBar;

public class OptionsBar extends JToolBar {
	private static final long serialVersionUID = 1L;
	
	public BattleJumpEditor parent;
	
	private LangManager lang;
	
	/**
	 * Package-private fields, created once in the constructor and reused by read, setMirrorMode
	 * and activeButtons.
	 */
	JButton mirror, duplicateCol, duplicateRow, switchCols, switchRows, translate, properties;

	public OptionsBar(BattleJumpEditor p) {
		super();
			
		parent = p;
		
		lang = LangManager.getInstance();
		
		// Icons load from Images/Interface, three directories above this class's package
		// directory, with %20 turned back into spaces so paths that contain spaces still resolve.
		mirror = new JButton(lang.getWord("MirrorMode"), new ImageIcon(Toolkit.getDefaultToolkit().getImage(getClass().getResource(".").getPath().replaceAll("%20", " ")+"../../../Images/Interface/mirror.png")));
		duplicateCol = new JButton(lang.getWord("DuplicateCol"), new ImageIcon(Toolkit.getDefaultToolkit().getImage(getClass().getResource(".").getPath().replaceAll("%20", " ")+"../../../Images/Interface/duplicateCol.png")));
		duplicateRow = new JButton(lang.getWord("DuplicateRow"), new ImageIcon(Toolkit.getDefaultToolkit().getImage(getClass().getResource(".").getPath().replaceAll("%20", " ")+"../../../Images/Interface/duplicateRow.png")));
		
		switchCols = new JButton(lang.getWord("SwapCols"), new ImageIcon(Toolkit.getDefaultToolkit().getImage(getClass().getResource(".").getPath().replaceAll("%20", " ")+"../../../Images/Interface/switchCols.png")));
		switchRows = new JButton(lang.getWord("SwapRows"), new ImageIcon(Toolkit.getDefaultToolkit().getImage(getClass().getResource(".").getPath().replaceAll("%20", " ")+"../../../Images/Interface/switchRows.png")));

		translate = new JButton(lang.getWord("Translate"), new ImageIcon(Toolkit.getDefaultToolkit().getImage(getClass().getResource(".").getPath().replaceAll("%20", " ")+"../../../Images/Interface/translate.png")));
		properties = new JButton(lang.getWord("LevelOptions"), new ImageIcon(Toolkit.getDefaultToolkit().getImage(getClass().getResource(".").getPath().replaceAll("%20", " ")+"../../../Images/Interface/options.png")));
		
		properties.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				parent.showLevelOptions();
				parent.grid.requestFocus();
			}
		});
		
		// Only flips the parent's mirror mode; the button's own selected state is set separately,
		// through setMirrorMode.
		mirror.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				parent.setMirrorMode(!parent.isMirrorMode());
				parent.grid.requestFocus();
			}
		});
		
		switchRows.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				parent.showSwapRows();
				parent.grid.requestFocus();
			}
		});

		switchCols.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				parent.showSwapCols();
				parent.grid.requestFocus();
			}
		});
		
		duplicateRow.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				parent.showDuplicateRow();
				parent.grid.requestFocus();
			}
		});
		
		duplicateCol.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				parent.showDuplicateCol();
				parent.grid.requestFocus();
			}
		});
		
		translate.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				parent.showTranslate();
				parent.grid.requestFocus();
			}
		});
		
		// The preferred height is fixed at 24 pixels, and the buttons sit centred with no gaps
		// between them.
		setPreferredSize(new Dimension(0, 24));
		setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
		add(properties);
		add(new JLabel("  |  "));
		add(mirror);
		add(new JLabel("  |  "));
		add(duplicateCol);
		add(duplicateRow);
		add(new JLabel("  |  "));
		add(switchCols);
		add(switchRows);
		add(new JLabel("  |  "));
		add(translate);
		setFloatable(false);
	}
	
	/**
	 * Updates every button label from LangManager and leaves icons and listeners as they are.
	 */
	public void read() {
		mirror.setText(lang.getWord("MirrorMode"));
		duplicateCol.setText(lang.getWord("DuplicateCol"));
		duplicateRow.setText(lang.getWord("DuplicateRow"));
		switchCols.setText(lang.getWord("SwapCols"));
		switchRows.setText(lang.getWord("SwapRows"));
		translate.setText(lang.getWord("Translate"));
		properties.setText(lang.getWord("LevelOptions"));
	}
	
	public void setMirrorMode(boolean b) {
		mirror.setSelected(b);
	}
	
	public void activeButtons(boolean b) {
		properties.setEnabled(b);
		mirror.setEnabled(b);
		switchCols.setEnabled(b);
		switchRows.setEnabled(b);
		duplicateCol.setEnabled(b);
		duplicateRow.setEnabled(b);
		translate.setEnabled(b);
	}

}
