/*
 * Saves the open level under a name and author the user may change, along with its time limit, in
 * one dialog that shows width and height read-only. The dialog opens only when the level width is
 * above 0. After OK, the entered name and author are sanitized and checked against existing level
 * files. Time, author and name are then written to the grid before grid.saveLevel is called, and
 * its result is returned. Every other path returns false.
 */
package editor.components.popups;

import editor.BattleJumpEditor;
import editor.managers.LangManager;

import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class SaveAs extends Popup
{
	public SaveAs(BattleJumpEditor p)
	{
		super(p);
	}

	public boolean show()
	{
		if (parent.grid.getLevelWidth() > 0) {
			// Variables
			JPanel jp = new JPanel(new GridLayout(5, 2, 5, 5));
			JTextField author = new JTextField(parent.grid.getAuthor());
			JTextField name = new JTextField(parent.grid.getName());
			JSpinner time = new JSpinner();

			// The time spinner uses an unbounded default model; the listener below clamps it to
			// 0..999.
			time.setValue(parent.grid.getTime());

			// Listeners
			time.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					JSpinner spinner = (JSpinner) e.getSource();
					int val = (Integer) spinner.getValue();

					if (val < 0)
						spinner.setValue(0);
					else if (val > 999)
						spinner.setValue(999);
				}
			});

			// Design
			jp.add(new JLabel(LangManager.getInstance().getWord("Width") + " : "));
			jp.add(new JLabel("" + parent.grid.getLevelWidth()));
			jp.add(new JLabel(LangManager.getInstance().getWord("Height") + " : "));
			jp.add(new JLabel("" + parent.grid.getLevelHeight()));
			jp.add(new JLabel(LangManager.getInstance().getWord("TimeLevel") + " : "));
			jp.add(time);
			jp.add(new JLabel(LangManager.getInstance().getWord("Name") + " : "));
			jp.add(name);
			jp.add(new JLabel(LangManager.getInstance().getWord("Author") + " :"));
			jp.add(author);

			int message = JOptionPane.showConfirmDialog(null, jp, LangManager.getInstance().getWord("SaveAsLevel"),
					JOptionPane.OK_CANCEL_OPTION);

			// Comprobation
			if (message == JOptionPane.OK_OPTION
					&& (parent.grid.getAuthor().equals(author.getText().replaceAll("\\s", "_").replaceAll("[^A-Za-z0-9]", "_"))
							&& parent.grid.getName().equals(name.getText().replaceAll("\\s", "_").replaceAll("[^A-Za-z0-9]", "_"))
							|| !parent.fileExists(name.getText().replaceAll("\\s", "_").replaceAll("[^A-Za-z0-9]", "_"), author.getText()
									.replaceAll("\\s", "_").replaceAll("[^A-Za-z0-9]", "_")))) {
				if (time.getValue() instanceof Integer)
					parent.grid.setTime((Integer) time.getValue());

				// Fields left blank or filled with whitespace keep the level's current author or
				// name.
				if (!author.getText().replaceAll("\\s", "").equals(""))
					parent.grid.setAuthor(author.getText().replaceAll("\\s", "_").replaceAll("[^A-Za-z0-9]", "_"));

				if (!name.getText().replaceAll("\\s", "").equals(""))
					parent.grid.setName(name.getText().replaceAll("\\s", "_").replaceAll("[^A-Za-z0-9]", "_"));

				// A level is never saved with an empty author; an error is shown and false is
				// returned, as when the file cannot be written.
				if (!parent.grid.getAuthor().equals("")) {
					return parent.grid.saveLevel();
				} else
					JOptionPane.showMessageDialog(null, LangManager.getInstance().getWord("LevelNotSaved"),
							LangManager.getInstance().getWord("Error"), JOptionPane.ERROR_MESSAGE);
			}
		}

		return false;
	}
}
