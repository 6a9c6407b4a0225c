/*
 * Asks for the size of a new level as soon as it is constructed; the object keeps no state and
 * returns no result. The dialog starts at 11 by 20, and after OK both values go to grid.newLevel
 * together with a fixed third argument of 30.
 */
package editor.components.popups;

import editor.components.Level;
import editor.managers.LangManager;

import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class NewLevel
{
	public NewLevel(Level grid)
	{
		JPanel jp = new JPanel(new GridLayout(2, 2, 5, 5));
		JSpinner width = new JSpinner(), height = new JSpinner();

		SpinnerNumberModel snm = new SpinnerNumberModel();
		// With a step of 2 the arrows move between odd widths, for example from 11 to 13.
		snm.setStepSize(2);
		width.setModel(snm);

		width.setValue(11);
		height.setValue(20);

		width.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				JSpinner spinner = (JSpinner) e.getSource();
				int val = (Integer) spinner.getValue();

				// Keeps width within 3..999 and odd: typing 4 gives 5, and the event that this
				// setValue fires finds 5 valid and changes nothing.
				if (val < 3)
					spinner.setValue(3);
				else if (val > 999)
					spinner.setValue(999);
				else if (val % 2 == 0)
					spinner.setValue(val + 1);
			}
		});

		height.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				JSpinner spinner = (JSpinner) e.getSource();
				int val = (Integer) spinner.getValue();

				// Height is kept within 2..999, with either parity allowed.
				if (val < 2)
					spinner.setValue(2);
				else if (val > 999)
					spinner.setValue(999);
			}
		});

		jp.add(new JLabel(LangManager.getInstance().getWord("Width") + " : "));
		jp.add(width);
		jp.add(new JLabel(LangManager.getInstance().getWord("Height") + " : "));
		jp.add(height);

		int message = JOptionPane.showConfirmDialog(null, jp, LangManager.getInstance().getWord("NewLevel"),
				JOptionPane.OK_CANCEL_OPTION);

		if (width.getValue() instanceof Integer && height.getValue() instanceof Integer
				&& message == JOptionPane.OK_OPTION) {
			grid.newLevel((Integer) width.getValue(), (Integer) height.getValue(), 30);
		}
	}
}
