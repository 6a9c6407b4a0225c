/*
 * Keeps the editor's settings in one Properties table, read from Data/Editor.dat when the
 * singleton is created. Each save method sets its own keys and then writes the whole table back,
 * so it also keeps what the other save wrote earlier. Each getter returns a fixed default when its
 * key is missing or cannot be parsed.
 */
package editor.managers;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

public class OptionsManager
{
	private static OptionsManager instance = new OptionsManager();
    Properties reader;

	private OptionsManager()
	{
		this.loadOptions();
	}
	
	public static OptionsManager getInstance()
	{
		return instance;
	}
	
	public void loadOptions()
	{
		this.reader = new Properties();
		try
		{
			// Same directory the other managers use: three levels up from this package's path,
			// with "%20" turned back into spaces.
			FileInputStream file = new FileInputStream(getClass().getResource(".").getPath().replaceAll("%20"," ")+"../../../Data/Editor.dat");
			this.reader.load(file);
			file.close();
		}
		catch(Exception e2){}
	}

	public void saveWindowProperties(int width, int height, int posX, int posY, boolean maximized)
	{
		// When maximized, only the flag is written; the stored width, height and position stay as
		// they were, so the last unmaximized bounds survive.
		if(maximized)
		{
			this.reader.setProperty("maximized","true");
		}
		else
		{
			this.reader.setProperty("maximized","false");
			this.reader.setProperty("width",width+"");
			this.reader.setProperty("height",height+"");
			this.reader.setProperty("posX",posX+"");
			this.reader.setProperty("posY",posY+"");
		}
		try
		{
		    FileOutputStream fileOutput = new FileOutputStream(getClass().getResource(".").getPath().replaceAll("%20"," ")+"../../../Data/Editor.dat");
	    	this.reader.store(fileOutput, null);
			fileOutput.close();
	    }
		catch(Exception e){}
	}
	
	public void saveEditorOptions(String lang, boolean isTabbed)
	{
		this.reader.setProperty("lang",lang);
		this.reader.setProperty("tabbed",Boolean.toString(isTabbed));
		try
		{
		    FileOutputStream fileOutput = new FileOutputStream(getClass().getResource(".").getPath().replaceAll("%20"," ")+"../../../Data/Editor.dat");
	    	this.reader.store(fileOutput, null);
			fileOutput.close();
	    }
		catch(Exception e){}
	}
	
	public String getLang()
	{
		String res;
		try
		{
			res = this.reader.getProperty("lang");
		}
		catch(Exception e)
		{
			res = "English";
		}

		// getProperty gives null for a missing key, which ends up here and yields "English".
		if(res != null)
		{
			return res;
		}
		return "English";
	}
	
	public boolean isTabbed()
	{
		Boolean res;
		try
		{
			// Boolean.parseBoolean returns false for null and for any text other than "true" in
			// any case, so a missing key gives false here.
			res = Boolean.parseBoolean(this.reader.getProperty("tabbed"));
		}
		catch(Exception e)
		{
			res = true;
		}

		if(res != null)
		{
			return res;
		}
		return true;
	}
	
	public int getWidth()
	{
		Integer res;
		try
		{
			// parseInt throws on a missing or non-numeric value, and the catch then supplies 800.
			res = Integer.parseInt(this.reader.getProperty("width"));
		}
		catch(Exception e)
		{
			res = 800;
		}

		if(res != null)
		{
			return res;
		}
		return 800;
	}
	
	public int getHeight()
	{
		Integer res;
		try
		{
			res = Integer.parseInt(this.reader.getProperty("height"));
		}
		catch(Exception e)
		{
			res = 600;
		}

		if(res != null)
		{
			return res;
		}
		return 600;
	}
	
	public int getPosX()
	{
		Integer res;
		try
		{
			res = Integer.parseInt(this.reader.getProperty("posX"));
		}
		catch(Exception e)
		{
			res = 100;
		}

		if(res != null)
		{
			return res;
		}
		return 100;
	}
	
	public int getPosY()
	{
		Integer res;
		try
		{
			// A missing or non-numeric value gives 100 through the catch.
			res = Integer.parseInt(this.reader.getProperty("posY"));
		}
		catch(Exception e)
		{
			res = 100;
		}

		if(res != null)
		{
			return res;
		}
		return 0;
	}
	
	public boolean isMaximized()
	{
		Boolean res;
		try
		{
			res = Boolean.parseBoolean(this.reader.getProperty("maximized"));
		}
		catch(Exception e)
		{
			res = false;
		}

		if(res != null)
		{
			return res;
		}
		return false;
	}
}
