/*
 * Lists the .bjl files of the custom levels folder in a single-selection list. After OK, it splits
 * the chosen file name into level name and author for grid.loadLevel. The folder is found relative
 * to this class's own resource location. A file name that does not split into exactly three
 * dot-separated parts shows an error instead of loading. show returns true in every case.
 */
package editor.components.popups;

import editor.BattleJumpEditor;
import editor.managers.LangManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.File;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

public class OpenLevel extends Popup
{
	public OpenLevel(BattleJumpEditor p)
	{
		super(p);
	}

	public boolean show()
	{
		// Variables
		JPanel jp = new JPanel(new BorderLayout());
		JList list = new JList();
		DefaultListModel listModel = new DefaultListModel();
		list.setModel(listModel);
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		list.setLayoutOrientation(JList.VERTICAL);
		JScrollPane listScroller = new JScrollPane(list);
		listScroller.setPreferredSize(new Dimension(350, 200));

		// Data
		File levelDirectory = new File(
				getClass().getResource(".").getPath().replaceAll("%20", " ") + "../../../../Levels/Custom");
		// list() returns null if the folder is missing: then the list stays empty.
		String levelFileList[] = levelDirectory.list();
		for (int i = 0; levelFileList != null && i < levelFileList.length; i++) {
			if (levelFileList[i].endsWith(".bjl"))
				listModel.addElement(levelFileList[i]);
		}
		// On an empty list this selects nothing, so after OK the selection is null and the error
		// message is shown.
		list.setSelectedIndex(0);

		jp.add(new JLabel(LangManager.getInstance().getWord("ChooseALevel") + " : "), BorderLayout.NORTH);
		jp.add(listScroller, BorderLayout.CENTER);

		int message = JOptionPane.showConfirmDialog(null, jp, LangManager.getInstance().getWord("OpenLevel"),
				JOptionPane.OK_CANCEL_OPTION);

		if (message == JOptionPane.OK_OPTION) {
			String file = (String) list.getSelectedValue();

			String name, author;
			Boolean error = false;

			// indexOf > 0 also rejects a name that starts with a dot. Example: "castle.me.bjl"
			// gives name "castle", author "me" and the rest "bjl", which has no dot, so it loads.
			// "castle.bjl" fails at the author step because "bjl" contains no dot.
			if (file != null && file.indexOf('.') > 0) {
				name = file.substring(0, file.indexOf('.'));
				file = file.substring(file.indexOf('.') + 1);

				if (file.indexOf('.') > 0) {
					author = file.substring(0, file.indexOf('.'));
					file = file.substring(file.indexOf('.') + 1);

					if (file.indexOf('.') == -1) {
						parent.grid.loadLevel(name, author);
					} else
						error = true;
				} else
					error = true;
			} else
				error = true;

			if (error) {
				JOptionPane.showMessageDialog(null, LangManager.getInstance().getWord("WrongNameFile"),
						LangManager.getInstance().getWord("Error"), JOptionPane.ERROR_MESSAGE);
			}
		}

		return true;
	}
}
