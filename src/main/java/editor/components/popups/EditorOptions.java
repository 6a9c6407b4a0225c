/*
 * Lets the user pick the interface language and whether items are grouped in tabs, then stores
 * both through the options manager and refreshes the editor parts that show translated text. show
 * returns true whether the dialog is confirmed or cancelled.
 */
package editor.components.popups;

import editor.BattleJumpEditor;

import java.awt.GridLayout;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class EditorOptions extends Popup
{
	public EditorOptions(BattleJumpEditor p)
	{
		super(p);
	}

	public boolean show()
	{
		JPanel jp = new JPanel(new GridLayout(2, 2, 5, 5));

		JComboBox langChooser = new JComboBox();
		JCheckBox tabbed = new JCheckBox();

		langChooser.addItem("English");
		langChooser.addItem("Francais");

		langChooser.setSelectedItem(parent.optionsManager.getLang());
		tabbed.setSelected(parent.optionsManager.isTabbed());

		jp.add(new JLabel(lang.getWord("ChooseYourLanguage") + " : "));
		jp.add(langChooser);
		
		jp.add(new JLabel(lang.getWord("GroupInTab") + " : "));
		jp.add(tabbed);

		int message = JOptionPane.showConfirmDialog(null, jp, lang.getWord("EditorOptions"),
				JOptionPane.OK_CANCEL_OPTION);

		if (message == JOptionPane.OK_OPTION) {
			parent.optionsManager.saveEditorOptions((String) langChooser.getSelectedItem(), tabbed.isSelected());

			// The language reload comes after the save and before the block selector, menu bar and
			// options panel re-read their contents.
			lang.loadLang();

			parent.blocSelector.init();
			parent.menuBar.read();
			parent.options.read();
			// setName gets the unchanged name, so only what that setter refreshes matters here.
			parent.grid.setName(parent.grid.getName());
			parent.validate();
		}

		return true;
	}
}
