/*
 * Builds a vertical, fixed toolbar holding a tabbed pane of block buttons read from a per-language
 * data file, and keeps the id of the selected block. init clears the bar, resets three
 * index-aligned vectors and lets read fill them. It then turns each entry into a tab with its
 * buttons and preselects the first one. blockButtonPressed resets the colour of every button and
 * hands focus back to the parent's grid, while the selected id lives in numBlock behind its getter
 * and setter.
 */
package editor.components;

import editor.BattleJumpEditor;
import editor.managers.LangManager;
import editor.managers.OptionsManager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;

public class BlockSelector extends JToolBar {
	public BattleJumpEditor parent;
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Selected block id; it is 0 until a button is preselected or set, and it keeps its old value
	 * when init finds no buttons.
	 */
	private int numBlock;
		
	private JTabbedPane tabbedPaneMenu;
	
	/**
	 * Panels, names and button lists share one index, so entry i of each belongs to tab i; read
	 * grows all three together.
	 */
	private Vector<JPanel> tabbePanel;
	private Vector<String> tabbeName;
	
	private Vector<Vector<BlockButton>> tabbeButton;
	
	public BlockSelector(BattleJumpEditor p) {
		parent = p;
		
		init();
	}
	
	public void init() {
		// Drops the previous tabbed pane, so calling init again rebuilds the bar instead of
		// stacking a second pane.
		removeAll();
		
    	tabbedPaneMenu = new JTabbedPane();
    	tabbedPaneMenu.setTabPlacement(JTabbedPane.TOP);
    	
		tabbePanel = new Vector<JPanel>(0);
		tabbeName = new Vector<String>(0);
		tabbeButton = new Vector<Vector<BlockButton>>(0);
		
		read();
		
	    for (int i=0; i<tabbePanel.size(); i++) {
	    	tabbedPaneMenu.addTab(tabbeName.get(i), tabbePanel.get(i));
	    }

	    for (int i=0; i<tabbePanel.size(); i++) {
	    	for (int j=0; j<tabbeButton.get(i).size(); j++) {
	    		tabbePanel.get(i).add(tabbeButton.get(i).get(j));
	    	}
	    }
	    
	    // Preselects the first button of the first tab, if it has one.
	    if (tabbeButton.size() > 0 && tabbeButton.get(0).size() > 0) {
	    	tabbeButton.get(0).get(0).setBackground(Color.red);
	    	numBlock = tabbeButton.get(0).get(0).getNumBlock();
	    }
	    
	    add(tabbedPaneMenu);
	    
	    setOrientation(JToolBar.VERTICAL);
        setFloatable(false);
	}
	
	/**
	 * Each line starting with "#" opens a tab named by the rest of the line, and each "/" line
	 * adds a button for the block id after the slash. An empty line makes substring(0,1) throw,
	 * and any exception ends reading silently, keeping only what was parsed so far; the file is
	 * closed all the same.
	 */
	public void read() {		
		OptionsManager options = OptionsManager.getInstance();
		BufferedReader buffer = null;
		
		try {
		    buffer = new BufferedReader(new FileReader(getClass().getResource(".").getPath().replaceAll("%20", " ")+"../../../Data/Lang/Blocks_" + options.getLang() + ".dat"));

			String ligne;
			while ((ligne = buffer.readLine()) != null) {
				// In tabbed mode a '/' line before any '#' line calls get(-1), which throws and
				// ends the read.
				if (options.isTabbed()) {
					if (ligne.substring(0,1).equals("#")) {
						tabbePanel.add(new JPanel());
						tabbeName.add(ligne.substring(1));
						tabbeButton.add(new Vector<BlockButton>(0));
						tabbePanel.get(tabbePanel.size()-1).setLayout(new FlowLayout());
						// Tab panels are 80 pixels wide and take the parent's height at the moment
						// of reading.
						tabbePanel.get(tabbePanel.size()-1).setPreferredSize(new Dimension(80, parent.getHeight()));
			    	}
					else if (ligne.substring(0,1).equals("/")) {
						tabbeButton.get(tabbeButton.size()-1).add(new BlockButton(Integer.parseInt(ligne.substring(1)), this));
					}
				}
				else {
					// Without tabs, only the first '#' line creates the single tab, named by the
					// localized word for Blocks. Later headers are skipped and every button goes
					// into tab 0.
					if (ligne.substring(0,1).equals("#")) {
						if (tabbePanel.size() < 1) {
							tabbePanel.add(new JPanel());
							tabbeName.add(LangManager.getInstance().getWord("Blocks"));
							tabbeButton.add(new Vector<BlockButton>(0));
							tabbePanel.get(0).setLayout(new FlowLayout());
							tabbePanel.get(0).setPreferredSize(new Dimension(80, parent.getHeight()));
						}
			    	}
					else if (ligne.substring(0,1).equals("/")) {
						tabbeButton.get(0).add(new BlockButton(Integer.parseInt(ligne.substring(1)), this));
					}
				}
		    }
		}
		catch (Exception e) {}
		finally {
			try { buffer.close(); } catch (Exception e) {}
		}
	}
	
	/**
	 * Resets the colour of every button in every tab, then returns keyboard focus to the parent's
	 * grid.
	 */
	public void blockButtonPressed() {
		for (int i=0; i<tabbeButton.size(); i++) {
			for (int j=0; j<tabbeButton.get(i).size(); j++) {
				tabbeButton.get(i).get(j).resetColor();
			}
		}
		parent.grid.requestFocus();
	}
	
	public int getNumBlockSelected() {
		return numBlock;
	}
	
	public void setNumBlockSelected(int n) {
		numBlock = n;
	}
}
