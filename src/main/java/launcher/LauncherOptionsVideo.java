/*
 * Builds a two-column grid of labelled video settings: resolution, anti-aliasing, anisotropic
 * filtering, clipping, texture quality and full screen. load turns stored string values into
 * combo-box selections. The getters turn the current selections back into those strings, partly by
 * cutting apart the displayed resolution and anti-aliasing text and partly by mapping item indexes
 * to fixed numbers. The item texts and the numeric tables in load and the getters depend on each
 * other, so changing one side means changing the other.
 */
package launcher;

import java.awt.GridLayout;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class LauncherOptionsVideo extends JPanel {
	
	private static final long serialVersionUID = 1L;
	private String title = "Video";
	private JComboBox resolution;
	private JComboBox antiAliasing;
	private JComboBox aniso;
	private JComboBox clipping;
	private JComboBox textures;
	private JCheckBox fullScreen;
	
	public LauncherOptionsVideo() {
		GridLayout gl = new GridLayout(0,2);
		JPanel contain = new JPanel();
		
		// Each resolution item is width, "x", height, one space, then "(wide)" or nothing. load
		// rebuilds this exact text, and getLargeur, getHauteur and getWide parse it.
		resolution = new JComboBox();
		resolution.addItem("640x480 ");
		resolution.addItem("800x600 ");
		resolution.addItem("1024x768 ");
		resolution.addItem("1280x800 (wide)");
		resolution.addItem("1280x960 ");
		resolution.addItem("1440x900 (wide)");
		resolution.addItem("1600x1200 ");
		resolution.addItem("1680x1050 (wide)");
		resolution.addItem("1900x1200 (wide)");
		resolution.setMaximumRowCount(15);
		
		antiAliasing = new JComboBox();
		antiAliasing.addItem("None");
		antiAliasing.addItem("2x");
		antiAliasing.addItem("4x");
		antiAliasing.addItem("8x");
		antiAliasing.addItem("16x");
		
		aniso = new JComboBox();
		aniso.addItem("None");
		aniso.addItem("Medium");
		aniso.addItem("High");
		
		clipping = new JComboBox();
		clipping.addItem("Nearest");
		clipping.addItem("Near");
		clipping.addItem("Far");
		clipping.addItem("Farthest");
		
		textures = new JComboBox();
		textures.addItem("Low");
		textures.addItem("High");
		
		fullScreen = new JCheckBox();
		
		contain.setLayout(gl);
		contain.add(new JLabel("Resolution       "));
		contain.add(resolution);
		
		contain.add(new JLabel("Anti-Aliasing   "));
		contain.add(antiAliasing);
		
		contain.add(new JLabel("Anisotropic Filtering   "));
		contain.add(aniso);
		
		contain.add(new JLabel("Cliiping  "));
		contain.add(clipping);
		
		contain.add(new JLabel("Textures Quality      "));
		contain.add(textures);
		
		contain.add(new JLabel("FullScreen      "));
		contain.add(fullScreen);
		
		add(contain);
	}
	
	/**
	 * Each numeric argument goes through Integer.parseInt, so non-numeric text throws
	 * NumberFormatException before the later settings are applied.
	 */
	public void load(String largeur, String hauteur, String wide, String fs, String aa, String anisotop, String cl, String tex) {
		String isWide;
		if (wide.equals("0")) {
			isWide = "";
		} else {
			isWide = "(wide)";
		}
		
		// For example, "1280", "800", "1" gives "1280x800 (wide)", and "640", "480", "0" gives
		// "640x480 ". Text that matches no item leaves the non-editable combo on its current
		// choice.
		resolution.setSelectedItem(largeur+"x"+hauteur+" "+isWide);
		
		if (fs.equals("1")) {
			fullScreen.setSelected(true);
		} else {
			fullScreen.setSelected(false);
		}
		
		// Any value other than 0, 2, 4 or 8 selects the last item, "16x". So 16 round-trips, and
		// an unexpected value such as 3 also ends up as 16x.
		switch(Integer.parseInt(aa)) {
		case 0 :
			antiAliasing.setSelectedIndex(0);
			break;
		case 2 :
			antiAliasing.setSelectedIndex(1);
			break;
		case 4 :
			antiAliasing.setSelectedIndex(2);
			break;
		case 8 :
			antiAliasing.setSelectedIndex(3);
			break;
		default :
			antiAliasing.setSelectedIndex(4);
			break;
		}
		
		// 0 selects None, 8 selects Medium, and anything else selects High. getAniso writes High
		// back as "16", which lands in the default branch here.
		switch(Integer.parseInt(anisotop)) {
		case 0 :
			aniso.setSelectedIndex(0);
			break;
		case 8 :
			aniso.setSelectedIndex(1);
			break;
		default :
			aniso.setSelectedIndex(2);
			break;
		}

		// There is no default branch, so an unlisted value leaves the clipping choice unchanged.
		switch(Integer.parseInt(cl)) {
		case 10 :
			clipping.setSelectedIndex(0);
			break;
		case 20 :
			clipping.setSelectedIndex(1);
			break;
		case 40 :
			clipping.setSelectedIndex(2);
			break;
		case 100 :
			clipping.setSelectedIndex(3);
			break;
		}
		
		// Only "1" picks High; every other text picks Low (index 0).
		if (tex.equals("1")) {
			textures.setSelectedIndex(1);
		} else {
			textures.setSelectedIndex(0);
		}
	}
	
	/**
	 * Returns the text before "x", e.g. "1024" from "1024x768 ".
	 */
	public String getLargeur() {
		return ((String)resolution.getSelectedItem()).substring(0,((String)resolution.getSelectedItem()).indexOf("x"));
	}
	
	/**
	 * Takes up to four characters after the "x" and cuts them at the first space. For "1024x768 ",
	 * the x is at index 4, characters 5–8 are "768 ", and the result is "768". For "1900x1200
	 * (wide)" the four characters are "1200" with no space.
	 */
	public String getHauteur() {
		String hautString = ((String)resolution.getSelectedItem()).substring(((String)resolution.getSelectedItem()).indexOf("x")+1,((String)resolution.getSelectedItem()).indexOf("x")+5);
		int index = hautString.indexOf(" ");
		if(index != -1) {
			hautString = hautString.substring(0,index);
		}
		return hautString;
	}
	
	/**
	 * Looks for "wide" anywhere in the selected text, so it stays consistent with load's "(wide)"
	 * suffix.
	 */
	public String getWide() {
		if (((String)resolution.getSelectedItem()).contains("wide")) {
			return "1";
		}
		return "0";
	}
	
	public String getFullScreen() {
		if (fullScreen.isSelected()) {
			return "1";
		}
		return "0";
	}
	
	/**
	 * For "None" it gives "0". Otherwise it gives the digits before "x", e.g. "8x" gives "8",
	 * matching the cases load's switch expects.
	 */
	public String getAntiAliasing() {
		if (antiAliasing.getSelectedIndex() == 0) {
			return "0";
		}
		return ((String)antiAliasing.getSelectedItem()).substring(0,((String)antiAliasing.getSelectedItem()).indexOf("x"));
	}
	
	/**
	 * Maps indexes 0, 1, 2 to "0", "8", "16". Any other index, such as -1 when nothing is
	 * selected, also yields "16".
	 */
	public String getAniso() {
		switch(aniso.getSelectedIndex()) {
		case 0 :
			return "0";
		case 1 :
			return "8";
		case 2 :
			return "16";
		}
		return "16";
	}
	
	/**
	 * Maps indexes 0–3 to "10", "20", "40", "100", which are the four values load recognises. Any
	 * other index falls back to "100".
	 */
	public String getClipping() {
		switch(clipping.getSelectedIndex()) {
		case 0 :
			return "10";
		case 1 :
			return "20";
		case 2 :
			return "40";
		case 3 :
			return "100";
		}
		return "100";
	}
	
	/**
	 * The index is returned as text, "0" for Low and "1" for High, which is the pair load tests
	 * for.
	 */
	public String getTextures() {
		return ""+textures.getSelectedIndex();
	}
	
	public String getTitle() {
		return title;
	}
}
