/*
 * Builds the main window's menu bar: four menus whose items carry labels from LangManager and
 * forward each click to a method on the owning BattleJumpEditor, which does the real work. The bar
 * keeps no level state of its own. The editor pushes state into it through setMirrorMode and
 * activeButtons, and read applies every label again from LangManager. The boolean results of the
 * editor's dialog methods are not used here, so a cancelled dialog leaves the menu as it was.
 */
package editor.components;

import editor.BattleJumpEditor;
import editor.managers.LangManager;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;

/**
 * BattleJumpMenuBar.java
 * 
 * MenuBar de la fenetre principale
 */
public class BattleJumpMenuBar extends JMenuBar {
    
    
    
    private static final long serialVersionUID = 1L;
    
    
    // Variables
    private BattleJumpEditor parent;
    private LangManager lang;
    
    
    // Les composants du menu
    private JMenuItem newMap;
    private JMenuItem openMap;
    private JMenuItem saveMap;
    private JMenuItem saveAsMap;
    private JMenuItem close;
    
    private JMenuItem levelOptions;
    private JMenuItem editorOptions;
    
    /**
     * A check box rather than a plain item, so the menu shows whether mirror mode is on. Its tick
     * is driven by the editor through setMirrorMode.
     */
    private JCheckBoxMenuItem mirrorMode;
    
    private JMenuItem switchRows;
    private JMenuItem switchCols;
    
    private JMenuItem duplicateRows;
    private JMenuItem duplicateCols;
    private JMenuItem translate;
    
    
    private JMenuItem about;

    
    // Les zones de menu
    private JMenu file;
    private JMenu edit;
    private JMenu tools;
    private JMenu questionMark;
    
    
    
    // CONSTRUCTEUR
    public BattleJumpMenuBar(BattleJumpEditor p) {
    	
    	
    	parent = p;
    	
    	lang = LangManager.getInstance();
    	
    	
    	// Labels are looked up by key here, and read repeats the same lookups. A key added here
    	// must also be added there, or that label will not follow when read is called.
    	newMap = new JMenuItem(lang.getWord("NewLevel"));
        openMap = new JMenuItem(lang.getWord("OpenLevel"));
        saveMap = new JMenuItem(lang.getWord("SaveLevel"));
        saveAsMap = new JMenuItem(lang.getWord("SaveAsLevel"));
        close = new JMenuItem(lang.getWord("Exit"));
        
        levelOptions = new JMenuItem(lang.getWord("LevelOptions"));
        editorOptions = new JMenuItem(lang.getWord("EditorOptions"));
        
        mirrorMode = new JCheckBoxMenuItem(lang.getWord("MirrorMode"));
        
        switchRows = new JMenuItem(lang.getWord("SwapRows"));
        switchCols = new JMenuItem(lang.getWord("SwapCols"));
        
        duplicateRows = new JMenuItem(lang.getWord("DuplicateRow"));
        duplicateCols = new JMenuItem(lang.getWord("DuplicateCol"));
        translate = new JMenuItem(lang.getWord("Translate"));
        
        about = new JMenuItem(lang.getWord("About"));
        
        
        
        
        // Définition des touches de raccourcis
        int hotkeys = Toolkit.getDefaultToolkit().getMenuShortcutKeyMask();
        newMap.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, hotkeys));
        openMap.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, hotkeys));
        saveMap.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, hotkeys));
        
        mirrorMode.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_M, hotkeys));
        
        levelOptions.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, hotkeys));
        
        
        
        
        
        file = new JMenu(lang.getWord("File"));
        edit = new JMenu(lang.getWord("Edit"));
        tools = new JMenu(lang.getWord("Tools"));
        questionMark = new JMenu(lang.getWord("QuestionMark"));
        
        
        // Construction du menu
        
        
        file.add(newMap);
        file.add(openMap);
        // The separators group new and open, then save and save as, then exit.
        file.add(new JSeparator());
        file.add(saveMap);
        file.add(saveAsMap);
        file.add(new JSeparator());
        file.add(close);
        
        edit.add(levelOptions);
        edit.add(editorOptions);
        
        tools.add(mirrorMode);
        tools.add(new JSeparator());
        tools.add(switchRows);
        tools.add(switchCols);
        tools.add(new JSeparator());
        tools.add(duplicateRows);
        tools.add(duplicateCols);
        tools.add(new JSeparator());
        tools.add(translate);
        
        questionMark.add(about);
        
        
        
        add(file);
        add(edit);
        add(tools);
        add(questionMark);
        
        
        
        
        
        // Ajout des Listeners
        newMap.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent a){
                parent.showNewLevel();
            }
        });
        openMap.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent a){
                parent.showOpenLevel();
            }
        });
        // showSaveLevel returns whether the level was saved, but the result is ignored here. For a
        // level with a name but no author, the editor shows its own error dialog.
        saveMap.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent a){
                parent.showSaveLevel();
            }
        });
        saveAsMap.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent a){
                parent.showSaveAsLevel();
            }
        });
        close.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent a){
                parent.showExit();
            }
        });
        
        levelOptions.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent a){
                parent.showLevelOptions();
            }
        });
        editorOptions.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent a){
                parent.showEditorOptions();
            }
        });
        
        // A check box item flips its own tick before this runs. The editor's flag is toggled
        // instead of reading the tick, and the editor's setMirrorMode calls this bar's
        // setMirrorMode, so the tick ends up matching the editor even if the two had differed.
        mirrorMode.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent a){
                parent.setMirrorMode(!parent.isMirrorMode());
            }
        });
        
        switchRows.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent a){
                parent.showSwapRows();
            }
        });
        switchCols.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent a){
                parent.showSwapCols();
            }
        });
        
        duplicateRows.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent a){
                parent.showDuplicateRow();
            }
        });
        duplicateCols.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent a){
                parent.showDuplicateCol();
            }
        });
        translate.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent a){
                parent.showTranslate();
            }
        });
        
        about.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent a){
                parent.showAbout();
            }
        });
        
        
        
        
        
        
        
    }
    
    /**
     * Reads every item and menu label from LangManager again, using the same keys as the
     * constructor. Accelerators and enabled state are left untouched.
     */
    public void read(){
    	newMap.setText(lang.getWord("NewLevel"));
        openMap.setText(lang.getWord("OpenLevel"));
        saveMap.setText(lang.getWord("SaveLevel"));
        saveAsMap.setText(lang.getWord("SaveAsLevel"));
        close.setText(lang.getWord("Exit"));
        
        levelOptions.setText(lang.getWord("LevelOptions"));
        editorOptions.setText(lang.getWord("EditorOptions"));
        
        mirrorMode.setText(lang.getWord("MirrorMode"));
        
        switchRows.setText(lang.getWord("SwapRows"));
        switchCols.setText(lang.getWord("SwapCols"));
        
        duplicateRows.setText(lang.getWord("DuplicateRow"));
        duplicateCols.setText(lang.getWord("DuplicateCol"));
        translate.setText(lang.getWord("Translate"));
        
        about.setText(lang.getWord("About"));
        
        file.setText(lang.getWord("File"));
        edit.setText(lang.getWord("Edit"));
        tools.setText(lang.getWord("Tools"));
        questionMark.setText(lang.getWord("QuestionMark"));
    }
    

    /**
     * Only sets the tick. setSelected fires no action event, so a call from the editor does not
     * loop back into the editor's setMirrorMode.
     */
    public void setMirrorMode(boolean b){
    	mirrorMode.setSelected(b);
    	
    }
    
    /**
     * The editor passes false when the level is zero columns wide and true otherwise. Only items
     * that need an open level are toggled. New, open, exit, editor options and about are never
     * disabled here, so the user can always load a level or quit.
     */
    public void activeButtons(boolean b){
    	saveMap.setEnabled(b);
    	saveAsMap.setEnabled(b);
    	
    	levelOptions.setEnabled(b);
    	
    	mirrorMode.setEnabled(b);
    	
    	switchCols.setEnabled(b);
    	switchRows.setEnabled(b);
    	duplicateCols.setEnabled(b);
    	duplicateRows.setEnabled(b);
    	translate.setEnabled(b);
    	
    }
    
}
