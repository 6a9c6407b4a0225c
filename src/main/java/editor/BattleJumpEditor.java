package editor;

import editor.components.BattleJumpMenuBar;
import editor.components.BlockSelector;
import editor.components.Level;
import editor.components.OptionsBar;
import editor.components.popups.DuplicateCol;
import editor.components.popups.DuplicateRow;
import editor.components.popups.EditorOptions;
import editor.components.popups.LevelOptions;
import editor.components.popups.NewLevel;
import editor.components.popups.OpenLevel;
import editor.components.popups.SaveAs;
import editor.components.popups.SwapCols;
import editor.components.popups.SwapRows;
import editor.components.popups.Translate;
import editor.managers.LangManager;
import editor.managers.OptionsManager;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.util.Locale;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import levelManager.SyncronizeLevels;

/**
 * BattleJumpEditor.java
 * 
 * Classe principale du programme
 */

public class BattleJumpEditor extends JFrame{

	
	private static final long serialVersionUID = 1L;

	
	private LangManager lang;
	public OptionsManager optionsManager;
	
	private boolean mirror = false;
	
	
	public BlockSelector blocSelector;
	public BattleJumpMenuBar menuBar;
	public OptionsBar options;
	public Level grid;
	
	

	// Constructeurs
	public BattleJumpEditor(){
		init();
		valideButtons();
		new SyncronizeLevels();
	}
	public BattleJumpEditor(String fichier){
        init();
        
        // The directories are stripped, with '/' or '\' as the separator; the test is > 0, so a
        // name that starts with a separator is left unchanged.
        fichier = fichier.replace('/', '\\');
        if( fichier.lastIndexOf('\\')>0 )fichier = fichier.substring(fichier.lastIndexOf('\\')+1);    
        // The file name must read name.author.ext with exactly three dot-separated parts, e.g.
        // "Tower.Bob.bjl" loads level "Tower" by "Bob"; anything else leaves the empty grid from
        // init.
        if( fichier!=null && fichier.indexOf('.')>0 ){   
            String name = fichier.substring(0, fichier.indexOf('.'));  
            fichier = fichier.substring(fichier.indexOf('.')+1);   
            if( fichier.indexOf('.')>0 ){
                String auteur = fichier.substring(0, fichier.indexOf('.'));
                fichier = fichier.substring(fichier.indexOf('.')+1); 
                
                // A fourth dot means the name does not fit the pattern, so nothing is loaded.
                if( fichier.indexOf('.')==-1 ){
                    grid.loadLevel(name, auteur);
                }
            }
        }
        // Buttons are validated only after the load attempt, so they reflect whether a level with
        // a width is actually present.
        valideButtons();
        new SyncronizeLevels();
    }
	/**
	 * init
	 * Initialise l'objet
	 */
	private void init(){
		
		try {
			// Any look-and-feel failure is swallowed and the default look is kept; the window
			// still opens.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
            SwingUtilities.updateComponentTreeUI(this);
        }catch (Exception e){}
		
		lang = LangManager.getInstance();
		optionsManager = OptionsManager.getInstance();
		
		// The default locale is set before any dialog is built, so JOptionPane buttons use the
		// editor's language.
		Locale.setDefault(LangManager.getInstance().getLocale());
		JOptionPane.setDefaultLocale(Locale.getDefault());
		
		
		setSize(optionsManager.getWidth(),optionsManager.getHeight());
		setLocation(optionsManager.getPosX(),optionsManager.getPosY());
		
		if (optionsManager.isMaximized()) setExtendedState(Frame.MAXIMIZED_BOTH);
		
		setTitle(LangManager.getInstance().getWord("Title"));

		setResizable(true);
		// Closing is routed through windowClosing to showExit, which can refuse to quit when the
		// user cancels the save prompt.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		
		addWindowListener(new WindowListener(){
            public void windowActivated(WindowEvent we){}
            public void windowClosed(WindowEvent we){}
            public void windowClosing(WindowEvent we){
                // On demande si l'on veut bien vraiment quitter le programme
                showExit();
            }
            public void windowDeactivated(WindowEvent we){}
            public void windowDeiconified(WindowEvent we){}
            public void windowIconified(WindowEvent we){}
            public void windowOpened(WindowEvent we){}
        });
		
		// The icon path is resolved from the class location on disk; "%20" is turned back into
		// spaces so folders with spaces still resolve.
		setIconImage(new ImageIcon(Toolkit.getDefaultToolkit().getImage(getClass().getResource(".").getPath().replaceAll("%20", " ")+"../../Images/Logo/editor-16.png")).getImage());

		
		// Every component receives this frame and may call back into it, so the menu, grid,
		// selector and options bar are all built before the frame is shown.
		menuBar = new BattleJumpMenuBar(this);
		grid = new Level(this);
		blocSelector = new BlockSelector(this);
		options = new OptionsBar(this);
		
        setJMenuBar(menuBar);

        
        // Panneau contenant la grille, place dans un JScrollPane
        JPanel scroll = new JPanel();
        scroll.add(grid, BorderLayout.EAST);
        JScrollPane jsp = new JScrollPane(scroll);
        
        
		
		add(blocSelector, BorderLayout.WEST);
		add(options, BorderLayout.NORTH);
		add(jsp, BorderLayout.CENTER);
		
		repaint();
		
		setVisible(true);
		// Focus goes to the grid so its keyboard handling works at once.
		grid.requestFocus();
		
	}
	
	
	public int getNumBlockSelected(){
		return blocSelector.getNumBlockSelected();
	}
	public boolean isMirrorMode(){
		return mirror;
	}
	/**
	 * Menu check box and options bar are both kept in step with the single mirror flag.
	 */
	public void setMirrorMode(boolean b){
		mirror = b;
		options.setMirrorMode(b);
		menuBar.setMirrorMode(b);
		this.grid.requestFocus();
	}
	
	
	
	/**
	 * showNewLevel
	 * @see NewLevel
	 */
	public void showNewLevel(){
		// The new-level dialog opens only when there are no unsaved changes, or the user saved or
		// discarded them.
		if (fileSavedOrDontSave(LangManager.getInstance().getWord("SaveChangesOf"),LangManager.getInstance().getWord("BeforeOpenningANewLevel"))){
			// On fait l'action
			new NewLevel(grid);
			// Si besoin, désactive les boutons
			valideButtons();
		}
	}
	/**
	 * showOpenLevel
	 * @see OpenLevel
	 */
	public void showOpenLevel(){
		if (fileSavedOrDontSave(lang.getWord("SaveChangesOf"),lang.getWord("BeforeOpenningANewLevel"))){
			new OpenLevel(this).show();
			valideButtons();
		}
	}
	/**
	 * showSaveLevel
	 * @see SaveAs
	 * @see LevelOptions
	 */
	public boolean showSaveLevel(){
		
		// A grid of width 0 means no level is loaded, so there is nothing to save and false is
		// returned.
		if (grid.getLevelWidth()>0){
			// An unnamed level falls through to Save As, which asks for a name.
			if (grid.getName().equals("")){
				return showSaveAsLevel();
			} else {
				// A level needs an author before saving, since the file is named name.author.bjl;
				// the options dialog is offered first, and if the author is still empty the save
				// is refused with an error.
				if (grid.getAuthor().equals("")){
					showLevelOptions();
				}
				if (!grid.getAuthor().equals("")){
					return grid.saveLevel();
				} else {
					JOptionPane.showMessageDialog(null, lang.getWord("LevelNotSaved"), lang.getWord("Error"), JOptionPane.ERROR_MESSAGE);
				}
			}
		}
		return false;
		
	}
	/**
	 * showSaveAsLevel
	 * @see SaveAs
	 */
	public boolean showSaveAsLevel(){
		return new SaveAs(this).show();
	}
	/**
	 * showLevelOptions
	 * @see LevelOptions
	 */
	public boolean showLevelOptions(){
		return new LevelOptions(this).show();
	}
	/**
	 * showEditorOptions
	 * @see EditorOptions
	 */
	public boolean showEditorOptions(){
		return new EditorOptions(this).show();
	}
	/**
	 * showSwapRows
	 * @see SwapRows
	 */
	public boolean showSwapRows(){
		return new SwapRows(this).show();
	}
	/**
	 * showSwapCols
	 * @see SwapCols
	 */
	public boolean showSwapCols(){
		return new SwapCols(this).show();
	}
	/**
	 * showDuplicateRow
	 * @see DuplicateRow
	 */
	public boolean showDuplicateRow(){
		return new DuplicateRow(this).show();
	}
	/**
	 * showDuplicateCol
	 * @see DuplicateCol
	 */
	public boolean showDuplicateCol(){
		return new DuplicateCol(this).show();
	}
	/**
	 * showTranslate
	 * @see Translate
	 */
	public boolean showTranslate(){
		return new Translate(this).show();
	}
	/**
	 * showAbout
	 * Affiche un popup avec des informations sur le programme
	 */
	public void showAbout(){
	    JOptionPane.showMessageDialog(null, lang.getWord("AboutInfo"), lang.getWord("Title")+" :: "+lang.getWord("About"), JOptionPane.PLAIN_MESSAGE);
	}
	
	
	/**
	 * showExit
	 * Quitter le programme
	 */
	public void showExit(){
		if (fileSavedOrDontSave(lang.getWord("SaveChangesOf"),lang.getWord("BeforeClosing"))){
			// Window size, position and maximized state are stored before exiting so the next
			// start restores them.
			optionsManager.saveWindowProperties(getWidth(),getHeight(),getX(),getY(),getExtendedState()==Frame.MAXIMIZED_BOTH);
		    System.exit(0);
		}
		
	}
	
	

	
	/**
	 * fileExists
	 * Renvoie true si le fichier existe et que l'utilisateur ne veut pas continuer, false sinon
	 * 
	 * @param nom: string = le nom du niveau
	 * @param auteur: string = l'auteur du niveau
	 * 
	 * @return b: boolean = true si le fichier existe et que l'utilisateur ne veut pas continuer, false sinon
	 */
	public boolean fileExists(String nom, String auteur){
		
		boolean b = false;
		
		// Custom levels are looked up relative to the class location, matching the name.author.bjl
		// file naming.
		File repertoire = new File(getClass().getResource(".").getPath().replaceAll("%20", " ")+"../../Levels/Custom");
		
		// list() returns null when the folder is missing: then no file exists.
		String[] listing  = repertoire.list();
		
		for (int i = 0; listing != null && i<listing.length; i++){
			if (listing[i].equals(nom+"."+auteur+".bjl")){
				b = true;
			}
		}
		
		if (b){
			
			
			// Demande si l'on veut continuer malgré tout
			int choix = JOptionPane.showConfirmDialog(null, 
					lang.getWord("ThisNameAlreadyExists")+" "+lang.getWord("DoYouWantToContinue"),
					lang.getWord("Title"), 
					JOptionPane.YES_NO_OPTION);

			// Yes means overwrite, so the method reports no blocking file.
			if (choix==JOptionPane.YES_OPTION){
				b = false; // l'utilisateur choisit de continuer
			} else {
				b = true;
			}}
		
		return b;
	}
	
	
	
	
	/**
	 * fileSavedOrDontSave
	 * Renvoie true si l'on peut continuer (niveau non modifié, sauvegardé ou modifications abandonnées), false sinon
	 * Demande à l'utilisateur s'il consent à sauvegarder ou pas le fichier *.bjl
	 * 
	 * @param message: string 1er partie du message
	 * @param message2: string 2eme partie du message
	 * 
	 * @return b: boolean = true si il est possible de charger le fichier
	 */
	public boolean fileSavedOrDontSave(String message, String message2){
		// Returns true when it is fine to go on: the level is unchanged, it was saved, or the user
		// chose not to save. Cancel, a closed dialog or a failed save returns false.
		boolean b = true;
		if (grid.isModified()){
			b = false;
			// Demande
			int returnValue = JOptionPane.showConfirmDialog(null, message+" \""+grid.getNameFull()+"\" "+message2, lang.getWord("Title"), JOptionPane.YES_NO_CANCEL_OPTION);
			// Si on clique sur "Oui"
			if (returnValue==JOptionPane.YES_OPTION){
				// Answering yes only lets the caller go on if the save really succeeded.
				if (showSaveLevel()){
					// On sauvegarde le fichier
					b = true;
				}
			} else if (returnValue==JOptionPane.NO_OPTION){
				b = true;// On ne veut pas sauvegarder
			}
		}
		return b;
	}
	
	/**
	 * valideButtons
	 * Détermine le statut d'activité des boutons du menu
	 * @see OptionsBar
	 * @see BattleJumpMenuBar
	 */
	public void valideButtons(){
		
		// Editing commands are disabled while no level is loaded (width 0).
		if (grid.getLevelWidth()==0){
			options.activeButtons(false);
			menuBar.activeButtons(false);
		} else {
			options.activeButtons(true);
			menuBar.activeButtons(true);
		}
		
	}
	
	
	
	
	
	/**
	 * methode main de la classe
	 * Point d'entrée
	 * ouvre le fichier si on le fournit en argument
	 * @param arg: String[] = le nom du fichier du niveau
	 */
	public static void main(String[] arg) {
	   
        // Only the first argument is used, as the level file to open.
        if (arg.length > 0){
            new BattleJumpEditor(arg[0]);
        } else {
            new BattleJumpEditor();
        }
       
        
	}
}
