/*
 * Caches block icons by number, loaded from Images/Blocks/Editor/<number>.png. That folder lies in
 * the directory reached by three ".." steps from this package's path, which is the parent of the
 * class-path root; "%20" is turned back into spaces first. Block 0 is loaded at creation and is
 * returned for any number not added through setBlock.
 */
package editor.managers;

import java.awt.Toolkit;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;

public class ImagesManager
{
	private static ImagesManager instance = new ImagesManager();
    private Map<Integer,ImageIcon> blocks = new HashMap<Integer,ImageIcon>();

	private ImagesManager()
	{
		blocks.put(0, new ImageIcon(Toolkit.getDefaultToolkit().getImage(getClass().getResource(".").getPath().replaceAll("%20", " ") + "../../../Images/Blocks/Editor/0.png")));
	}
	
	public static ImagesManager getInstance()
	{
		return instance;
	}
	
	public void setBlock(int number)
	{
		// Calling this again for the same number replaces the cached icon.
		blocks.put(number, new ImageIcon(Toolkit.getDefaultToolkit().getImage(getClass().getResource(".").getPath().replaceAll("%20", " ") + "../../../Images/Blocks/Editor/" + number + ".png")));
	}
	
	public ImageIcon getBlock(int number)
	{
		ImageIcon block = blocks.get(number);
		if(block != null)
		{
			return block;
		}
		
		return blocks.get(0);
	}
}
