/*
 * Loads the editor's interface words from Data/Lang/Editor_<lang>.dat, taking the language name
 * from OptionsManager, and serves them by key. getLocale maps "Francais" to France and every other
 * name to US.
 */
package editor.managers;

import java.io.FileInputStream;
import java.util.Locale;
import java.util.Properties;

public class LangManager {

	private static LangManager instance = new LangManager();
	private Properties reader;
	
	private LangManager()
	{
		this.loadLang();
	}
	
	public void loadLang()
	{
		// A fresh table is built on each call, so a reload drops the keys of the previous
		// language.
		this.reader = new Properties();
		try
		{
			// With the language "English" this opens Editor_English.dat; a missing or unreadable
			// file is ignored and leaves the table empty.
			FileInputStream file = new FileInputStream(getClass().getResource(".").getPath().replaceAll("%20"," ")+"../../../Data/Lang/Editor_"+OptionsManager.getInstance().getLang()+".dat");
			this.reader.load(file);
			file.close();
		}
		catch(Exception e2){}
	}
	
	public static LangManager getInstance()
	{
		return instance;
	}
	
	public Locale getLocale()
	{
		if(OptionsManager.getInstance().getLang().equals("Francais"))
		{
			return Locale.FRANCE;
		}
		return Locale.US;
	}
	
	public String getWord(String word)
	{
		if(reader != null)
		{
			return reader.getProperty(word);
		}
		return "";
	}
}
