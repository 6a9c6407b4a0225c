/*
 * Edits an open level's settings in one dialog: name, author, width, height, time, sky image and
 * red, green and blue values. No dialog appears when the level width is 0 or less. Change
 * listeners keep width, height and time in range while the user edits. After OK, a smaller size
 * must be confirmed and the name and author pair is checked against existing level files before
 * anything is written to the grid. show returns true only when the changes were applied.
 */
package editor.components.popups;

import editor.BattleJumpEditor;
import editor.managers.LangManager;

import java.awt.GridLayout;
import java.io.File;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class LevelOptions extends Popup
{
	public LevelOptions(BattleJumpEditor p)
	{
		super(p);
	}

	public boolean show()
	{
		if (parent.grid.getLevelWidth() > 0) {
			// Variables
			JPanel jp = new JPanel(new GridLayout(12, 2, 5, 5));

			JTextField author = new JTextField(parent.grid.getAuthor());
			JTextField name = new JTextField(parent.grid.getName());
			JSpinner time = new JSpinner();

			JSpinner width = new JSpinner();
			JSpinner height = new JSpinner();

			JComboBox comboSky = new JComboBox();

			JSpinner spinnerR = new JSpinner();
			JSpinner spinnerG = new JSpinner();
			JSpinner spinnerB = new JSpinner();

			SpinnerNumberModel snm = new SpinnerNumberModel();
			// Step 2 lets the arrows move from one odd width to the next; the listener below
			// repairs typed values.
			snm.setStepSize(2);
			width.setModel(snm);

			SpinnerNumberModel colorRModel = new SpinnerNumberModel();
			colorRModel.setStepSize(1);
			// Colour components are bounded 0..100 by their models alone, with no listener.
			colorRModel.setMinimum(0);
			colorRModel.setMaximum(100);

			SpinnerNumberModel colorGModel = new SpinnerNumberModel();
			colorGModel.setStepSize(1);
			colorGModel.setMinimum(0);
			colorGModel.setMaximum(100);

			SpinnerNumberModel colorBModel = new SpinnerNumberModel();
			colorBModel.setStepSize(1);
			colorBModel.setMinimum(0);
			colorBModel.setMaximum(100);

			spinnerR.setModel(colorRModel);
			spinnerG.setModel(colorGModel);
			spinnerB.setModel(colorBModel);

			// These starting values are set before the listeners are attached, so they are not
			// clamped.
			width.setValue(parent.grid.getLevelWidth());
			height.setValue(parent.grid.getLevelHeight());
			time.setValue(parent.grid.getTime());

			spinnerR.setValue(parent.grid.getR());
			spinnerG.setValue(parent.grid.getG());
			spinnerB.setValue(parent.grid.getB());

			// Sky
			File skyDirectory = new File(getClass().getResource(".").getPath().replaceAll("%20", " ") + "../../../../Images/Backgrounds/High/Ratio-4-3/");
			// list() returns null if the folder is missing: then no sky is offered.
			String skyFileList[] = skyDirectory.list();
			for (int i = 0; skyFileList != null && i < skyFileList.length; i++) {
				// Only .tga files are offered, shown without their extension, so "clouds.tga"
				// appears as "clouds".
				if (skyFileList[i].endsWith(".tga"))
					comboSky.addItem(skyFileList[i].substring(0, skyFileList[i].lastIndexOf('.')));
			}
			comboSky.setSelectedItem(parent.grid.getSky());

			// Listeners
			width.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					JSpinner spinner = (JSpinner) e.getSource();
					int val = (Integer) spinner.getValue();

					// Width is clamped to 3..999 and forced odd: typing 10 gives 11, 1000 gives
					// 999. The setValue fires this listener again, which then sees an odd in-range
					// value and stops.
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

					// Height only needs 2..999 and may be odd or even.
					if (val < 2)
						spinner.setValue(2);
					else if (val > 999)
						spinner.setValue(999);
				}
			});

			time.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					JSpinner spinner = (JSpinner) e.getSource();
					int val = (Integer) spinner.getValue();

					// Time is kept within 0..999.
					if (val < 0)
						spinner.setValue(0);
					else if (val > 999)
						spinner.setValue(999);
				}
			});

			// Design
			jp.add(new JLabel(""));
			jp.add(new JLabel("- " + LangManager.getInstance().getWord("Name") + " -"));

			jp.add(new JLabel(LangManager.getInstance().getWord("Name") + " : "));
			jp.add(name);
			jp.add(new JLabel(LangManager.getInstance().getWord("Author") + " :"));
			jp.add(author);

			jp.add(new JLabel(""));
			jp.add(new JLabel("- " + LangManager.getInstance().getWord("Level") + " -"));
			jp.add(new JLabel(LangManager.getInstance().getWord("Width") + " : "));
			jp.add(width);
			jp.add(new JLabel(LangManager.getInstance().getWord("Height") + " : "));
			jp.add(height);
			jp.add(new JLabel(LangManager.getInstance().getWord("TimeLevel") + " : "));
			jp.add(time);

			jp.add(new JLabel(""));
			jp.add(new JLabel("- " + LangManager.getInstance().getWord("Environment") + " -"));
			jp.add(new JLabel(LangManager.getInstance().getWord("Sky") + " :"));
			jp.add(comboSky);
			jp.add(new JLabel(LangManager.getInstance().getWord("Red") + " :"));
			jp.add(spinnerR);
			jp.add(new JLabel(LangManager.getInstance().getWord("Green") + " :"));
			jp.add(spinnerG);
			jp.add(new JLabel(LangManager.getInstance().getWord("Blue") + " :"));
			jp.add(spinnerB);

			int message = JOptionPane.showConfirmDialog(null, jp, LangManager.getInstance().getWord("LevelOptions"),
					JOptionPane.OK_CANCEL_OPTION);

			// Comprobation
			if (message == JOptionPane.OK_OPTION && width.getValue() instanceof Integer
					&& height.getValue() instanceof Integer) {
				// 1 means resize, 0 means the size is unchanged so no resize happens, and -1 means
				// a smaller size was refused. For example, going from 21x20 to 19x20 asks first,
				// and answering No leaves -1, so nothing at all is applied.
				int authorisationOfModifingTheSize = 1;
				if (((Integer) width.getValue()).intValue() < parent.grid.getLevelWidth()
						|| ((Integer) height.getValue()).intValue() < parent.grid.getLevelHeight()) {
					authorisationOfModifingTheSize = -1;

					int returnValue = JOptionPane.showConfirmDialog(null,
							LangManager.getInstance().getWord("TheSizeifUnderCurrentSize") + " "
									+ LangManager.getInstance().getWord("DoYouWantToContinue"),
							LangManager.getInstance().getWord("Title"), JOptionPane.YES_NO_OPTION);
					if (returnValue == JOptionPane.YES_OPTION) {
						authorisationOfModifingTheSize = 1;
					}
				} else if (((Integer) width.getValue()).intValue() == parent.grid.getLevelWidth()
						&& ((Integer) height.getValue()).intValue() == parent.grid.getLevelHeight())
					authorisationOfModifingTheSize = 0;

				// The && pair binds first: the change is accepted when the sanitized name and
				// author both equal the current ones, or when no level file exists for the new
				// pair. Every character outside A-Z, a-z and 0-9 becomes '_', so "my level!" is
				// compared as "my_level_".
				if (authorisationOfModifingTheSize > -1 && (parent.grid.getAuthor().equals(author.getText().replaceAll(
						"[^A-Za-z0-9]", "_"))
						&& parent.grid.getName().equals(name.getText().replaceAll("[^A-Za-z0-9]", "_"))
						|| !parent.fileExists(name.getText().replaceAll("[^A-Za-z0-9]", "_"), author.getText()
								.replaceAll("[^A-Za-z0-9]", "_")))) {
						
					if (authorisationOfModifingTheSize == 1) {
						// The editor is laid out again after the grid size changes.
						parent.grid.setLevelSize((Integer) width.getValue(), (Integer) height.getValue());
						parent.validate();
					}
						
					if (time.getValue() instanceof Integer)
						parent.grid.setTime((Integer) time.getValue());
						
					// A name or author made only of whitespace keeps the level's current value.
					if (!author.getText().replaceAll("\\s", "").equals(""))
						parent.grid.setAuthor(author.getText().replaceAll("[^A-Za-z0-9]", "_"));
						
					if (!name.getText().replaceAll("\\s", "").equals(""))
						parent.grid.setName(name.getText().replaceAll("[^A-Za-z0-9]", "_"));
					
					parent.grid.setR((Integer) spinnerR.getValue());
					parent.grid.setG((Integer) spinnerG.getValue());
					parent.grid.setB((Integer) spinnerB.getValue());
					
					parent.grid.setSky((String) comboSky.getSelectedItem());
						
					parent.grid.modify();
						
					return true;
				}
			}
		}

		// Reached on cancel, on a level of width 0 or less, on a refused shrink, on a clash with
		// an existing file, or when a size value is not an Integer.
		return false;
	}
}
