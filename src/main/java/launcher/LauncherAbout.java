/*
 * Panel for the launcher's About tab, showing a fixed HTML label with the program name, version
 * and web addresses; the launcher uses getTitle as the tab text.
 */
package launcher;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class LauncherAbout extends JPanel{
	
	private static final long serialVersionUID = 1L;
    
	private String title = "About";

	public LauncherAbout()
	{
		add(new JLabel("<html>"+
				"<h2>Battle Jump Launcher</h2>"+
				"version : 1.1<br/>"+
				"Author : John Smith<br/><br/>"+
				"<b>http://www.author-site.example</b><br/><br/><br/>"+
				"Battle Jump's Website : <br/><br/>"+
				"<b>http://www.author-site.example/BattleJump</b><br/>"+
				"</html>"));
	}

	//Getter
	public String getTitle(){return title;}
}
