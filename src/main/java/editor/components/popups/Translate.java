/*
 * Prompts for a horizontal and a vertical shift and, on OK, calls the grid's translate with them.
 * show returns true only in that case. Each shift runs from minus (size - 1) to size - 1 of the
 * level, so a width of 10 allows -9 through 9 and no shift by a whole width or more.
 */
package editor.components.popups;

import editor.BattleJumpEditor;

import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

public class Translate extends Popup
{
	public Translate(BattleJumpEditor editor)
	{
		super(editor);
	}
	
	public boolean show()
	{
        JPanel panel = new JPanel(new GridLayout(2, 2, 5, 5));
        
        JSpinner tx = new JSpinner();
        JSpinner ty = new JSpinner();
        
        SpinnerNumberModel txModel = new SpinnerNumberModel();
        // The bounds are read once, when the dialog opens.
        txModel.setMinimum(-parent.grid.getLevelWidth()+1);
        txModel.setMaximum(parent.grid.getLevelWidth()-1);
        tx.setModel(txModel);
        
        SpinnerNumberModel tyModel = new SpinnerNumberModel();
        tyModel.setMinimum(-parent.grid.getLevelHeight()+1);
        tyModel.setMaximum(parent.grid.getLevelHeight()-1);
        ty.setModel(tyModel);
        
        tx.setValue(0);
        ty.setValue(0);
        
		panel.add(new JLabel(lang.getWord("Translate") + " X : "));
		panel.add(tx);
		panel.add(new JLabel(lang.getWord("Translate") + " Y : "));
		panel.add(ty);
		
		int choice = JOptionPane.showConfirmDialog(null, panel, lang.getWord("TranslateAllTheBlocks"), JOptionPane.OK_CANCEL_OPTION);
		
		// A shift of (0, 0) is treated like cancel: nothing reaches the grid and false is
		// returned.
		if(choice == JOptionPane.OK_OPTION && tx.getValue() instanceof Integer && ty.getValue() instanceof Integer && (!(((Integer)tx.getValue()) == 0 && ((Integer)ty.getValue()) == 0)))
		{
			parent.grid.translate((Integer)tx.getValue(),(Integer)ty.getValue());
			return true;
		}
		
		return false;
	}
}
