/*
 * Shows the launcher window: tabs for game, video, audio and about, plus buttons to save options,
 * start the game, the editor or the level manager, and reset. The constructor builds the window
 * before reading Data/Options.dat, because load fills panels that contains creates. The vector
 * fichier holds fourteen option entries in a fixed order. Entries 0 to 7 are video, 8 language, 9
 * messages, 10 and 11 the player colours, and 12 and 13 audio. load, the reset button and the save
 * writer all share that order.
 */
package launcher;

import editor.BattleJumpEditor;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import levelManager.BattleJumpLevelManager;
import levelManager.SyncronizeLevels;

public class BattleJumpLauncher extends JFrame
{
	private static final long serialVersionUID = 1L;
	
	private LauncherOptions options;
	private LauncherOptionsVideo optionsVideo;
	private LauncherOptionsAudio optionsAudio;
	private LauncherAbout about;
	/**
	 * Only load fills this. The reset button reads it, so reset brings back the values read at
	 * startup, not the ones saved since.
	 */
	Vector<String> fichier;
	
	/**
	 * Constructeur
	**/
	public BattleJumpLauncher()
	{
		init();
		contains();
		load();
	}
	
	/**
	 * Initialisation
	**/
	private void init()
	{
		try
		{
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			SwingUtilities.updateComponentTreeUI(this);
		}
		catch (Exception e){}
		
		setTitle("Battle Jump Launcher");
	    setSize(300, 420);
	    setResizable(false);
	    setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	    // The launcher package sits one level under the class-path root, so "../../" reaches the
	    // same parent directory the editor managers reach with three steps.
	    setIconImage(new ImageIcon(Toolkit.getDefaultToolkit().getImage(getClass().getResource(".").getPath().replaceAll("%20", " ")+"../../Images/Logo/launcher-16.png")).getImage());
	    setLocationRelativeTo(getParent());
	}
	
	/**
	 * Contenu de la fenetre
	**/
	private void contains()
	{
		ImageIcon logo = new ImageIcon(Toolkit.getDefaultToolkit().getImage(getClass().getResource(".").getPath().replaceAll("%20", " ")+"../../Images/Logo/launcher.png"));
		
		JPanel panel = new JPanel();
		panel.add(new JLabel(logo),BorderLayout.NORTH);
		
		options = new LauncherOptions();
		optionsVideo = new LauncherOptionsVideo();
		optionsAudio = new LauncherOptionsAudio();
		about = new LauncherAbout();

		JTabbedPane jtp = new JTabbedPane();
		jtp.setPreferredSize(new Dimension(280, 260));
		jtp.addTab(options.getTitle(), options);
		jtp.addTab(optionsVideo.getTitle(), optionsVideo );
		jtp.addTab(optionsAudio.getTitle(), optionsAudio );
		jtp .addTab(about.getTitle(), about );
		panel.add(jtp,BorderLayout.CENTER);
		
		JButton reset = new JButton("RESET OPTIONS");
		reset.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt){
				// Uses the same split as load: entries 0 to 7 go to video, 12 and 13 to audio, and
				// 8 to 11 to the game tab.
				optionsVideo.load(fichier.get(0), fichier.get(1),fichier.get(2),fichier.get(3),fichier.get(4),fichier.get(5),fichier.get(6),fichier.get(7));
				optionsAudio.load(fichier.get(12),fichier.get(13));
				options.load(fichier.get(8),fichier.get(9),fichier.get(10),fichier.get(11));
			}
		});
		
		JButton run = new JButton("RUN THE GAME");
		run.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt){
				// The game starts on its own thread so the button handler returns at once,
				// including while an error dialog waits.
				Thread runGame = new Thread()
				{
					public void run()
			          {
						try
						{
							Runtime runtime = Runtime.getRuntime();
						      // A backslash separator marks Windows, where the executable has the
						      // .exe suffix; both forms are resolved against the current working
						      // directory.
						      if(System.getProperty("file.separator").equals("\\"))
						      {
						    	  runtime.exec("./BattleJump.exe");
						      }
						      else
						      {
						    	  runtime.exec("./BattleJump");
						      }
						}
						catch(Exception e)
						{
							// The game could not be started: the launcher says so and stays open.
							JOptionPane.showMessageDialog(null, e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
							return;
						}
						// The launcher ends once the game was started.
						System.exit(0);
			          }
				};
				runGame.start();
			}
		});
		
		JButton runEditor = new JButton("RUN THE EDITOR");
		runEditor.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt){
				new BattleJumpEditor();
				// The launcher is hidden rather than disposed once the editor window is created.
				BattleJumpLauncher.this.setVisible(false);
			}
		});
		
		JButton runLevelManager = new JButton("ADD/REMOVE LEVELS");
		runLevelManager.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt){
				new BattleJumpLevelManager();
				// Hidden rather than disposed, as with the editor button.
				BattleJumpLauncher.this.setVisible(false);
			}
		});
		
		JButton save = new JButton("SAVE OPTIONS");
		save.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt)
			{
				//On va récupérer les couleurs des joueurs
				//S'ils sont pareils on fera changer la couleur du 2eme joueur
				String color1 = options.getColor1();
				String color2 = options.getColor2();
				// Colour indices run from 0 to 4. When both are equal, player 2 moves to the next
				// index, wrapping 4 to 0, so both "4" saves player 2 as "0". Only the file gets
				// this value; the combo box keeps showing the old choice.
				if(color1.equals(color2))
				{
					int c2 = Integer.parseInt(color2);
					c2++;
					if(c2 > 4)
					{
						c2 = 0;
					}
					color2 = Integer.toString(c2);
				}
				//On va enregistrer les options dans le fichier
				try
				{
					// Writes the fourteen values one per line, in the order load reads them back;
					// a failure is only printed to standard output.
					FileWriter buffer = new FileWriter(getClass().getResource(".").getPath().replaceAll("%20", " ")+"../../Data/Options.dat");
					buffer.write(optionsVideo.getLargeur()+"\n");
					buffer.write(optionsVideo.getHauteur()+"\n");
					buffer.write(optionsVideo.getWide()+"\n");
					buffer.write(optionsVideo.getFullScreen()+"\n");
					buffer.write(optionsVideo.getAntiAliasing()+"\n");
					buffer.write(optionsVideo.getAniso()+"\n");
					buffer.write(optionsVideo.getClipping()+"\n");
					buffer.write(optionsVideo.getTextures()+"\n");
					buffer.write(options.getLang()+"\n");
					buffer.write(options.getMessages()+"\n");
					buffer.write(color1+"\n");
					buffer.write(color2+"\n");
					buffer.write(optionsAudio.getMusic()+"\n");
					buffer.write(optionsAudio.getEffects()+"\n");
					buffer.close();
				}
				catch(Exception e)
				{
					System.out.println(e.getMessage());
				}
			}
		});
		
		// Three rows of two cells hold the five buttons, leaving the last cell empty.
		JPanel boutons = new JPanel(new GridLayout(3,2));
		boutons.add(save);
		boutons.add(run);
		boutons.add(runEditor);
		boutons.add(runLevelManager);
		boutons.add(reset);
		panel.add(boutons,BorderLayout.SOUTH);

		add(panel);
		
		this.repaint();
		this.setVisible(true);
		run.requestFocus();
	}
	
	/**
	 * Chargement
	**/
	public void load()
	{
		fichier = new Vector<String>();
		BufferedReader buffer = null;
		//On ouvre le fichier
		try
		{
			buffer = new BufferedReader(new FileReader(getClass().getResource(".").getPath().replaceAll("%20", " ")+"../../Data/Options.dat"));
			//On le lit
			String ligne;
			while((ligne = buffer.readLine()) != null)
			{
				// Blank lines are dropped, so the indices count non-empty lines only.
				if(!ligne.equals(""))
				{
					fichier.add(ligne);
				}
			}
			buffer.close();
	    }
		catch(Exception e1){}
		
		//si le fichier contient pas assez de ligne on crée un fichier par defaut
		if(fichier.size() < 14)
		{
			// A missing file also ends here, because the read error is swallowed and leaves the
			// vector short. Lines past the fourteenth are ignored, and these defaults stay in
			// memory until the save button writes them.
			fichier = new Vector<String>();
		    fichier.add("1024");
			fichier.add("768");
			fichier.add("0");
			fichier.add("1");
			fichier.add("16");
			fichier.add("16");
			fichier.add("100");
			fichier.add("1");
			fichier.add("Francais");
			fichier.add("1");
			fichier.add("0");
			fichier.add("1");
			fichier.add("1");
			fichier.add("1");
		}
	    
		//On attribue les lignes aux panels
		//Première ligne contient la largeur
		optionsVideo.load(fichier.get(0), fichier.get(1),fichier.get(2),fichier.get(3),fichier.get(4),fichier.get(5),fichier.get(6),fichier.get(7));
		optionsAudio.load(fichier.get(12),fichier.get(13));
		options.load(fichier.get(8),fichier.get(9),fichier.get(10),fichier.get(11));

		// Created after the panels hold their values, once per call to load.
		new SyncronizeLevels();
	}

	public static void main(String[] args)
	{
		new BattleJumpLauncher();
	}

}
