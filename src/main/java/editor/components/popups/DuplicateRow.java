/*
 * Asks for a source and a destination row in a modal OK/Cancel dialog and passes both to the
 * grid's duplicateRow. Each spinner is bounded from 1 to the current level height, so rows are
 * 1-based. show returns true only after OK with both values as Integers, and false on cancel or
 * any other value.
 */
package editor.components.popups;

import editor.BattleJumpEditor;

import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

public class DuplicateRow extends Popup
{
	public DuplicateRow(BattleJumpEditor p)
	{
		super(p);
	}

	public boolean show()
	{
		JPanel jp = new JPanel(new GridLayout(2, 2, 5, 5));
		JSpinner row1 = new JSpinner(), row2 = new JSpinner();

		SpinnerNumberModel row1Model = new SpinnerNumberModel();
		row1Model.setMinimum(1);
		row1Model.setMaximum(parent.grid.getLevelHeight());
		row1.setModel(row1Model);

		SpinnerNumberModel row2Model = new SpinnerNumberModel();
		row2Model.setMinimum(1);
		row2Model.setMaximum(parent.grid.getLevelHeight());
		row2.setModel(row2Model);

		// Set to 1 explicitly, since the default model value 0 lies below the minimum just set.
		row1.setValue(1);
		row2.setValue(1);

		jp.add(new JLabel(lang.getWord("Source") + " " + lang.getWord("Row") + " : "));
		jp.add(row1);

		jp.add(new JLabel(lang.getWord("Destination") + " " + lang.getWord("Row") + " : "));
		jp.add(row2);

		int message = JOptionPane.showConfirmDialog(null, jp, lang.getWord("DuplicateRow"), JOptionPane.OK_CANCEL_OPTION);

		if (message == JOptionPane.OK_OPTION && row1.getValue() instanceof Integer && row2.getValue() instanceof Integer) {
			parent.grid.duplicateRow((Integer) row1.getValue(), (Integer) row2.getValue());
			return true;
		} else {
			return false;
		}
	}
}
