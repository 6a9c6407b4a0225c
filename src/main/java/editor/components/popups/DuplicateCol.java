/*
 * Asks for a source and a destination column in a modal OK/Cancel dialog and passes both to the
 * grid's duplicateCol. Each spinner takes whole numbers from 1 up to the current level width, so
 * columns are 1-based. show returns true only when the user confirms and both values are Integers,
 * otherwise false.
 */
package editor.components.popups;

import editor.BattleJumpEditor;

import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

public class DuplicateCol extends Popup
{
	public DuplicateCol(BattleJumpEditor p)
	{
		super(p);
	}

	public boolean show()
	{
		JPanel jp = new JPanel(new GridLayout(2, 2, 5, 5));
		JSpinner col1 = new JSpinner(), col2 = new JSpinner();

		SpinnerNumberModel col1Model = new SpinnerNumberModel();
		col1Model.setMinimum(1);
		col1Model.setMaximum(parent.grid.getLevelWidth());
		col1.setModel(col1Model);

		SpinnerNumberModel col2Model = new SpinnerNumberModel();
		col2Model.setMinimum(1);
		col2Model.setMaximum(parent.grid.getLevelWidth());
		col2.setModel(col2Model);

		// Both spinners start at 1, the model minimum, because a default SpinnerNumberModel holds
		// 0.
		col1.setValue(1);
		col2.setValue(1);

		jp.add(new JLabel(lang.getWord("Source") + " " + lang.getWord("Col") + " : "));
		jp.add(col1);

		jp.add(new JLabel(lang.getWord("Destination") + " " + lang.getWord("Col") + " : "));
		jp.add(col2);

		int message = JOptionPane.showConfirmDialog(null, jp, lang.getWord("DuplicateCol"), JOptionPane.OK_CANCEL_OPTION);

		if (message == JOptionPane.OK_OPTION && col1.getValue() instanceof Integer && col2.getValue() instanceof Integer) {
			parent.grid.duplicateCol((Integer) col1.getValue(), (Integer) col2.getValue());
			return true;
		} else {
			return false;
		}
	}
}
