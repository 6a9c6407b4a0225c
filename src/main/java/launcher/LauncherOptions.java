/*
 * Game tab of the launcher: a language list, two player colour lists and a messages checkbox, set
 * out as label and control pairs. load sets them from the stored option strings, and the getters
 * turn them back into the same string forms for saving.
 */
package launcher;

import java.awt.GridLayout;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class LauncherOptions extends JPanel{

	private static final long serialVersionUID = 1L;
	private String title = "Game";
	private JComboBox lang, couleur1, couleur2;
	private JCheckBox messages;
	
	public LauncherOptions()
	{
		// Zero rows with two columns lets the grid add one row per label and control pair.
		GridLayout gl = new GridLayout(0,2);
		JPanel contain = new JPanel();
		
		lang = new JComboBox<String>();
		lang.addItem("English");
		lang.addItem("Francais");
		couleur1 = new JComboBox<String>();
		couleur1.addItem("Yellow");
		couleur1.addItem("Red");
		couleur1.addItem("Green");
		couleur1.addItem("Blue");
		couleur1.addItem("Purple");
		couleur2 = new JComboBox<String>();
		couleur2.addItem("Yellow");
		couleur2.addItem("Red");
		couleur2.addItem("Green");
		couleur2.addItem("Blue");
		couleur2.addItem("Purple");
		messages = new JCheckBox();
		
		contain.setLayout(gl);
		contain.add(new JLabel("Language : " + "     "));
		contain.add(lang);
		contain.add(new JLabel("Color Player 1 : " + "     "));
		contain.add(couleur1);
		contain.add(new JLabel("Color Player 2 : " + "     "));
		contain.add(couleur2);
		contain.add(new JLabel("Game Messages : "));
		contain.add(messages);
		
		add(contain);
	}
	
	public void load(String l, String mess, String c1, String c2)
	{
		lang.setSelectedItem(l);
        // c1 and c2 must be "0" to "4", the indices of the five colours: parseInt throws on
        // non-numbers and setSelectedIndex throws on other numbers. A language not in the list
        // leaves the selection as it was.
        couleur1.setSelectedIndex(Integer.parseInt(c1));
        couleur2.setSelectedIndex(Integer.parseInt(c2));
        // Only "1" checks the box; any other text clears it.
        if(mess.equals("1")){messages.setSelected(true);}
		else{messages.setSelected(false);}
	}
	
	//Getter
	public String getLang(){return (String) lang.getSelectedItem();}
	/**
	 * Colours are saved as their list index, so "Red" becomes "1".
	 */
	public String getColor1(){return Integer.toString(couleur1.getSelectedIndex());}
	public String getColor2(){return Integer.toString(couleur2.getSelectedIndex());}
	public String getMessages(){if(messages.isSelected()){return "1";}else{return "0";}}
	public String getTitle(){return title;}
}
