/*
 * Asks for two row numbers in a modal OK/Cancel dialog and, on OK, passes them to the editor
 * grid's swapRows. show returns true only when that call was made, and false on cancel or close.
 * Both spinners are bounded from 1 to the level height read when the dialog opens.
 */
package editor.components.popups;

import editor.BattleJumpEditor;

import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

public class SwapRows extends Popup
{
	public SwapRows(BattleJumpEditor editor)
	{
		super(editor);
	}
	
	public boolean show()
	{
        // Two rows, each a label and a spinner, with 5-pixel gaps.
        JPanel panel = new JPanel(new GridLayout(2, 2, 5, 5));
        
        JSpinner row1 = new JSpinner();
        JSpinner row2 = new JSpinner();
        
        SpinnerNumberModel row1Model = new SpinnerNumberModel();
        row1Model.setMinimum(1);
        row1Model.setMaximum(parent.grid.getLevelHeight());
        row1.setModel(row1Model);
        
        SpinnerNumberModel row2Model = new SpinnerNumberModel();
        row2Model.setMinimum(1);
        row2Model.setMaximum(parent.grid.getLevelHeight());
        row2.setModel(row2Model);
        
        // A fresh SpinnerNumberModel starts at 0, below the minimum of 1 set above, so the value
        // is moved into range before the dialog shows.
        row1.setValue(1);
        row2.setValue(1);
        
		panel.add(new JLabel(lang.getWord("Row") + " 1 : "));
		panel.add(row1);
		panel.add(new JLabel(lang.getWord("Row") + " 2 : "));
		panel.add(row2);
		
		int choice = JOptionPane.showConfirmDialog(null, panel, lang.getWord("SwapRows"), JOptionPane.OK_CANCEL_OPTION);
		
		// The instanceof checks guard the casts below; the values go to the grid exactly as shown,
		// from 1 to the height.
		if(choice == JOptionPane.OK_OPTION && row1.getValue() instanceof Integer && row2.getValue() instanceof Integer)
		{
			parent.grid.swapRows((Integer)row1.getValue(),(Integer)row2.getValue());
			return true;
		}
		
		return false;
	}
}
