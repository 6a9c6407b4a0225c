/*
 * Asks for two column numbers in a modal OK/Cancel dialog and, on OK, passes them to the editor
 * grid's swapCols. show returns true only when that call was made, and false on cancel or close.
 * Both spinners are bounded from 1 to the level width read when the dialog opens.
 */
package editor.components.popups;

import editor.BattleJumpEditor;

import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

public class SwapCols extends Popup
{
	public SwapCols(BattleJumpEditor editor)
	{
		super(editor);
	}
	
	public boolean show()
	{
        // Two rows, each a label and a spinner, with 5-pixel gaps.
        JPanel panel = new JPanel(new GridLayout(2, 2, 5, 5));
        
        JSpinner col1 = new JSpinner();
        JSpinner col2 = new JSpinner();
        
        SpinnerNumberModel col1Model = new SpinnerNumberModel();
        col1Model.setMinimum(1);
        col1Model.setMaximum(parent.grid.getLevelWidth());
        col1.setModel(col1Model);
        
        SpinnerNumberModel col2Model = new SpinnerNumberModel();
        col2Model.setMinimum(1);
        col2Model.setMaximum(parent.grid.getLevelWidth());
        col2.setModel(col2Model);
        
        // A fresh SpinnerNumberModel starts at 0, below the minimum of 1 set above, so the value
        // is moved into range before the dialog shows.
        col1.setValue(1);
        col2.setValue(1);
        
		panel.add(new JLabel(lang.getWord("Col") + " 1 : "));
		panel.add(col1);
		panel.add(new JLabel(lang.getWord("Col") + " 2 : "));
		panel.add(col2);
		
		int choice = JOptionPane.showConfirmDialog(null, panel, lang.getWord("SwapCols"), JOptionPane.OK_CANCEL_OPTION);
		
		// The instanceof checks guard the casts below; the values go to the grid exactly as shown,
		// from 1 to the width.
		if(choice == JOptionPane.OK_OPTION && col1.getValue() instanceof Integer && col2.getValue() instanceof Integer)
		{
			parent.grid.swapCols((Integer)col1.getValue(),(Integer)col2.getValue());
			return true;
		}
		
		return false;
	}
}
