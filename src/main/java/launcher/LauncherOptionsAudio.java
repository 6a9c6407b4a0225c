/*
 * Shows two labelled check boxes, for music and for sound effects, in a two-column grid, and
 * converts their state to and from the strings "1" and "0". The caller fills them with load and
 * reads them back with getMusic and getEffects.
 */
package launcher;

import java.awt.GridLayout;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class LauncherOptionsAudio extends JPanel {
	
	private static final long serialVersionUID = 1L;
	private String title = "Audio";
	private JCheckBox music;
	private JCheckBox effects;
	
	public LauncherOptionsAudio() {
		GridLayout gl = new GridLayout(0,2);
		JPanel contain = new JPanel();
		
		music = new JCheckBox();
		effects = new JCheckBox();
		
		contain.setLayout(gl);
		contain.add(new JLabel("Musics :   "));
		contain.add(music);
		contain.add(new JLabel("Sound Effects :   "));
		contain.add(effects);
		
		add(contain);
	}
	
	/**
	 * Any text other than exactly "1" unticks the box, so "0", "" and "yes" all count as off.
	 */
	public void load(String ms, String ef) {
		if (ms.equals("1")) {
			music.setSelected(true);
		} else {
			music.setSelected(false);
		}
		
		if (ef.equals("1")) {
			effects.setSelected(true);
		} else {
			effects.setSelected(false);
		}
	}
	
	/**
	 * Gives "1" when ticked and "0" otherwise, which is the same encoding load accepts.
	 */
	public String getMusic() {
		if (music.isSelected()) {
			return "1";
		}
		return "0";
	}
	
	public String getEffects() {
		if (effects.isSelected()) {
			return "1";
		}
		return "0";
	}
	
	public String getTitle() {
		return title;
	}
}
